package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Overlays a centred TextView on a CircularProgressBar2 (one ring split by an array of shares);
 * both fill this frame.
 */
public class RateTextCircularProgressBar2 extends FrameLayout {
    private CircularProgressBar2 mCircularProgressBar;
    private TextView mRateText;

    public RateTextCircularProgressBar2(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircularProgressBar = new CircularProgressBar2(getContext());
        addView(mCircularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRateText = new TextView(getContext());
        addView(mRateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRateText.setGravity(Gravity.CENTER);
    }

    public void setCircleWidth(float width) {
        mCircularProgressBar.setCircleWidth(width);
    }

    /**
     * Needs at least as many colours as the progress array has entries.
     */
    public void setPrimaryColorArr(int[] colors) {
        mCircularProgressBar.setPrimaryColorArr(colors);
    }

    public void setProgressArr(double[] progress) {
        mCircularProgressBar.setProgressArray(progress);
    }

    public void setText(CharSequence text) {
        mRateText.setText(text);
    }

    public void setTextColor(int color) {
        mRateText.setTextColor(color);
    }
}
