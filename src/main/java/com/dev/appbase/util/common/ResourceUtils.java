/*
 * Resolves colors, drawables, strings and booleans against the application context from
 * AppBase.app(), so callers need no context of their own.
 */
package com.dev.appbase.util.common;

import android.graphics.drawable.Drawable;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.dev.appbase.AppBase;

/**
 * 功能描述: 获取颜色与图标
 */
public class ResourceUtils {
    private ResourceUtils() {

    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(AppBase.app(), resId);
    }

    /**
     * Drawables and colors resolve with the application's theme and configuration, not those of
     * any activity.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(AppBase.app(), id);
    }

    public static String getString(@StringRes int id) {
        return AppBase.app().getResources().getString(id);
    }

    /**
     * Boxes the primitive result into a Boolean.
     */
    public static Boolean getBoolean(@BoolRes int id) {
        return AppBase.app().getResources().getBoolean(id);
    }
}
