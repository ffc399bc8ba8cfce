/*
 * Covers app launch: the splash screen's timer handing off to home, and home's two-press back
 * exit. The splash test runs the looper until the splash is finishing and has started an activity.
 * It then builds home from that very intent, so home sees exactly the extras the splash set.
 */
package com.dev.soccernews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.dev.soccernews.MyApplication;
import com.dev.soccernews.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashTimerOpensHome() throws Exception {
        // Confirms the runner booted an application of the app's own type before any screen opens.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        final Intent[] next = new Intent[1];
        // The timer thread starts home, then finishes the splash.
        TestServer.idleUntil(() -> splash.isFinishing()
                && (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        assertTrue(home.isHomeActivity());
    }

    @Test
    public void backTwiceOnHomeExits() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast; the page stays open.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The second press, sent with no looper run or wait in between, finishes home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
