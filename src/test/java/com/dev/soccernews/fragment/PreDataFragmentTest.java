/*
 * Opens PreStartActivity for a match through PreStartActivityTest.open, taps its second tab and
 * waits until that tab's fragment exists and its recent-games list has rows. The first test then
 * checks the data sections' row counts, texts, cell colours, a gauge's redraw, a reload and the
 * two links the tab opens. The second test uses match 9101, whose home side has no recent games.
 * assertCell checks a single table cell's text, that it is not ellipsized, and its background
 * colour.
 */
package com.dev.soccernews.fragment;

import static com.dev.soccernews.activity.PreStartActivityTest.open;
import static com.dev.soccernews.activity.PreStartActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.AllPlayerActivity;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.activity.WebViewActivity;
import com.dev.soccernews.model.guide.MatchItemModel;
import com.dev.soccernews.view.progressbar.GjzdTextProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data tab (second tab of the pre-match page) on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PreDataFragmentTest {

    private static View openDataTab(String matchId) throws Exception {
        PreStartActivity a = open(matchId, null, 0);
        a.findViewById(R.id.tl_pre).findViewById(R.id.ti2).performClick();
        // Both conditions are needed: the fragment must be created and its reply bound, since
        // ll_lssj is filled only from data.
        TestServer.idleUntil(() -> a.getSupportFragmentManager().getFragments().size() == 2
                && ((ViewGroup) a.findViewById(R.id.ll_lssj)).getChildCount() > 0);
        return a.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void sectionsShowAndLinksOpen() throws Exception {
        View tab = openDataTab("9001");
        // Each pair gives a container id and its expected child count. isShown also requires every
        // ancestor to be visible, so a hidden section fails.
        int[][] lists = {{R.id.ll_lssj, 6}, {R.id.ll_gjzd1, 2}, {R.id.ll_st1, 2}, {R.id.ll_lsjf, 3},
                {R.id.ll_td_h1, 2}, {R.id.ll_td_a2, 2}, {R.id.ll_pf_h, 3}, {R.id.ll_pf_a, 3}};
        for (int[] list : lists) {
            assertTrue(tab.findViewById(list[0]).isShown());
            assertEquals(list[1], ((ViewGroup) tab.findViewById(list[0])).getChildCount());
        }
        assertEquals("英超第2", text(tab, R.id.tv_lssj_h1));
        // a gauge given a new value redraws its ring, not only its number
        GjzdTextProgressView gauge = tab.findViewById(R.id.ptgv1);
        // Clearing the flag first means wasInvalidated can only be set by the setData call that
        // follows.
        shadowOf(gauge.getChildAt(0)).clearWasInvalidated();
        gauge.setData("70", "70", ResourceUtils.getColor(R.color.red));
        assertTrue(shadowOf(gauge.getChildAt(0)).wasInvalidated());
        assertEquals("对手C", text(tab, R.id.tv_team2));
        assertEquals("历史交锋(8)", text(tab, R.id.tv_lsjf));
        assertEquals("3胜1平1负", text(tab, R.id.tv_history_h_score));
        // the side's own name is coloured by its result: win red, draw green, loss blue
        ViewGroup home = tab.findViewById(R.id.ttv_history_h);
        ViewGroup away = tab.findViewById(R.id.ttv_history_a);
        assertCell(home.getChildAt(2), "阿森纳", R.color.red);
        // With six cells per row, as the 3 * 6 count below assumes, 6 + 4 is the cell at column
        // index 4 of the second row.
        assertCell(home.getChildAt(6 + 4), "阿森纳", R.color.green);
        assertCell(away.getChildAt(6 + 4), "切尔西", R.color.blue);

        // The tap refetches the history, and the wait ends when the header count changes from 8 to
        // 4.
        tab.findViewById(R.id.tv_tzk).performClick();
        TestServer.idleUntil(() -> text(tab, R.id.tv_lsjf).equals("历史交锋(4)"));

        // The tab view's context is the activity, whose shadow records the intents started by the
        // links.
        PreStartActivity a = (PreStartActivity) tab.getContext();
        tab.findViewById(R.id.tv_paiming).performClick();
        Intent rank = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rank.getComponent().getClassName());
        // Only the end of the URL is checked, which covers the page and the query carrying
        // tournament 17.
        assertTrue(rank.getStringExtra("url").endsWith("FbRanking_standing.html?s=FbStanding&TournamentId=17"));
        tab.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(AllPlayerActivity.class.getName(), more.getComponent().getClassName());
        // The whole match travels as JSON in the "data" extra and is parsed back to check two of
        // its fields.
        MatchItemModel match = JsonUtil.fromJson(more.getStringExtra("data"), MatchItemModel.class);
        assertEquals("9001", match.getMatchId());
        assertEquals("阿森纳", match.getHname());
    }

    @Test
    public void homeWithoutRecentGamesHidesOnlyItsTable() throws Exception {
        View tab = openDataTab("9101");
        assertTrue(tab.findViewById(R.id.ll_lssj).isShown());
        // Only the home table is hidden, while the recent-games list and the away side's summary
        // stay.
        assertFalse(tab.findViewById(R.id.ttv_history_h).isShown());
        assertEquals("3胜1平1负", text(tab, R.id.tv_history_a_score));
        // the away side's next fixture, not yet played, is a row of its own
        assertEquals(3 * 6, ((ViewGroup) tab.findViewById(R.id.ttv_history_a)).getChildCount());
    }

    private static void assertCell(View cell, String text, int color) {
        assertEquals(text, ((TextView) cell).getText().toString());
        // the cell draws its whole text, not an emptied ellipsis
        assertEquals(0, ((TextView) cell).getLayout().getEllipsisCount(0));
        // The cell's background must be a ColorDrawable, or the cast throws.
        assertEquals(ResourceUtils.getColor(color), ((ColorDrawable) cell.getBackground()).getColor());
    }
}
