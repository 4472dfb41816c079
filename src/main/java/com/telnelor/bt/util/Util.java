/*
 * Small static helpers shared across the app: hex formatting of byte arrays for logs, a permission
 * check, and random integers drawn from one shared Random.
 */
package com.telnelor.bt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.Random;

public class Util {

    private static final Random RANDOM = new Random();

    /**
     * Bytes as upper-case hex, one space between bytes, for the logs: {0x01,(byte)0xFF} -> "01 FF".
     * A null array gives "null".
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        // Three characters per byte hold the two hex digits and the separating space.
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // & 0xFF lifts the signed byte into 0..255, so (byte)0xFF prints FF rather than a
            // negative number.
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 是否已获得权限
     */
    public static boolean hanPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Random int from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        // nextInt's bound is exclusive, hence the + 1. For example, getRandom(3, 5) draws 0..2 and
        // returns 3, 4 or 5, and min == max always returns min. max below min gives a bound that
        // is not positive, which nextInt rejects.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
