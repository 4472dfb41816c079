/*
 * Wraps android.util.Base64 with DEFAULT flags, which break the output into lines ending in a
 * newline.
 */
package com.telnelor.bt.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

    public static String encode(byte[] input) {
        return new String(Base64.encode(input,Base64.DEFAULT));
    }

    public static String encode(String input) {
        String encoded = "";
        try {
            // Encodes the UTF-8 bytes; "" is returned if that charset is unsupported.
            encoded = new String(Base64.encode(input.getBytes("utf-8"),Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

    public static String encodeToString(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static String encodeToString(String input) {
        // Unlike encode(String), this method and decode use the platform default charset.
        return Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
    }

    public static String decode(String input) {
        return new String(Base64.decode(input.getBytes(),Base64.DEFAULT));
    }
}
