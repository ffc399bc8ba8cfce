/*
 * Tests the first tab of PreStartActivity. One test checks each section's row count, row text
 * colours taken from inline styles, the information icons, score texts, and opening and closing a
 * help dialog. Another shows the empty view for match 9101, which has no data. The last one draws
 * a LineChartView onto a bitmap-less Canvas, whose legacy shadow records the drawn paths, and
 * checks the y positions the values map to.
 */
package com.dev.soccernews.fragment;

import static com.dev.soccernews.activity.PreStartActivityTest.open;
import static com.dev.soccernews.activity.PreStartActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The prospects tab (first tab of the pre-match page) on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PreQzFragmentTest {

    @Test
    public void eachSectionShowsAndHelpOpensDialog() throws Exception {
        PreStartActivity a = open("9001", null, 0);
        // The first tab's fragment is created with the activity, so no tab tap is needed here.
        View tab = a.getSupportFragmentManager().getFragments().get(0).getView();
        // A row in ll_pkjd is taken as the sign that the reply has been bound.
        TestServer.idleUntil(() -> ((ViewGroup) tab.findViewById(R.id.ll_pkjd)).getChildCount() > 0);
        // Each triple gives a section container, its list and that list's expected row count.
        int[][] sections = {{R.id.sqzd_container, R.id.ll_sqzd, 2}, {R.id.ysl_container, R.id.ll_ysl, 1},
                {R.id.zyzs_container, R.id.ll_zyzs, 1}, {R.id.jqzt_container, R.id.ll_jqzt, 1},
                {R.id.sqqb_container, R.id.ll_sqqb_1, 2}, {R.id.pkjd_container, R.id.ll_pkjd, 1}};
        for (int[] s : sections) {
            assertTrue(tab.findViewById(s[0]).isShown());
            assertEquals(s[2], ((ViewGroup) tab.findViewById(s[1])).getChildCount());
        }
        // an inline "color:#RRGGBB" colours its row, others are white; information level 1 is the good icon
        ViewGroup guide = tab.findViewById(R.id.ll_sqzd);
        assertEquals(Color.parseColor("#FF5252"), color(guide.getChildAt(0)));
        assertEquals(Color.WHITE, color(guide.getChildAt(1)));
        ViewGroup info = tab.findViewById(R.id.ll_sqqb_1);
        assertEquals(R.mipmap.qz_q, icon(info.getChildAt(0)));
        assertEquals(R.mipmap.qz_r, icon(info.getChildAt(1)));
        assertEquals("Arsenal", text(tab, R.id.tv_ysl_ename1));
        assertEquals("86.5", text(tab, R.id.tv_ysl_fen1));
        // The range text sits in the second child of gcv1.
        assertEquals("6.5~8.0", ((TextView) ((ViewGroup) tab.findViewById(R.id.gcv1)).getChildAt(1)).getText().toString());
        assertEquals("7.2", text(tab, R.id.tv_num1));

        tab.findViewById(R.id.iv_help3).performClick();
        // The latest dialog is the one the third help icon opened, and its title must match that
        // icon's section.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("战意指数", text(help.getWindow().getDecorView(), R.id.tv_title));
        help.findViewById(R.id.iv_close).performClick();
        assertFalse(help.isShowing());
    }

    private static int color(View row) {
        return ((TextView) row.findViewById(R.id.tv_html)).getCurrentTextColor();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the resource the background was loaded from, so the icons are
        // compared by resource id and not by pixels.
        return shadowOf(row.findViewById(R.id.iv_icon).getBackground()).getCreatedFromResId();
    }

    @Test
    public void emptyListShowsEmptyView() throws Exception {
        PreStartActivity a = open("9101", null, 0);
        View tab = a.getSupportFragmentManager().getFragments().get(0).getView();
        TestServer.idleUntil(() -> tab.findViewById(R.id.iv_refresh) != null);
        // The empty view is a TextView, since its text is read under the iv_refresh id.
        assertEquals("暂无数据，点击刷新", text(tab, R.id.iv_refresh));
    }

    /** The odds chart 275 px high for an axis of 50: 50 sits on the top line, 25 halfway down. */
    @Test
    public void chartLinesMeetTheGridLines() {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication());
        chart.setLineColors(new int[]{Color.RED});
        chart.setData(new ArrayList<>(Arrays.asList(50.0, 25.0)));
        chart.layout(0, 0, 600, 275);
        // The canvas has no bitmap, so the shadow records paths instead of pixels.
        Canvas canvas = new Canvas();
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // The first recorded path is taken to be the data line.
        List<ShadowPath.Point> points = ((ShadowLegacyPath) Shadow.extract(drawn.getDrawnPath(0))).getPoints();
        assertEquals(0, points.get(0).getY(), 0.01);
        // With a height of 275 and an axis maximum of 50, the value 50 maps to y 0 and 25 maps to
        // 275 × (1 − 25 / 50) = 137.5.
        assertEquals(137.5, points.get(1).getY(), 0.01);
    }
}
