/*
 * Pager adapter for a looping banner. getCount repeats the data list three times, and a four-slot
 * view array is reused by position modulo 4, so pages are bound again rather than recreated, and
 * destroyItem leaves views attached. When the pager settles on its first or last page, the
 * listener jumps without animation to the page showing the same item in the middle copy, which
 * gives endless scrolling. Auto-play posts delayed messages to an InnerHandler built on this
 * adapter; any page scroll or selection resets mStartTime, so manual swiping postpones the next
 * automatic advance.
 */
package com.dev.appbase.ui.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dev.appbase.util.common.HandlerAble;
import com.dev.appbase.util.common.InnerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 多页面处理 避免过多创建/销毁页面
 * 支持无限滚动
 */

public abstract class BannerAdapter extends PagerAdapter implements HandlerAble {

    private final List<Object> mDataList = new ArrayList<>();
    /**
     * Number of copies of the data the pager sees; with 3 items, getCount is 9.
     */
    private static final int MULTIPLE_DATA_COUNT = 3;

    public int getDataCount() {
        return mDataList.size();
    }

    public void clearDataList() {
        mDataList.clear();
    }

    public void addDataList(List<?> dataList) {
        mDataList.addAll(dataList);
    }

    private static final int MAX_VIEW_COUNT = 4;
    /**
     * Pages whose positions differ by a multiple of 4 share a slot, so any four consecutive
     * positions use four distinct views.
     */
    private View[] views = new View[MAX_VIEW_COUNT];

    public View getView(int position) {
        // Adding MAX_VIEW_COUNT before the modulo keeps the index non-negative for positions down
        // to -4.
        return views[(position + MAX_VIEW_COUNT) % MAX_VIEW_COUNT];
    }

    private View setView(int position, View view) {
        views[(position + MAX_VIEW_COUNT) % MAX_VIEW_COUNT] = view;
        return view;
    }

    protected View createView(Context context, int position) {
        return new ImageView(context);
    }

    private Object getData(int position) {
        // Wraps the page position onto the data list: with 3 items, positions 1, 4 and 7 all bind
        // item 1.
        return mDataList.get(position % mDataList.size());
    }

    @Override
    public int getCount() {
        // One item with mSingleCanScroll off yields a single fixed page. Otherwise the count is
        // size times three, which is 0 for an empty list, so no page is requested.
        return mDataList.size() != 1 || mSingleCanScroll ? mDataList.size() * MULTIPLE_DATA_COUNT : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected abstract void dataBindView(int position, Object data, View view);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = getView(position);
        if (v == null) {
            // A view is created only the first time its slot is used, and createView receives the
            // data index, not the pager position.
            v = setView(position, createView(container.getContext(), position % mDataList.size()));
        }
        int childIndex = container.indexOfChild(v);
        // The slot's view may still be attached from an earlier position, because destroyItem
        // never removes it. It must be detached first, since adding a child that already has a
        // parent throws.
        if (childIndex >= 0) {
            container.removeView(v);
        }
        dataBindView(position % mDataList.size(), getData(position), v);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    private ViewPager mViewPager;

    @Override
    public void startUpdate(ViewGroup container) {
        // Captures the pager on the first update only; removing the listener before adding it
        // keeps it from being registered twice.
        if (mViewPager == null && container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
            mViewPager.removeOnPageChangeListener(mPagerChangeListener);
            mViewPager.addOnPageChangeListener(mPagerChangeListener);
        }
    }

    private static final int WHAT_AUTO_PLAY = 1;
    private InnerHandler mHandler = new InnerHandler(this);
    private boolean mAutoPlay;
    private boolean mSingleCanScroll;
    /**
     * Auto-play interval in milliseconds. mStartTime marks the last scroll, selection or automatic
     * advance.
     */
    private long mAutoPalyTime = 3000;
    private long mStartTime;

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Clearing pending messages first means toggling auto-play never leaves more than one
        // timer chain running.
        mHandler.removeMessages(WHAT_AUTO_PLAY);
        if (mAutoPlay) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_AUTO_PLAY), mAutoPalyTime);
        }
    }

    public void setSingleCanScroll(boolean singleCanScroll) {
        mSingleCanScroll = singleCanScroll;
    }

    public List<Object> getDataList() {
        return mDataList;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_AUTO_PLAY:
                mHandler.removeMessages(WHAT_AUTO_PLAY);
                long markTime = System.currentTimeMillis();
                long delayTime;
                // Advance only after a full interval without page activity; otherwise reschedule
                // for the remaining time. Example: a last scroll at 1000 ms and the message firing
                // at 3000 ms give an elapsed 2000, so the next check comes in 1000 ms.
                if (markTime - mStartTime >= mAutoPalyTime) {
                    delayTime = mAutoPalyTime;
                    // mViewPager is null until startUpdate has run, and a single item that cannot
                    // scroll never advances.
                    if (mViewPager != null && (getDataCount() != 1 || mSingleCanScroll)) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                    mStartTime = System.currentTimeMillis();
                } else {
                    delayTime = mAutoPalyTime - (markTime - mStartTime);
                }
                // The chain stops once setAutoPlay(false) clears mAutoPlay.
                if (mAutoPlay) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_AUTO_PLAY), delayTime);
                }
                break;
        }
        return true;
    }

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Loop correction at idle: with 3 items and 9 pages, resting on page 0 jumps to 3, and
            // resting on page 8 jumps to 9-3-1=5. Each pair shows the same item, and animation is
            // off, so the jump cannot be seen.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (getDataCount() != 1 || mSingleCanScroll) {
                    int index = mViewPager.getCurrentItem();
                    if (index == 0) {
                        mViewPager.setCurrentItem(getDataCount(), false);
                    } else if (index == getCount() - 1) {
                        mViewPager.setCurrentItem(getCount() - getDataCount() - 1, false);
                    }
                }
            }
            mStartTime = System.currentTimeMillis();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mStartTime = System.currentTimeMillis();
        }
    };

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Every page is bound again on notifyDataSetChanged, since a slot's view is reused for new data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
