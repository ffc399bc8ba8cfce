/*
 * Opens HomeActivity, waits until a tournament tab's RecyclerView holds its rows, and checks
 * several behaviours: the row texts, pull to refresh, the top bar that hides on scroll, the cards
 * a tapped row turns into, a tap with the server down, and the screen a card opens. list() builds
 * the activity once per test and stores it in home, which guide() and any later list() call share.
 * row() and card() scroll to or tap one adapter position and then wait until the matching view
 * holder is bound. Every wait goes through TestServer.idleUntil.
 */
package com.dev.soccernews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.dev.appbase.ui.detail_page.RecyclerViewAdapter;
import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.HomeActivity;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.activity.StartedActivity;
import com.dev.soccernews.activity.StartedPages;
import com.dev.soccernews.view.progressbar.RateTextCircularProgressBar3;
import com.dev.soccernews.viewholder.BaseCardViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The guide lists of the home screen on the stand-in's data: rows, refresh, top bar, cards.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideListFragmentTest {

    /**
     * Set by the first list() call. A second call in the same test reuses it, so switching tabs
     * happens on one screen.
     */
    private HomeActivity home;

    /** Opens home and waits for the list of the tournament tab at index; taps that tab first. */
    private RecyclerView list(int index) throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        // Child pages are created as the tournament list arrives, so their count must exceed index
        // before that tab is tapped.
        TestServer.idleUntil(() -> guide().getChildFragmentManager().getFragments().size() > index);
        PagerSlidingTabStrip tabs = home.findViewById(R.id.psts_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        // Assumes the guide's child fragments are kept in the same order as the tabs.
        Fragment page = guide().getChildFragmentManager().getFragments().get(index);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The four items are the blank row at position 0 plus matches at positions 1 to 3, as the
        // tests use them. Also waiting for laid-out children keeps the first row() call from
        // finding nothing bound.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 2);
        return list;
    }

    private Fragment guide() {
        // Assumes the guide page is the activity's first fragment.
        return home.getSupportFragmentManager().getFragments().get(0);
    }

    /** The row at position p, scrolled into view. */
    private static View row(RecyclerView list, int p) throws Exception {
        // The scroll takes effect on the next layout pass, so the holder is looked up only after
        // the wait.
        list.scrollToPosition(p);
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(p) != null);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    /** Taps the plain row at p and returns the card shown in its place. */
    private static View card(RecyclerView list, int p) throws Exception {
        row(list, p).performClick();
        // A tap swaps the plain holder at that position for a BaseCardViewHolder, and the wait
        // ends once the swap is laid out.
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(p) instanceof BaseCardViewHolder);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsRefreshAndTopBar() throws Exception {
        RecyclerView list = list(0);
        View notStarted = row(list, 1);
        assertEquals("阿森纳", text(notStarted, R.id.tv_h));
        assertEquals("切尔西", text(notStarted, R.id.tv_a));
        assertEquals("03-16 20:30", text(notStarted, R.id.tv_summary));
        assertEquals("阿森纳主场强势，看好不败", text(notStarted, R.id.tv_comments));
        // The not-started row hides ll_data. The started row at position 2 shows ll_data and hides
        // the comments instead.
        assertEquals(View.GONE, notStarted.findViewById(R.id.ll_data).getVisibility());
        View started = row(list, 2);
        assertEquals("1 : 0", text(started, R.id.tv_summary));
        assertEquals("英超  67′", text(started, R.id.tv_title));
        assertEquals(View.VISIBLE, started.findViewById(R.id.ll_data).getVisibility());
        assertEquals(View.GONE, started.findViewById(R.id.tv_comments).getVisibility());

        // pull to refresh (the gesture's end, as SwipeRefreshLayout calls it) loads the rows again
        List<Object> rows = ((RecyclerViewAdapter) list.getAdapter()).getDataList();
        Object first = rows.get(1);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // No public getter exposes the listener, so reflection reads SwipeRefreshLayout's private
        // mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner is set before the reply arrives, and its end then marks the reload as done.
        assertTrue(swipe.isRefreshing());
        TestServer.idleUntil(() -> !swipe.isRefreshing());
        // A different object at position 1, not merely equal content, shows the rows were rebuilt
        // from the new reply.
        assertNotSame(first, rows.get(1));

        View top = home.findViewById(R.id.ll_top);
        // Scrolling 30 px down starts the bar's hide animation, and one second of looper time lets
        // it settle at minus its height.
        list.scrollBy(0, 30);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(-top.getHeight(), top.getTranslationY(), 0.1);
        // once hidden, the blank first row is scrolled away too
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // Scrolling back by the same 30 px must bring the bar fully back to 0.
        list.scrollBy(0, -30);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, top.getTranslationY(), 0.1);
    }

    @Test
    public void tappedRowShowsItsCard() throws Exception {
        RecyclerView list = list(0);
        View strength = card(list, 1);
        assertEquals("阿森纳", text(strength, R.id.tv_h1));
        assertEquals("7.8", text(strength, R.id.tv_hpower));
        assertEquals("6.9", text(strength, R.id.tv_apower));
        assertEquals("阿森纳整体实力略占上风", text(strength, R.id.tv_comments));
        // The label and the number are split by a line break inside one TextView.
        assertEquals("联赛排名\n3", text(strength, R.id.tv_attack_h));
        // the attack ring is filled as far as its text reads ("7" of 10 for 0.78)
        RateTextCircularProgressBar3 attack = strength.findViewById(R.id.tcpb_attack_h);
        // mProgress is private to the ring, so StartedPages.field reads it by reflection. The
        // tolerance of 0.01 allows for float rounding.
        assertEquals(7.8, (double) StartedPages.field(attack.getCircularProgressBar(), "mProgress"), 0.01);
        assertEquals("VS", text(strength, R.id.tv_score));
        View focus1 = card(list, 2);
        assertEquals("焦点之战：利物浦迎战曼城", text(focus1, R.id.tv_news1));
        assertEquals("64%", text(focus1, R.id.tv_news2).trim());
        assertEquals("1:0", text(focus1, R.id.tv_score));
        assertEquals("竟-1", text(focus1.findViewById(R.id.tsv_4), R.id.tv_1));
        // only the last tapped match shows its card
        assertFalse(list.findViewHolderForAdapterPosition(1) instanceof BaseCardViewHolder);
        View focus2 = card(list, 3);
        assertEquals("热刺支持率 55%", text(focus2, R.id.tv_news1));
        assertEquals("曼联支持率 45%", text(focus2, R.id.tv_news2));
        assertEquals("2:2", text(focus2, R.id.tv_score));

        // Reuses the same home and taps the second tab, whose matches have a different set of
        // cards.
        list = list(1);
        View forward = card(list, 1);
        assertEquals(2, ((ViewGroup) forward.findViewById(R.id.ll_qz_container)).getChildCount());
        assertEquals(2, ((ViewGroup) forward.findViewById(R.id.ll_h_container)).getChildCount());
        assertEquals(2, ((ViewGroup) forward.findViewById(R.id.ll_a_container)).getChildCount());
        View odds = card(list, 2);
        assertEquals(2, ((ViewGroup) odds.findViewById(R.id.ll_qz_container)).getChildCount());
        View history = card(list, 3);
        // The header texts are matched exactly, including the three spaces.
        assertEquals("近期战绩   近6场", text(history, R.id.tv_recent));
        assertEquals("历史交锋   近10场", text(history, R.id.tv_history));
        assertEquals("5", text(history, R.id.tv_history_h));
        assertEquals("3", text(history, R.id.tv_history_d));
        assertEquals("2", text(history, R.id.tv_history_a));
    }

    @Test
    public void rowTapWithServerDownKeepsRows() throws Exception {
        RecyclerView list = list(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // With the server down, the tap's request fails. The finally block restarts the server so
        // later tests are unaffected.
        TestServer.setRunning(false);
        try {
            row(list, 1).performClick();
            // The spinner clearing marks the failed request as handled, and the toast check then
            // shows the failure was reported.
            TestServer.idleUntil(() -> !swipe.isRefreshing());
        } finally {
            TestServer.setRunning(true);
        }
        assertNotNull(ShadowToast.getLatestToast());
        // The failure must leave all four rows and the first match's data in place.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("阿森纳", text(row(list, 1), R.id.tv_h));
    }

    @Test
    public void tappedCardOpensMatchScreen() throws Exception {
        RecyclerView list = list(0);
        card(list, 1).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // later launch. Match 9001 has status 0 and opens PreStartActivity, while 9003 has status
        // 100 and opens StartedActivity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PreStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("extra_match_info"));
        assertEquals(0, next.getIntExtra("status", -1));
        card(list, 3).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(StartedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9003", next.getStringExtra("extra_match_info"));
        assertEquals(100, next.getIntExtra("status", -1));
    }
}
