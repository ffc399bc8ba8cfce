/*
 * Tests the in-play page through StartedPages. open builds the page from the intent
 * StartedActivity.openActivity fires, tab taps a tab and returns the one fragment left shown, and
 * closeAll in @After destroys each opened page. Checks cover the score title and live view, tab
 * switching, handing the third tab off to the pre-match page, reuse through onNewIntent, and the
 * net-error and empty views.
 */
package com.dev.soccernews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.dev.soccernews.activity.StartedPages.filled;
import static com.dev.soccernews.activity.StartedPages.open;
import static com.dev.soccernews.activity.StartedPages.tab;
import static com.dev.soccernews.activity.StartedPages.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.fragment.StartedGqFragment;
import com.dev.soccernews.fragment.StartedLtFragment;
import com.dev.soccernews.fragment.StartedSkFragment;
import com.dev.soccernews.fragment.StartedZrFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-play page opened the way a guide card opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartedActivityTest {

    @After
    public void closeAll() {
        // Destroying each page stops its polling timers, which would otherwise keep running into
        // the next test.
        StartedPages.closeAll();
    }

    @Test
    public void inPlayPageShowsScoreLiveViewAndTabs() throws Exception {
        StartedActivity a = open("9002", 6);
        // The title becomes home, score and away once the score board reply arrives.
        TestServer.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_title).equals("利物浦 1-0 曼城"));
        // The live view loads a page keyed by the match id as Mid, with an empty Rid.
        assertEquals("http://www.match-feed.example/TestCode/branch/live-event/index.html?Mid=9002&Rid=",
                shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        // With no tap, the shown fragment is the live stats tab. Tabs 2, 4 and 5, and then 1
        // again, each leave exactly one fragment shown.
        assertEquals(StartedSkFragment.class, tab(a, 0).getClass());
        assertEquals(StartedGqFragment.class, tab(a, R.id.tv_tab2).getClass());
        assertEquals(StartedZrFragment.class, tab(a, R.id.tv_tab4).getClass());
        assertEquals(StartedLtFragment.class, tab(a, R.id.tv_tab5).getClass());
        assertEquals(StartedSkFragment.class, tab(a, R.id.tv_tab1).getClass());

        // Tab 3 does not switch fragments. It opens the pre-match page with the match id, the
        // current score and the status.
        a.findViewById(R.id.tv_tab3).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PreStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", next.getStringExtra("extra_match_info"));
        assertEquals("1-0", next.getStringExtra("score"));
        assertEquals(6, next.getIntExtra("status", 0));
    }

    @Test
    public void reusedPageIsBackOnLiveStatsAndFirstTapOnATabSwitches() throws Exception {
        StartedActivity a = open("9002", 6);
        tab(a, R.id.tv_tab2);
        // A new intent while tab 2 is shown resets the page to live stats. One tap on tab 2 must
        // then be enough to switch again.
        a.onNewIntent(a.getIntent());
        assertEquals(StartedSkFragment.class, tab(a, 0).getClass());
        assertEquals(StartedGqFragment.class, tab(a, R.id.tv_tab2).getClass());
    }

    @Test
    public void failedRequestShowsNetErrorAndRetryReloadsVisibleTab() throws Exception {
        TestServer.setRunning(false);
        StartedActivity a;
        View sk;
        View gq;
        try {
            a = open("9002", 6);
            // With the server down, the score board request fails and the title keeps its default
            // text.
            TestServer.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_title).equals("赛中"));
            sk = tab(a, 0).getView();
            TestServer.idleUntil(() -> sk.findViewById(R.id.iv_refresh) != null);
            gq = tab(a, R.id.tv_tab2).getView();
            // Both tabs are opened while the server is down, so each holds a net-error view.
            TestServer.idleUntil(() -> gq.findViewById(R.id.iv_refresh) != null);
        } finally {
            // Restarting in finally keeps the server up for later tests even if a wait above times
            // out.
            TestServer.setRunning(true);
        }
        assertEquals("点击重试", text(gq, R.id.iv_refresh));
        ((View) gq.findViewById(R.id.iv_refresh).getParent()).performClick();
        // Retry reloads only the tab it belongs to: its container fills to two rows while the
        // first tab keeps its error view.
        filled(gq, R.id.ll_lstj, 2);
        assertNull(gq.findViewById(R.id.iv_refresh));
        assertNotNull(sk.findViewById(R.id.iv_refresh));
    }

    @Test
    public void unknownMatchShowsEmptyView() throws Exception {
        // An id the server has no data for yields the empty view, not the net-error view, along
        // with the default title.
        StartedActivity a = open("9999", 6);
        View sk = tab(a, 0).getView();
        TestServer.idleUntil(() -> sk.findViewById(R.id.iv_refresh) != null
                && text(a.getWindow().getDecorView(), R.id.tv_title).equals("赛中"));
        assertEquals("暂无数据，点击刷新", text(sk, R.id.iv_refresh));
    }
}
