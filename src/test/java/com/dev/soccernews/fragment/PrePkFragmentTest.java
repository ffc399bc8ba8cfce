/*
 * Draws with Robolectric's native graphics mode so that views render real pixels. The first test
 * opens match 9001 and switches to the third tab. For each of the three sub-tabs it waits for that
 * sub-tab's own tip, checks the sections, then draws the line chart into a bitmap and uses drawn
 * to look for each line colour. The second test only requires that a ring drawn before it has any
 * data does not throw.
 */
package com.dev.soccernews.fragment;

import static com.dev.soccernews.activity.PreStartActivityTest.open;
import static com.dev.soccernews.activity.PreStartActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.view.progressbar.CircularProgressBar4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The odds tab (third tab of the pre-match page) and its three sub-tabs on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrePkFragmentTest {

    @Test
    public void subTabsLoadTheirFlagAndDrawTheirLines() throws Exception {
        PreStartActivity a = open("9001", null, 0);
        a.findViewById(R.id.tl_pre).findViewById(R.id.ti3).performClick();
        // Two fragments means the first tab's page plus the odds tab's page just created.
        TestServer.idleUntil(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        int[] tabs = {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3};
        String[] tips = {"胜平负", "让球", "大小球"};
        int[] sections = {R.id.wxts_container, R.id.pkzd_container, R.id.zjpl_container, R.id.jqtp_container,
                R.id.zktp_container};
        for (int i = 0; i < 3; i++) {
            tab.findViewById(tabs[i]).performClick();
            // The tip is copied into a local so the lambda can capture it. Matching it shows the
            // current sub-tab's reply is bound, not the previous one's.
            String tip = tips[i];
            TestServer.idleUntil(() -> tab.findViewById(R.id.ll_all_container).isShown()
                    && text(((ViewGroup) tab.findViewById(R.id.ll_wxts)).getChildAt(0), R.id.tv_html).contains(tip));
            for (int section : sections) {
                assertTrue(tab.findViewById(section).isShown());
            }
            View chart = tab.findViewById(R.id.lcv_pl);
            // The bitmap takes the chart's laid-out size, so a chart that has not been laid out,
            // with width or height 0, makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
            chart.draw(new Canvas(bitmap));
            assertTrue(drawn(bitmap, R.color.red));
            // A green line appears only on the first sub-tab. Red and blue appear on all three.
            assertEquals(i == 0, drawn(bitmap, R.color.green));
            assertTrue(drawn(bitmap, R.color.blue));
            assertEquals(5, ((ViewGroup) tab.findViewById(R.id.ll_pl_points)).getChildCount());
            // ll_zkpt2 is shown only on the third sub-tab.
            assertEquals(i == 2, tab.findViewById(R.id.ll_zkpt2).isShown());
        }
        assertEquals("概率%", text(tab, R.id.tv_chart_y));
    }

    /** Whether a line of that colour shows in the picture. */
    private static boolean drawn(Bitmap bitmap, int color) {
        // Pixels must match the colour exactly, so blended edge pixels do not count. A miss scans
        // every pixel before returning false.
        int want = ResourceUtils.getColor(color);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == want) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A result ring laid out and drawn before its shares are set draws nothing yet. */
    @Test
    public void resultRingDrawsBeforeItsShares() {
        CircularProgressBar4 ring = new CircularProgressBar4(RuntimeEnvironment.getApplication());
        // Lays the ring out at 300 by 300 without setting any share. The test passes if draw
        // returns without throwing.
        ring.layout(0, 0, 300, 300);
        ring.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }
}
