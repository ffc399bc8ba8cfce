/*
 * Draws a square ring gauge whose track is trimmed symmetrically around the bottom by mStartAngle,
 * overlaid with a primary-color arc proportional to mProgress/mDuration. Call setMax before
 * setProgress, since setProgress caps the value at the current maximum before invalidating. The
 * color, width and start-angle setters only store values for the next draw.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条
 */
public class CircularProgressBar3 extends View {
    private double mDuration;
    private double mProgress;
    /**
     * 开始角度
     */
    private int mStartAngle = 0;
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();

    private int mBackgroundColor = 0xFFFFFFFF;
    private int mPrimaryColor = 0xFFFF0000;
    private float mStrokeWidth = 10f;

    public CircularProgressBar3(Context context) {
        super(context);
    }

    public CircularProgressBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Negative values become 0; the current progress is neither re-capped nor redrawn.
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
        // Half the smaller side; the rect below is inset by half the stroke so the ring stays
        // inside the view.
        int radius = x < y ? x : y;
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
        int startAngle = 90+mStartAngle;
        int realAngle=360-mStartAngle*2;
        int endAngle = startAngle + realAngle;
        // 120 + 300 = 420 exceeds 360, so the track is drawn as 120..360 plus 0..60.
        if (endAngle > 360) {
            canvas.drawArc(mRectF, startAngle, 360 - startAngle, false, mPaint);
            canvas.drawArc(mRectF, 0, endAngle - 360, false, mPaint);
        } else {
            canvas.drawArc(mRectF, startAngle, endAngle - startAngle, false, mPaint);
        }

        //一级进度条
        mPaint.setColor(mPrimaryColor);
           // endAngle is reused here as a sweep length, not an absolute angle: progress 50 of 100
           // over a 300-degree track gives 150, drawn from 120 to 270.
           endAngle = (int) (( mProgress /mDuration) * realAngle);
            if (endAngle > 360) {
                canvas.drawArc(mRectF, startAngle, 360 - startAngle, false, mPaint);
                canvas.drawArc(mRectF, 0, endAngle - 360, false, mPaint);
            } else {
                canvas.drawArc(mRectF, startAngle, endAngle, false, mPaint);
            }
        canvas.save();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(min, min);
    }

    private double getRateOfProgress() {
        return mProgress / mDuration;
    }
    public void setStartAngle(int mStartAngle) {
        this.mStartAngle = mStartAngle;
    }
}
