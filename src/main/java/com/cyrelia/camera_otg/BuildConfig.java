package com.cyrelia.camera_otg;

/**
 * What the Android build writes for this library module: its build type (a debug build here).
 */
public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
