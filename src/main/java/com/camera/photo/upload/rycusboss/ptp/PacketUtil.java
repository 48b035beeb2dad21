package com.camera.photo.upload.rycusboss.ptp;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Hex dumps of packets, and the readers of PTP datasets (little-endian).
 */
public class PacketUtil {

    public static void logHexdump(String tag, byte[] a, int length) {
        Log.d(tag, hexDumpDataOnlyToString(a, 0, Math.min(length, a.length)));
    }

    /**
     * Each byte as two lowercase hex digits followed by one space, e.g. "21 d2 02 00 ".
     */
    public static String hexDumpDataOnlyToString(byte[] a, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 3);
        for (int i = offset; i < offset + length; i++) {
            sb.append(Character.forDigit((a[i] >> 4) & 0xf, 16)).append(Character.forDigit(a[i] & 0xf, 16)).append(' ');
        }
        return sb.toString();
    }

    /**
     * A u32 count, then that many u32 values.
     */
    public static int[] readU32Array(ByteBuffer b) {
        int[] values = new int[b.getInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = b.getInt();
        }
        return values;
    }

    /**
     * A u32 count, then that many u16 values.
     */
    public static int[] readU16Array(ByteBuffer b) {
        int[] values = new int[b.getInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = b.getShort() & 0xffff;
        }
        return values;
    }

    /**
     * A u8 count of UTF-16 units including the closing 0, then the units; count 0 is "".
     */
    public static String readString(ByteBuffer b) {
        int count = b.get() & 0xff;
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            char c = b.getChar();
            if (c != 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
