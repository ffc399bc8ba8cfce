/*
 * A tab bar that treats every direct child as a tab and keeps the tabs in step with a ViewPager.
 * setupViewPager should run once the children are attached. It records them, numbers each TabItem
 * by its child index, listens for page changes and copies page titles into any TextView children.
 * Both tab clicks and page swipes end in setTabStyle, which selects only the TabItem at the
 * current index. setCurrentPosition reads mViewPager, so setupViewPager must come first.
 */
package com.dev.appbase.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    /**
     * Holds all children, not only TabItems, so a list index matches both the child index and the
     * page index.
     */
    private List<View> mTabItems = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setTabStyle(position);
        }
    };
    /**
     * Stays -1 until it is synced with the pager or set directly.
     */
    private int mCurrentPosition = -1;
    private TabItem.OnClickListener mItemCLickListener = new TabItem.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the tag that initTabItem set through setPosition.
            int position = (int) v.getTag(R.id.position);
            setCurrentPosition(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children inflated from XML are not attached yet at this point; setupViewPager and
        // setCurrentPosition rebuild the list.
        initView();
    }

    private void initView() {
        initTabItem();
    }

    private void initTabItem() {
        // Cleared first so that repeated calls do not add the same children twice.
        mTabItems.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The position is the child index, so other children still take up indexes. For
            // example, a divider at index 1 makes the next tab position 2, which selects page 2.
            View childView = getChildAt(i);
            if (childView instanceof TabItem) {
                ((TabItem) childView).setPosition(i);
                ((TabItem) childView).setOnCLickListener(mItemCLickListener);
            }
            mTabItems.add(childView);
        }
    }

    /**
     * 给ViewPager设置TabLayout,必须设置adapter
     */
    public void setupViewPager(ViewPager viewPager) {
        // Children inflated from XML are attached by now.
        initTabItem();
        mViewPager = viewPager;
        // Removing the listener before adding it keeps repeated setup calls from registering it
        // twice.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        initFromViewPager();
    }

    private void initFromViewPager() {
        if (mViewPager != null) {
            // The pager's adapter must already be set, because the loop below asks it for page
            // titles.
            mCurrentPosition = mViewPager.getCurrentItem();
            setTabStyle(mCurrentPosition);
            for (int i = 0; i < mTabItems.size(); i++) {
                // Titles are applied only to children that are TextViews; TabItems are
                // LinearLayouts and keep their XML text.
                setText(i, mViewPager.getAdapter().getPageTitle(i));
            }
        }
    }

    public void setCurrentPosition(int position) {
        if (mTabItems.isEmpty()) {
            // Rebuilds the list when it is empty.
            initTabItem();
        }
        mCurrentPosition = position;
        if (mCurrentPosition != mViewPager.getCurrentItem()) {
            // Jumps without animation; a change of page also fires onPageSelected, which applies
            // the same style again.
            mViewPager.setCurrentItem(position, false);
        }
        // The style is applied directly as well, so it updates even when the pager is already on
        // this page.
        setTabStyle(position);
    }

    private void setTabStyle(int position) {
        for (int i = 0; i < mTabItems.size(); i++) {
            View view = mTabItems.get(i);
            if (view instanceof TabItem) {
                TabItem tabItem = (TabItem) view;
                tabItem.setOnClicked(i == position);
            }
        }
    }

    private void setText(int position, CharSequence title) {
        View view = mTabItems.get(position);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(title);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state only to the recorded children; children added after the last
        // initTabItem keep their own state.
        for (int i = 0; i < mTabItems.size(); i++) {
            mTabItems.get(i).setEnabled(enabled);
        }
    }
}
