/*
 * Normalizes camera timestamp strings in several layouts to yyyy-MM-dd HH:mm:ss text, and formats
 * epoch milliseconds in the same layout; parse failures are logged and yield null.
 */
package com.dordevex.camera_otg.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 相机拍照的时间转本地时间
     *
     * @param inputTime yyyyMMdd'T'HHmmss
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String cameraPhotoTimeToLocalTime(String inputTime) {
        SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        Date date = null;
        // Branches are tested in order, so a '.0' anywhere in the string wins over the T test;
        // that branch then drops the last two characters before parsing the T layout.
        if (inputTime.contains(".0")) {
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            try {
                date = sdfInput.parse(inputTime.substring(0, inputTime.length() - 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (inputTime.contains("T")) {
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            try {
                date = sdfInput.parse(inputTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (inputTime.charAt(4) == ':') {
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            try {
                date = sdfInput.parse(inputTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sdfInput.parse(inputTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Parsing and formatting both use the default time zone, so the clock digits carry over
        // unchanged and only the layout changes.
        if (date != null) {
            return sdfOutput.format(date);
        } else {
            System.err.println("Failed to parse the input time: " + inputTime);
            return null;
        }
    }

    /**
     * 时间戳转时间
     *
     * @param timeStamp 毫秒
     */
    public static String timeStampToDateStr(Long timeStamp) {
        // A null timeStamp throws NullPointerException when it is unboxed.
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
}
