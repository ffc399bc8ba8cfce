/*
 * Converts between dp, sp and pixels and reports screen size, reading the application's display
 * metrics once and caching each value in a static field; -1 marks a value not yet read.
 */
package com.dev.appbase.util.common;

import android.support.annotation.DimenRes;

import org.xutils.x;

/**
 * 功能描述: 单位转换的工具类
 */
public class DimenUtils {

    private static float mDensity = -1;
    private static float mScaledDensity = -1;
    private static int mWidthPixels = -1;
    private static int mHeightPixels = -1;

    private DimenUtils() {

    }

    public static float getDensity() {
        // The <= 0 test rereads when the cached value is still unset or was read as zero.
        if (mDensity <= 0) {
            mDensity = x.app().getResources().getDisplayMetrics().density;
        }
        return mDensity;
    }

    public static float getScaledDensity() {
        if (mScaledDensity <= 0) {
            mScaledDensity = x.app().getResources().getDisplayMetrics().scaledDensity;
        }

        return mScaledDensity;
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds: at density 2.75, dp2px(10) gives 27.5 + 0.5 = 28.
        return (int) (dpValue * getDensity() + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * getScaledDensity() + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    /**
     * 屏幕的宽度 (px)
     *
     * @return 屏幕的宽度
     */
    public static int getScreenWidth() {
        // Cached on the first call, so later metric changes such as rotation are not picked up.
        if (mWidthPixels <= 0) {
            mWidthPixels = x.app().getResources().getDisplayMetrics().widthPixels;
        }
        return mWidthPixels;
    }

    /**
     * 屏幕的高度 (px)
     *
     * @return 屏幕的高度
     */
    public static int getScreenHeight() {
        if (mHeightPixels <= 0) {
            mHeightPixels = x.app().getResources().getDisplayMetrics().heightPixels;
        }
        return mHeightPixels;
    }

    public static int getDimension(@DimenRes int id) {
        return x.app().getResources().getDimensionPixelSize(id);
    }

}
