package com.valbetor.userserver;

/**
 * Build flags of the user module; it is built into the app as a library.
 */
public final class BuildConfig {
  public static final Boolean isUserLib = true;
}
