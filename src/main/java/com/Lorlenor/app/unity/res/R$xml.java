/*
 * Integer XML resource IDs, kept in a class that cannot be instantiated.
 */
package com.Lorlenor.app.unity.res;

public final class R$xml {
  public static final int file_paths = 2132082690;

  public static final int network_security_config = 2132082694;

  private R$xml() {}
}
