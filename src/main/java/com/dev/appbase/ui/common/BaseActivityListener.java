/*
 * Declares the callbacks a listener gets from a BaseActivity: configuration change, activity
 * result, destroy and resume.
 */
package com.dev.appbase.ui.common;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 监听BaseActivity的生命周期及结果回调
 */

public interface BaseActivityListener {
    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onResume();
}
