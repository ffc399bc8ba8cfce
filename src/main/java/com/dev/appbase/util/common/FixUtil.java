/*
 * Finds the Activity behind a dialog's or view's context by unwrapping ContextWrapper layers,
 * returning null when none is found.
 */
package com.dev.appbase.util.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 功能描述: 处理代码某些不完美的修复工具类
 */
public class FixUtil {

    private FixUtil() {

    }

    /**
     * 拿到dialog被创建出来时传入的context
     */
    public static Context getActivityContext(final Dialog dialog) {
        if (dialog == null) {
            return null;
        }

        return getActivityContext(dialog.getContext());
    }

    /**
     * 拿到控件被创建出来时传入的context
     */
    public static Context getActivityContext(final View v) {
        if (v == null) {
            return null;
        }

        return getActivityContext(v.getContext());
    }

    /**
     * Follows getBaseContext until an Activity appears; a null context, or one that is not a
     * ContextWrapper, ends the walk with null. A ContextThemeWrapper around an activity, for
     * example, is unwrapped in one step.
     */
    private static Context getActivityContext(Context context) {
        while (true) {
            if (context == null) {
                return null;
            } else if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return context;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            } else {
                return null;
            }
        }
    }
}
