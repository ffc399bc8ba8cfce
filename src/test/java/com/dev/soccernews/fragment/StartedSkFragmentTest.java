/*
 * Robolectric tests that open StartedActivity for a match id and a status, take a tab's fragment
 * with tab, and check the views it builds. The first tab is covered through rounded shares, event
 * rows and their icons, the brief and detail panels, pull-to-refresh, the end of a match, an empty
 * reply and the 30-second reload. Results are read only from views, from the activity's status
 * and, by reflection, from fields named timer, refreshLayout and mListener.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public class StartedSkFragmentTest {

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void closeAll() {
        StartedPages.closeAll();
    }

    /**
     * Returns the resource id that Robolectric's shadow records for the drawable of the ImageView
     * with this id in row, so tests can compare it with an R.mipmap id. It throws if that view is
     * missing, is not an ImageView or has no drawable.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void liveStatsShowBriefDetailsTimelineAndRefresh() throws Exception {
        View sk = tab(open("9002", 6), 0).getView();
        ViewGroup events = filled(sk, R.id.lllll, 5);
        // shares are rounded to whole percents: 0.57 shows 57, not 56
        assertEquals("57%", text(sk.findViewById(R.id.vpbt3), R.id.tv_left));
        assertEquals("9", text(sk, R.id.tv_bried_state3));
        assertTrue(text(events.getChildAt(0), R.id.tv_titles).endsWith("比赛正常进行中"));
        // The second event row carries both a home icon and an away icon.
        assertEquals(R.mipmap.sk_jinqiu, icon(events.getChildAt(1), R.id.iv_h1));
        assertEquals(R.mipmap.sk_huangp, icon(events.getChildAt(1), R.id.iv_a1));
        assertEquals("半场", text(events.getChildAt(2), R.id.tv_title));
        assertEquals(R.mipmap.sk_kaishi, icon(events.getChildAt(4), R.id.iv_a1));
        assertEquals(View.VISIBLE, events.getChildAt(4).findViewById(R.id.ll_zhong2).getVisibility());

        // A click on tv_tjxq swaps the brief container for the detail container.
        sk.findViewById(R.id.tv_tjxq).performClick();
        assertEquals(View.GONE, sk.findViewById(R.id.brief_container).getVisibility());
        assertEquals(View.VISIBLE, sk.findViewById(R.id.detail_container).getVisibility());
        assertEquals("57%", text(sk.findViewById(R.id.lpbt_detail_kql), R.id.tv_left));
        // This reads the second child of cpb1 inside cpbt1 as a TextView.
        assertEquals("29", ((TextView) ((ViewGroup) sk.findViewById(R.id.cpbt1).findViewById(R.id.cpb1)).getChildAt(1)).getText().toString());
        assertEquals("2", text(sk.findViewById(R.id.lpbt_detail_mjbj), R.id.tv_left));
        // A pull leaves the detail panel shown rather than going back to the brief one.
        pull(sk, R.id.srl_sk, events);
        assertEquals(View.VISIBLE, sk.findViewById(R.id.detail_container).getVisibility());
        sk.findViewById(R.id.tv_shouqi).performClick();
        assertEquals(View.VISIBLE, sk.findViewById(R.id.brief_container).getVisibility());
        assertEquals(View.GONE, sk.findViewById(R.id.detail_container).getVisibility());
    }

    /** A guide list read while 9003 was in play opens it with status 6; its feed now ends. */
    @Test
    public void matchEndStopsPollingAndSetsFinishedStatus() throws Exception {
        StartedActivity a = open("9003", 6);
        View sk = tab(a, 0).getView();
        ViewGroup events = filled(sk, R.id.lllll, 5);
        assertEquals("全场结束", text(events.getChildAt(0), R.id.tv_title));
        // The activity was opened with 6 and now reports 100, so the ended feed changed its
        // status.
        assertEquals(100, a.getStatus());
        assertNull(field(tab(a, 0), "timer"));
        View gq = tab(a, R.id.tv_tab2).getView();
        ViewGroup markets = filled(gq, R.id.ll_zdpk, 6);
        // In the first market row of the second tab, the time is INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, markets.getChildAt(0).findViewById(R.id.tv_time).getVisibility());
        // The timer is checked again after the second tab loads, and it is still not restarted.
        assertNull(field(tab(a, 0), "timer"));
    }

    /** 9101 has not started: its live stats reply carries no data, on the first load and on a pull. */
    @Test
    public void replyWithoutDataShowsEmptyAndStopsTheSpinner() throws Exception {
        Fragment fragment = tab(open("9101", 6), 0);
        View sk = fragment.getView();
        TestServer.idleUntil(() -> sk.findViewById(R.id.iv_refresh) != null);
        assertEquals("暂无数据，点击刷新", text(sk, R.id.iv_refresh));
        // The spinner is reached through the fragment's refreshLayout field and the layout's
        // private mListener, because Robolectric makes no swipe gesture.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) field(fragment, "refreshLayout");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        // The test passes only if handling the empty reply turns the spinner off.
        TestServer.idleUntil(() -> !swipe.isRefreshing());
    }

    /** The live tabs poll on a java.util.Timer (a thread on real time), so this waits 30 s. */
    @Test
    public void liveTabsReloadEvery30Seconds() throws Exception {
        StartedActivity a = open("9002", 6);
        View sk = tab(a, 0).getView();
        ViewGroup events = filled(sk, R.id.lllll, 5);
        View gq = tab(a, R.id.tv_tab2).getView();
        ViewGroup history = filled(gq, R.id.ll_lstj, 2);
        assertNotNull(field(tab(a, 0), "timer"));
        View event = events.getChildAt(0);
        View item = history.getChildAt(0);
        // The deadline is 40 s, which gives 10 s of margin over the 30 s period.
        long end = System.currentTimeMillis() + 40000;
        // A reload puts new row views in, so comparing object identity shows that both tabs were
        // rebuilt.
        while ((events.getChildAt(0) == event || history.getChildAt(0) == item)
                && System.currentTimeMillis() < end) {
            // The sleep lets the Timer thread run, and idle then runs the UI work that thread
            // posted to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This is checked after the loop because the loop also ends at the deadline.
        assertTrue(events.getChildAt(0) != event && history.getChildAt(0) != item);
    }
}
