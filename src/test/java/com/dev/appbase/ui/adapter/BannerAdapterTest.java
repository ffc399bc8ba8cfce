/*
 * Runs a BannerAdapter of three strings in a ViewPager. Auto play moves one page after its pause,
 * nine pages hold three copies of the data, and page positions map to items modulo three. New data
 * rebinds the page on show.
 */
package com.dev.appbase.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    @Test
    public void autoPlaysAndLoopsOverThreeCopies() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        BannerAdapter banner = new BannerAdapter() {
            @Override
            protected void dataBindView(int position, Object data, View view) {
                view.setContentDescription((String) data);
            }
        };
        banner.addDataList(Arrays.asList("a", "b", "c"));
        pager.setAdapter(banner);
        banner.setAutoPlay(true);
        shadowOf(Looper.getMainLooper()).idle();
        // the adapter times its pause by the wall clock, which the looper's clock does not move
        Thread.sleep(3100);
        frames(pager);
        assertEquals(9, banner.getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 1 is the second item: 1 mod 3 = 1, which is b.
        assertEquals("b", banner.getView(1).getContentDescription());

        // Auto play is stopped so no automatic step runs during the frames after the jump below.
        banner.setAutoPlay(false);
        pager.setCurrentItem(8, true);
        frames(pager);
        // A jump to page 8, in the last copy, ends on 5, the same item one copy back: 8 - 3 = 5,
        // and 5 mod 3 = 2 gives c.
        assertEquals(5, pager.getCurrentItem());
        assertEquals("c", banner.getView(5).getContentDescription());

        // new data: the page on show is bound again
        banner.clearDataList();
        banner.addDataList(Arrays.asList("x", "y"));
        banner.notifyDataSetChanged();
        // With two items, page 5 maps to 5 mod 2 = 1, which is y, and notifyDataSetChanged rebinds
        // it without any page change.
        assertEquals("y", banner.getView(5).getContentDescription());
    }

    /** Runs four seconds of frames (Robolectric draws none, so the pager's scroll is stepped here). */
    private static void frames(ViewPager pager) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll();
        }
    }
}
