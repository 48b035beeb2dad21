/*
 * Writes a message to the Android Log in pieces of at most 4000 characters and picks the level
 * from an int type. printDefault does the splitting and printSub chooses the level.
 */
package com.camera.photo.utils.log;

import android.util.Log;

/**
 * 日志基类
 */
public class BaseLog {

    private static final int MAX_LENGTH = 4000;

    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int length = msg.length();
        // Counts whole chunks only: 9000 chars gives 2, so the loop prints 0–4000 and 4000–8000,
        // then the 1000-char rest; a length that is an exact multiple of 4000 ends with an empty
        // piece.
        int countOfSub = length / MAX_LENGTH;

        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_LENGTH);
                printSub(type, tag, sub);
                index += MAX_LENGTH;
            }
            printSub(type, tag, msg.substring(index, length));
        } else {
            printSub(type, tag, msg);
        }
    }

    // type: 1=verbose 2=debug 3=info 4=warn 5=error 6=assert
    private static void printSub(int type, String tag, String sub) {
        // Any type outside 1 to 6 logs nothing.
        switch (type) {
            case 1:
                Log.v(tag, sub);
                break;
            case 2:
                Log.d(tag, sub);
                break;
            case 3:
                Log.i(tag, sub);
                break;
            case 4:
                Log.w(tag, sub);
                break;
            case 5:
                Log.e(tag, sub);
                break;
            case 6:
                Log.wtf(tag, sub);
                break;
        }
    }
}
