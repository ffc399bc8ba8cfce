/*
 * Checks the home screen's data tab. Tapping its tab-layout entry selects pager page 1, whose
 * WebView loads the standings page, and its WebViewClient maps objc: links to screens. Team links
 * open the web screen. Match links open the pre-match or in-play page according to their state
 * word, with the status each state maps to.
 */
package com.dev.soccernews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.soccernews.R;
import com.dev.soccernews.activity.HomeActivity;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.activity.StartedActivity;
import com.dev.soccernews.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The data tab of the home screen: the standings page and its links into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    @Test
    public void standingsPageLinksOpenScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Page index 1 is the data tab's position in the pager.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        WebView web = home.findViewById(R.id.web_view);
        assertEquals("http://www.ranking-host.example/TestCode/branch/coldApp/FbRanking_standing.html",
                shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A handled link returns true, so the WebView does not load it itself.
        assertTrue(client.shouldOverrideUrlLoading(web,
                "objc:pushToTeamInfoInterfaceWithTeamid:withSeasonid:withTournamentid/:/42/:/2017/:/17"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebViewActivity.getTeamUrl("42", "2017", "17"), next.getStringExtra("url"));
        assertEquals("球队", next.getStringExtra("title"));

        // Each row gives the state word, the expected screen and the expected status: notstart
        // maps to 0, fin to 100 and live to 1.
        String[][] links = {{"notstart", PreStartActivity.class.getName(), "0"},
                {"fin", StartedActivity.class.getName(), "100"}, {"live", StartedActivity.class.getName(), "1"}};
        for (String[] link : links) {
            assertTrue(client.shouldOverrideUrlLoading(web, "objc:pushToMatchInterfaceWithID/:/9001/:/" + link[0]));
            next = shadowOf(home).getNextStartedActivity();
            assertEquals(link[1], next.getComponent().getClassName());
            assertEquals("9001", next.getStringExtra("extra_match_info"));
            assertEquals(Integer.parseInt(link[2]), next.getIntExtra("status", -1));
        }
        // a link of another shape is swallowed; a plain page link loads in place
        assertTrue(client.shouldOverrideUrlLoading(web, "objc:pushToMatchInterfaceWithID/:/9001"));
        // A plain http link returns false and loads in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.ranking-host.example/next.html"));
        // Neither the short match link nor the plain link starts a screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
