/*
 * Wraps the platform codec with NO_WRAP, so encoded text has no line breaks; decode throws
 * IllegalArgumentException on malformed input.
 */
package com.dev.appbase.util.security;

/**
 * Base64 编解码 (android.util.Base64, NO_WRAP)
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }
}
