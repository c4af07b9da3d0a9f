/*
 * Integer view ID resource, kept in a class that cannot be instantiated.
 */
package com.Lorlenor.app.unity.res;

public final class R$id {
  public static final int lv_dislike_custom = 2131362271;

  private R$id() {}
}
