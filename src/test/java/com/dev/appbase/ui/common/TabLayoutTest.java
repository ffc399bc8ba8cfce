/*
 * Binds a TabLayout of two TabItem children to a two-page ViewPager and checks that selection
 * moves both ways. A tab click turns the pager, and a page change moves the marker. Each item's
 * tv_item view is the marker, visible only on the selected tab.
 */
package com.dev.appbase.ui.common;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    @Test
    public void tabsAndPagerFollowEachOther() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Each page is a bare View returned as its own key, so isViewFromObject matches by
        // identity. With two pages and the default offscreen limit of one, no page is destroyed,
        // so destroyItem needs no override.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        TabLayout tabs = new TabLayout(activity);
        TabItem guide = new TabItem(activity);
        TabItem data = new TabItem(activity);
        tabs.addView(guide);
        tabs.addView(data);
        // Linking the pager marks its current page, 0, at once, before any selection call.
        tabs.setupViewPager(pager);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_item).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.tv_item).getVisibility());
        // Selecting the tab already shown changes nothing.
        tabs.setCurrentPosition(0);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_item).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.tv_item).getVisibility());

        // Clicking the second item turns the pager to page 1 and moves the marker with it.
        data.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_item).getVisibility());
        assertEquals(View.VISIBLE, data.findViewById(R.id.tv_item).getVisibility());

        // A change made on the pager alone is reflected back in the tabs.
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_item).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.tv_item).getVisibility());
    }
}
