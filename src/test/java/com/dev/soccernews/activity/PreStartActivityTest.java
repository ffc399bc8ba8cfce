/*
 * Drives the pre-match page through the same openActivity calls other screens use. start captures
 * the intent a plain host activity fires and builds the page from it; open also waits for the
 * header's home-team name. Tests check the header against the server's score board, the title swap
 * on scroll, reuse through a new intent, and the net-error retry of two tabs while the server is
 * toggled off and on. tab and retry read the support fragment manager's list by index, so they
 * depend on the order in which tabs were added.
 */
package com.dev.soccernews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.view.Texts2View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pre-match page as the guide card opens it, on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PreStartActivityTest {

    /** Opens the page the way PreStartActivity.openActivity starts it, and waits for the header. */
    public static PreStartActivity open(String matchId, String score, int status) throws Exception {
        PreStartActivity a = start(matchId, score, status);
        // The home name is blank until the score board reply binds, so a non-empty name marks the
        // header as loaded.
        TestServer.idleUntil(() -> text(a, R.id.tv_h_name).length() > 0);
        return a;
    }

    private static PreStartActivity start(String matchId, String score, int status) {
        Activity from = Robolectric.setupActivity(Activity.class);
        // A null score picks the three-argument overload; any other score is passed on through the
        // four-argument one.
        if (score == null) {
            PreStartActivity.openActivity(from, matchId, status); // as the guide card does
        } else {
            PreStartActivity.openActivity(from, matchId, score, status); // as the in-play page does
        }
        // Builds the page from the intent the host started, so the extras are exactly those
        // openActivity wrote.
        return Robolectric.buildActivity(PreStartActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Public so other page tests can read a TextView under any view by id. A view of another type
     * fails the cast.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(PreStartActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void headerFromScoreBoard() throws Exception {
        PreStartActivity a = open("9001", null, 0);
        assertEquals("英超", text(a, R.id.tv_title));
        // Each team name is shown with a bracketed number after it.
        assertEquals("阿森纳[2]", text(a, R.id.tv_h_name));
        assertEquals("切尔西[6]", text(a, R.id.tv_a_name));
        assertEquals("20:30", text(a, R.id.tv_time));
        assertEquals("2024-03-16", text(a, R.id.tv_date));
        assertEquals("酋长球场", text(a, R.id.tv_zhongchang));
        ImageView logo = a.findViewById(R.id.iv_left);
        // The left logo must come from the app's own mipmap, checked through the resource id the
        // drawable was created from.
        assertEquals(R.mipmap.zhudui_logo2, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // odds rows, each with its mark in red ("H", "D", "A", "H")
        int[] rows = {R.id.tsv_1, R.id.tsv_2, R.id.tsv_3, R.id.tsv_4};
        String[] titles = {"欧:", "亚:", "竟:", "竟-1:"};
        int[] marked = {R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_2};
        for (int i = 0; i < 4; i++) {
            Texts2View row = a.findViewById(rows[i]);
            assertEquals(titles[i], text(row, R.id.tv_1));
            // Only the marked view's colour is checked; the other texts in each row are not
            // asserted.
            assertEquals(ResourceUtils.getColor(R.color.red),
                    ((TextView) row.findViewById(marked[i])).getCurrentTextColor());
        }
        assertEquals("4.50", text(a.findViewById(R.id.tsv_4), R.id.tv_2));

        View top = a.findViewById(R.id.fl_top);
        // Scrolling only has an effect once the header has a height and the first tab's content
        // below it is shown; before that, scrollTo has no room to move.
        TestServer.idleUntil(() -> top.getHeight() > 0 && a.findViewById(R.id.ll_sqzd).isShown());
        // Scrolling by the header's full height moves past it. That swaps the title to the match
        // line and shows the second tab bar; scrolling back to 0 restores both.
        a.findViewById(R.id.sl_container).scrollTo(0, top.getHeight());
        assertEquals("阿森纳 VS 切尔西", text(a, R.id.tv_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tl_pre_hidden).getVisibility());
        a.findViewById(R.id.sl_container).scrollTo(0, 0);
        assertEquals("英超", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.tl_pre_hidden).getVisibility());

        logo.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The expected link is built with the page's own URL builder from the home side's ids, so
        // only the ids are under test.
        assertEquals(WebViewActivity.getTeamUrl("42", "202417", "17"), web.getStringExtra("url"));
    }

    @Test
    public void startedMatchShowsScoreInHeaderAndTitle() throws Exception {
        PreStartActivity a = open("9002", "1-0", 6);
        // A started match hides the kickoff time and shows the score where the date was.
        assertEquals(View.GONE, a.findViewById(R.id.tv_time).getVisibility());
        assertEquals("1-0", text(a, R.id.tv_date));
        // the page can scroll past the header once its first tab has filled it
        View scroll = a.findViewById(R.id.sl_container);
        // The scroll is repeated inside the wait because the content grows as the tab fills. A
        // scroll made before that has nowhere to go and would leave the title unchanged.
        TestServer.idleUntil(() -> {
            scroll.scrollTo(0, 10000);
            return text(a, R.id.tv_title).equals("利物浦 1-0 曼城");
        });
    }

    @Test
    public void reusedPageLoadsTheNewMatch() throws Exception {
        PreStartActivity a = open("9001", null, 0);
        // the page is singleTask: opening another match from it hands the running page the intent
        PreStartActivity.openActivity(a, "9101", 0);
        // The captured intent is handed back through onNewIntent, as the system does for a
        // singleTask page that is already running.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, shadowOf(a).getNextStartedActivity());
        TestServer.idleUntil(() -> text(a, R.id.tv_h_name).equals("皇家马德里[2]"));
        assertEquals("9101", a.getMatchItemModel().getMatchId());
        // Any dialog the reload showed must be closed once the new match has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void netErrorRetryReloadsVisibleTab() throws Exception {
        // Stopping the server makes requests fail at the transport, so the first tab shows its
        // net-error view.
        TestServer.setRunning(false);
        PreStartActivity a;
        try {
            a = start("9001", null, 0);
            TestServer.idleUntil(() -> tab(a, 0).getView().findViewById(R.id.iv_refresh) != null);
            assertEquals("点击重试", text(tab(a, 0).getView(), R.id.iv_refresh));
        } finally {
            // The finally restarts the server even when a wait times out, so later tests are not
            // left without it.
            TestServer.setRunning(true);
        }
        // Retrying after the server is back must replace the error view with content; the first
        // tab's container then holds two rows.
        retry(tab(a, 0));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_sqzd)).getChildCount());

        // the odds tab, opened while the server is down
        TestServer.setRunning(false);
        try {
            // Tapping the third tab item opens the odds tab, which the wait sees as a second
            // fragment in the manager.
            a.findViewById(R.id.tl_pre).findViewById(R.id.ti3).performClick();
            TestServer.idleUntil(() -> a.getSupportFragmentManager().getFragments().size() == 2
                    && tab(a, 1).getView().findViewById(R.id.iv_refresh) != null);
        } finally {
            TestServer.setRunning(true);
        }
        retry(tab(a, 1));
        // After its own retry, the odds tab's container holds one row.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.ll_wxts)).getChildCount());
    }

    private static Fragment tab(PreStartActivity a, int index) {
        // The index follows add order: 0 is the first tab and 1 is the odds tab opened later.
        return a.getSupportFragmentManager().getFragments().get(index);
    }

    /** Taps the net-error view of the tab and waits until the tab shows its content again. */
    private static void retry(Fragment tab) throws Exception {
        ((View) tab.getView().findViewById(R.id.iv_refresh).getParent()).performClick();
        // The wait ends once no refresh view is found under the tab, which is how content
        // replacing the error view shows up here.
        TestServer.idleUntil(() -> tab.getView().findViewById(R.id.iv_refresh) == null);
    }
}
