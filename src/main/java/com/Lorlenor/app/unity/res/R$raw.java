/*
 * Integer raw resource ID, kept in a class that cannot be instantiated.
 */
package com.Lorlenor.app.unity.res;

public final class R$raw {
  public static final int boing = 2131820548;

  private R$raw() {}
}
