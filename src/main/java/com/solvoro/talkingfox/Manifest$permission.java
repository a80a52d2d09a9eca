package com.solvoro.talkingfox;

public final class Manifest$permission {
  /**
   * Custom permission name, prefixed with the app package to keep it unique.
   */
  public static final String ACCESS_PRODUCTS = "com.solvoro.talkingfox.ACCESS_PRODUCTS";
}
