/*
 * Reports whether the device's SDK level is at least Android 8.0 (API 26) or at least Android 13
 * (API 33).
 */
package com.dordevex.camera_otg.utils;

import android.os.Build;

/**
 * 手机相关信息
 */
public class AppUtils {

    // 是否为安卓8.0
    public static boolean isAndroid8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 判断是否是android13
     */
    public static boolean isAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
