/*
 * An event whose callback a subclass does not override is simply ignored, because every body here
 * is empty.
 */
package com.dev.appbase.ui.common;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * BaseActivityListener 的空实现, 按需覆盖
 */
public class SimpleBaseActivityListener implements BaseActivityListener {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }
}
