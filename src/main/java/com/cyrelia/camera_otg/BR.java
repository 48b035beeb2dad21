/*
 * Fixed integer ids for the bindable property names, numbered 0 through 12; the mapper's reverse
 * table turns each of these numbers back into the same name.
 */
package com.cyrelia.camera_otg;

public class BR {
  public static final int _all = 0;

  public static final int buttonText = 1;

  public static final int fragment = 2;

  public static final int groupName = 3;

  public static final int item = 4;

  public static final int message = 5;

  public static final int negativeButtonText = 6;

  public static final int photo = 7;

  public static final int positiveButtonText = 8;

  public static final int progress = 9;

  public static final int retryCallback = 10;

  public static final int title = 11;

  public static final int viewModel = 12;
}
