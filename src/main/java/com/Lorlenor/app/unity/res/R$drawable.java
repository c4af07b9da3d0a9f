/*
 * Integer drawable resource IDs, kept in a class that cannot be instantiated.
 */
package com.Lorlenor.app.unity.res;

public final class R$drawable {
  public static final int bigicon = 2131230952;

  public static final int notify_icon_small = 2131231390;

  private R$drawable() {}
}
