/*
 * Checks the all-players page. open builds the intent the page reads: a match model serialized to
 * JSON under "data". Each test then runs the main looper through TestServer.idleUntil until the
 * server's player lists have filled the page's group containers. Every assertion runs only after
 * that wait returns.
 */
package com.dev.soccernews.activity;

import static com.dev.soccernews.activity.PreStartActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.ui.base.BaseListActivityTest;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.model.guide.MatchItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * All players of a match, opened as the data tab's "more" link opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllPlayerActivityTest {

    /**
     * Only the match id and the two team names are set. The id picks which server data answers,
     * and the names feed the page title.
     */
    private static AllPlayerActivity open(String matchId, String hname, String aname) {
        MatchItemModel match = new MatchItemModel();
        match.setMatchId(matchId);
        match.setHname(hname);
        match.setAname(aname);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllPlayerActivity.class)
                .putExtra("data", JsonUtil.toJson(match));
        return Robolectric.buildActivity(AllPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void groupsFillForBothTeams() throws Exception {
        AllPlayerActivity a = open("9001", "阿森纳", "切尔西");
        View root = a.getWindow().getDecorView();
        // The title joins the home and away names with VS and no spaces.
        assertEquals("阿森纳VS切尔西", text(root, R.id.tv_title));
        int[] home = {R.id.ll_h1, R.id.ll_h2, R.id.ll_h3, R.id.ll_h4, R.id.ll_h5};
        int[] away = {R.id.ll_a1, R.id.ll_a2, R.id.ll_a3, R.id.ll_a4, R.id.ll_a5};
        int[] titles = {R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4, R.id.tv_title5};
        // Expected rows per group, the same on both sides. Groups 1, 4 and 5 hold one player and
        // groups 2 and 3 hold two, so each team has 7.
        int[] counts = {1, 2, 2, 1, 1};
        // The wait watches only the last away group. Once it has rows, the loop checks all five
        // groups on both sides.
        TestServer.idleUntil(() -> ((ViewGroup) a.findViewById(R.id.ll_a5)).getChildCount() > 0);
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, a.findViewById(titles[i]).getVisibility());
            assertEquals(counts[i], ((ViewGroup) a.findViewById(home[i])).getChildCount());
            assertEquals(counts[i], ((ViewGroup) a.findViewById(away[i])).getChildCount());
        }
        // Row index 1 of away group 2 checks a row's name view, not just the row count.
        assertEquals("切尔西球员2", text(((ViewGroup) a.findViewById(R.id.ll_a2)).getChildAt(1), R.id.tv_name1));
    }

    /** 9102's player list is empty: one no-data overlay, however many times the page finds it so. */
    @Test
    public void emptyListShowsOneNoDataOverlay() throws Exception {
        AllPlayerActivity a = open("9102", "马德里竞技", "塞维利亚");
        // The wait ends as soon as any refresh view exists. Counting the no-data text across the
        // whole decor view then catches a second overlay added for the same empty reply.
        TestServer.idleUntil(() -> a.findViewById(R.id.iv_refresh) != null);
        assertEquals(1, Collections.frequency(BaseListActivityTest.texts(a.getWindow().getDecorView()), "暂无数据，点击刷新"));
    }
}
