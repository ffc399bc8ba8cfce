/*
 * Treats null, empty and the literal text "null" in any case as blank, either reporting it or
 * replacing it with "0".
 */
package com.dev.soccernews.common;

import android.text.TextUtils;

public class TxtUtil {
    public static boolean isEmpty(String ss) {
        return TextUtils.isEmpty(ss) || "null".equalsIgnoreCase(ss);
    }

    public static String dealToNumber(String ss) {
        if (TextUtils.isEmpty(ss) || "null".equalsIgnoreCase(ss)) {
            ss = "0";
        }
        return ss;
    }
}
