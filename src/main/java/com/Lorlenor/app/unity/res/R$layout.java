/*
 * Integer layout resource ID, kept in a class that cannot be instantiated.
 */
package com.Lorlenor.app.unity.res;

public final class R$layout {
  public static final int dlg_dislike_custom = 2131558467;

  private R$layout() {}
}
