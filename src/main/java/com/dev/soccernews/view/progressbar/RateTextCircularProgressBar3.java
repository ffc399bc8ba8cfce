/*
 * Stacks a CircularProgressBar3 ring and a centred white TextView in one FrameLayout, both filling
 * the parent, so a rate label appears over the ring. Every setter forwards to one of the two
 * children; ring options that are not forwarded can be reached through getCircularProgressBar().
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RateTextCircularProgressBar3 extends FrameLayout {
    private CircularProgressBar3 mCircularProgressBar;
    private TextView mRateText;

    public RateTextCircularProgressBar3(Context context) {
        super(context);
        init();
    }

    public RateTextCircularProgressBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The ring is added before the text, so the FrameLayout draws the label on top of it.
     */
    private void init() {
        mCircularProgressBar = new CircularProgressBar3(getContext());
        addView(mCircularProgressBar);
        // The same params object is shared by both children.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mCircularProgressBar.setLayoutParams(lp);
        mRateText = new TextView(getContext());
        addView(mRateText);
        mRateText.setLayoutParams(lp);
        mRateText.setGravity(Gravity.CENTER);
        mRateText.setTextColor(Color.WHITE);
    }

    /**
     * Ring values take effect in CircularProgressBar3; this view keeps no copy of max, progress or
     * colours.
     */
    public void setMax(int max) {
        mCircularProgressBar.setMax(max);
    }

    public void setProgress(double progress) {
        mCircularProgressBar.setProgress(progress);
    }

    public void setPrimaryColor(int color) {
        mCircularProgressBar.setPrimaryColor(color);
    }

    public CircularProgressBar3 getCircularProgressBar() {
        return mCircularProgressBar;
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels.
     */
    public void setTextSize(float size) {
        mRateText.setTextSize(size);
    }

    public void setCircleWidth(float width) {
        mCircularProgressBar.setCircleWidth(width);
    }

    public void setTextColor(int color) {
        mRateText.setTextColor(color);
    }

    public void setStartAngle(int angle) {
        mCircularProgressBar.setStartAngle(angle);
    }

    public void setBgColor(int color) {
        // Sets the ring's track colour (CircularProgressBar3 keeps it for drawing).
        mCircularProgressBar.setBackgroundColor(color);
    }

    /**
     * The label is set independently of progress, so callers format and update it themselves.
     */
    public void setText(CharSequence text) {
        mRateText.setText(text);
    }
}
