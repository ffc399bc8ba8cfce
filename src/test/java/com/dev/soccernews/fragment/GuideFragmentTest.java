package com.dev.soccernews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide page of the home screen: one tab per tournament, and the retry after a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {

    /** Waits for the tournament tabs and returns their names. */
    private static String tabs(HomeActivity home) throws Exception {
        ViewPager pager = home.findViewById(R.id.vp_guide);
        TestServer.idleUntil(() -> pager.getAdapter() != null);
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.psts_tab)).getChildAt(0);
        String names = "";
        for (int i = 0; i < strip.getChildCount(); i++) {
            names += ((TextView) strip.getChildAt(i)).getText() + " ";
        }
        return names.trim();
    }

    @Test
    public void oneTabPerTournament() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("英超 西甲", tabs(home));
    }

    @Test
    public void netErrorTapReloadsGuide() throws Exception {
        HomeActivity home;
        TestServer.setUp(false);
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestServer.idleUntil(() -> home.findViewById(R.id.iv_refresh) != null);
        } finally {
            TestServer.setUp(true);
        }
        ((View) home.findViewById(R.id.iv_refresh).getParent()).performClick();
        assertEquals("英超 西甲", tabs(home));
        assertNull(home.findViewById(R.id.iv_refresh));
    }
}
