/*
 * Draws a square ring gauge: a background arc spanning mRadian degrees with its gap centered at
 * the bottom, then a primary-color arc whose sweep is mProgress/mDuration of that span, starting
 * from the same angle. Call setMax before setProgress, because setProgress caps the value at the
 * current maximum and then invalidates to trigger onDraw. The color, width, radian and start-angle
 * setters only store values, which show up on the next redraw. onMeasure makes the view square,
 * with both sides taking the width-derived size.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条1
 */
public class CircularProgressBar extends View {
    /**
     * Upper bound set by setMax and the denominator of the progress ratio used in onDraw.
     */
    private double mDuration;
    private double mProgress;
    /**
     * 圆弧角度
     */
    private int mRadian = 360;
    /**
     * 开始角度
     */
    private int mStartAngle = 0;
    /**
     * One Paint is reused for both arcs; onDraw resets its stroke settings and swaps its color
     * between them.
     */
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();

    private int mBackgroundColor = 0xFFFFFFFF;
    private int mPrimaryColor = 0xFFFF0000;
    private float mStrokeWidth = 10f;

    private OnProgressChangeListener mOnChangeListener;

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        mOnChangeListener = l;
    }

    /**
     * Negative values become 0; an mProgress already above the new maximum is not re-capped, and
     * nothing is redrawn.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }

        mDuration = max;
    }


    public void setProgress(double progress) {
        if (progress > mDuration) {
            progress = mDuration;
        }

        this.mProgress = progress;

        invalidate();
    }



    /**
     * Overrides View.setBackgroundColor without calling super, so it recolors the ring track
     * instead of the view background.
     */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setPrimaryColor(int color) {
        mPrimaryColor = color;
    }

    public void setCircleWidth(float mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // Radius is half the smaller side, e.g. a 200x300 view gives x=100, y=150, radius=100.
        int radius = x < y ? x : y;
        // The stroke is centered on the oval edge, so insetting by half its width keeps it inside
        // the view: stroke 10 and radius 100 give an oval from 5 to 195.
        float pieceWidth = mStrokeWidth / 2;
        mRectF.top = y - radius + pieceWidth;
        mRectF.bottom = y + radius - pieceWidth;
        mRectF.left = x - radius + pieceWidth;
        mRectF.right = x + radius - pieceWidth;

        mPaint.setColor(mBackgroundColor);
        mPaint.setDither(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);

        //圆弧
        int startAngle = 0;
        // Angles run clockwise from 3 o'clock, so 90 is the bottom; for mRadian 270 and
        // mStartAngle 0, rest=90 and the arc starts at 135, leaving a gap from 45 to 135 around
        // the bottom. A full circle keeps startAngle 0 and ignores mStartAngle.
        if (mRadian < 360) {
            int rest = 360 - mRadian;
            startAngle = rest / 2 + 90+mStartAngle;
        }
        int endAngle = startAngle + mRadian;
        // An end past 360 is drawn as two pieces, e.g. 135 to 405 becomes 135..360 plus 0..45.
        if (endAngle > 360) {
            canvas.drawArc(mRectF, startAngle, 360 - startAngle, false, mPaint);
            canvas.drawArc(mRectF, 0, endAngle - 360, false, mPaint);
        } else {
            canvas.drawArc(mRectF, startAngle, endAngle - startAngle, false, mPaint);
        }

        //一级进度条
        mPaint.setColor(mPrimaryColor);
        // E.g. progress 50 of 100 on a 270-degree span sweeps 135 degrees from startAngle.
        canvas.drawArc(mRectF, startAngle, (float) (getRateOfProgress() * mRadian), false, mPaint);
        canvas.save();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height spec is ignored; both sides take the size derived from the width spec.
        setMeasuredDimension(min, min);
    }

    private double getRateOfProgress() {
        return mProgress / mDuration;
    }
    public void setRadian(int mRadian) {
        // Clamps to 0..360 so the gap computed in onDraw stays non-negative.
        if (mRadian > 360) {
            mRadian = 360;
        }
        if (mRadian < 0) {
            mRadian = 0;
        }
        this.mRadian = mRadian;
    }
    public void setStartAngle(int mStartAngle) {
        this.mStartAngle = mStartAngle;
    }
    public interface OnProgressChangeListener {
        void onChange(int duration, int progress, float rate);
    }
}
