/*
 * Static helpers that show short (s) or long (l) toasts using the xUtils application context. They
 * reuse a single android Toast, so a new message replaces the one on screen instead of waiting
 * behind it.
 */
package com.dev.appbase.ui.common;

import android.support.annotation.StringRes;

import org.xutils.x;

/**
 *  Toast工具类：提供较为方便的调用
 */

public class Toast {
    /**
     * Made on the first call; after that only its text and duration are changed.
     */
    private static android.widget.Toast mToast;

    public static void s(String msg) {
        if (mToast == null) {
            mToast = android.widget.Toast.makeText(x.app(), msg, android.widget.Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            // The duration is reset on each call because the shared toast may last have been used
            // by l.
            mToast.setDuration(android.widget.Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void s(@StringRes int idRes) {
        s(x.app().getString(idRes));
    }

    public static void l(String msg) {
        if (mToast == null) {
            mToast = android.widget.Toast.makeText(x.app(), msg, android.widget.Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            // Likewise switches the shared toast back to long after any earlier call to s.
            mToast.setDuration(android.widget.Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void l(@StringRes int idRes) {
        l(x.app().getString(idRes));
    }
}
