package com.camera.photo.utils.log;

import android.util.Log;

public class XLogUtil {

    /**
     * Prints the top or the bottom border of a boxed log block.
     */
    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
