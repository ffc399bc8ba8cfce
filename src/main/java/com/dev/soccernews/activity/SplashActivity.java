/*
 * Full-screen splash that opens HomeActivity after 1500 ms and finishes itself.
 */
package com.dev.soccernews.activity;

import android.os.Bundle;

import com.dev.appbase.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(true);
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                HomeActivity.openActivity(thisActivity());
                finish();
                // One run is all it has; its thread ends with it.
                timer.cancel();
            }
        };
        // The TimerTask runs on the Timer's own thread, not the main thread.
        timer.schedule(timerTask, 1500);
    }
}
