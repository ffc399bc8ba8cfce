/*
 * Runs the ScrollView's own handling first and then the listener; setting a listener replaces the
 * previous one, and null stops forwarding.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to one listener.
 */
public class MyScrollView extends ScrollView {
    private OnScrollChangedListener mListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // No listener is set by default, so scrolling still works before
        // setOnScrollChangedListener is called.
        if (mListener != null) {
            mListener.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
