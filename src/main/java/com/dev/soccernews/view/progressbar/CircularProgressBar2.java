/*
 * Draws a square ring divided into consecutive colored arcs, one per entry of the share array,
 * each sized by its share of the array's total. setProgressArray stores the array and invalidates.
 * Colors come from mColorArr, which needs at least as many entries as there are shares. onDraw
 * reads the array, so it must be set before the first draw. A non-positive total draws nothing.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类似 distribution compass 圆环
 */
public class CircularProgressBar2 extends View {
    /**
     * 进度条
     */
    private double[] mProgressArr;

    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();

    private int mBackgroundColor = 0xFFFFFFFF;
    private int[] mColorArr;
    private float mStrokeWidth = 10f;

    public CircularProgressBar2(Context context) {
        super(context);
    }

    public CircularProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     *
     * @param progress 数组情况 [胜，平，负]
     */
    public void setProgressArray(double[] progress) {
        mProgressArr =progress;
        invalidate();
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setPrimaryColorArr(int[] mColor) {
        this.mColorArr= mColor;
    }

    public void setCircleWidth(float mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double sum = 0;
        // Shares are summed first so each arc's angle is its fraction of the total.
        for (double share:mProgressArr ) {
            sum+=share;
        }
        if (sum <= 0) {
            return;
        }
        int x = getWidth() / 2;
        int y = getHeight() / 2;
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
        int startAngle = 0;
        // Arcs start at 3 o'clock and follow clockwise. Each sweep except the last is truncated to
        // int by the compound assignment, and the last takes the remainder so the ring closes:
        // [1,2,4] sums to 7, giving 51, 102 and 360-153=207.
        for (int i=0;i<mProgressArr.length;i++){
            int sweepAngle=0;
            mPaint.setColor(mColorArr[i]);
            if (i!=mProgressArr.length-1){
                sweepAngle+=360*(mProgressArr[i]/sum);
            }else  {
                sweepAngle=360-startAngle;
            }
            canvas.drawArc(mRectF, startAngle, sweepAngle, false, mPaint);
            startAngle+=sweepAngle;
            // Once earlier arcs fill the circle, the remaining entries are skipped, e.g. [5,0,0]
            // stops after one 360-degree arc.
            if (startAngle==360){
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(min, min);
    }

}
