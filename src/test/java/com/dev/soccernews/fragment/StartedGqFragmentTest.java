/*
 * Uses the StartedPages helpers to open StartedActivity for a match, switch to the live odds tab
 * and wait for its lists to fill. The first test checks the tips, markets and history, the polling
 * timer and pull to refresh. The second test checks the empty view for a match that has not
 * started, with polling still on. The third removes the page while a refresh reply and a timer
 * message are still queued. closeAll runs after each test so that pages opened in one test do not
 * run into the next.
 */
package com.dev.soccernews.fragment;

import static com.dev.soccernews.activity.StartedPages.field;
import static com.dev.soccernews.activity.StartedPages.filled;
import static com.dev.soccernews.activity.StartedPages.open;
import static com.dev.soccernews.activity.StartedPages.pull;
import static com.dev.soccernews.activity.StartedPages.tab;
import static com.dev.soccernews.activity.StartedPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.StartedActivity;
import com.dev.soccernews.activity.StartedPages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartedGqFragmentTest {

    /**
     * Runs after every test, so timers and activities from one test are closed before the next
     * starts.
     */
    @After
    public void closeAll() {
        StartedPages.closeAll();
    }

    private static int background(View view, int id) {
        // Returns the resource id the background was created from, so the win and loss backgrounds
        // are compared by resource.
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void liveOddsShowTipsMarketsHistoryAndRefresh() throws Exception {
        Fragment fragment = tab(open("9002", 6), R.id.tv_tab2);
        View gq = fragment.getView();
        // filled waits until ll_lstj has two children and then returns it.
        ViewGroup history = filled(gq, R.id.ll_lstj, 2);
        ViewGroup tips = gq.findViewById(R.id.gqtj_container);
        assertEquals(2, tips.getChildCount());
        // The first tip takes the red from its inline colour, and the second has the default
        // white.
        assertEquals(Color.parseColor("#FF5252"), ((TextView) tips.getChildAt(0).findViewById(R.id.tv_html)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) tips.getChildAt(1).findViewById(R.id.tv_html)).getCurrentTextColor());
        assertEquals("30分钟前", text(tips.getChildAt(1), R.id.tv_time));
        ViewGroup markets = gq.findViewById(R.id.ll_zdpk);
        assertEquals(6, markets.getChildCount());
        assertEquals("90分钟比赛总进球数:2.5", text(markets.getChildAt(2), R.id.tv_title));
        assertEquals("全场曼城进球数", text(markets.getChildAt(5), R.id.tv_title));
        assertEquals(View.VISIBLE, markets.getChildAt(0).findViewById(R.id.tv_time).getVisibility());
        assertEquals("利物浦 vs 曼城", text(history.getChildAt(0), R.id.tv_title));
        assertEquals(R.mipmap.gq_win, background(history.getChildAt(0), R.id.ll_container));
        assertEquals(R.mipmap.gq_lose, background(history.getChildAt(1), R.id.ll_container));
        assertEquals("7天前", text(history.getChildAt(1), R.id.tv_time));
        // A non-null timer field shows that polling has started.
        assertNotNull(field(fragment, "timer"));
        // After the pull finishes, there are still six markets, so the refresh replaces the rows
        // rather than adding to them.
        pull(gq, R.id.srl_gq, history);
        assertEquals(6, markets.getChildCount());
    }

    /** 9101 has not started: its live odds reply holds no section. */
    @Test
    public void replyWithoutSectionsShowsEmptyAndKeepsPolling() throws Exception {
        Fragment fragment = tab(open("9101", 6), R.id.tv_tab2);
        View gq = fragment.getView();
        TestServer.idleUntil(() -> gq.findViewById(R.id.iv_refresh) != null);
        assertEquals("暂无数据，点击刷新", text(gq, R.id.iv_refresh));
        // Polling stays on even though the reply had nothing to show.
        assertNotNull(field(fragment, "timer"));
    }

    @Test
    public void removedPageDropsItsPendingTickAndLateReply() throws Exception {
        StartedActivity a = open("9002", 6);
        Fragment fragment = tab(a, R.id.tv_tab2);
        View gq = fragment.getView();
        filled(gq, R.id.ll_lstj, 2);
        // a pull whose reply is queued and a timer tick, both still unhandled as the page goes
        ((SwipeRefreshLayout.OnRefreshListener) field(gq.findViewById(R.id.srl_gq), "mListener")).onRefresh();
        // Sleeps in real time until the refresh reply has been posted to the main looper. The 5
        // second cap keeps a missing reply from hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ((Handler) field(fragment, "innerHandler")).sendEmptyMessage(1);
        // commitNow removes the page at once, before either queued message runs.
        a.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Running the queue delivers both messages to the removed page. The test passes if neither
        // throws and the fragment has no activity left.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.getActivity());
    }
}
