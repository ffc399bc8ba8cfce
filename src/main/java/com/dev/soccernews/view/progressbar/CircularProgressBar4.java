/*
 * Draws a square ring split into colored arcs, one per share, then writes each share's truncated
 * value plus a fixed per-index suffix just outside the midpoint of its arc. A first pass lays out
 * the arcs and records each arc's midpoint angle in mids. A second pass turns those angles into
 * label positions using quadrant-specific pixel offsets. setProgressArray stores the array and
 * invalidates. mColorArr needs a color for every share, and mids holds three entries, so the array
 * can hold at most three shares.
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
public class CircularProgressBar4 extends View {
    /**
     * 进度条
     */
    private double[] mProgressArr;

    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private RectF mRectF = new RectF();

    private int mBackgroundColor = 0xFFFFFFFF;
    private int[] mColorArr;
    private float mStrokeWidth = 10f;

    public CircularProgressBar4(Context context) {
        super(context);
    }

    public CircularProgressBar4(Context context, AttributeSet attrs) {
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
    /**
     * Midpoint angle of each arc in degrees, filled by the arc pass and read by the label pass.
     */
    private int[] mids=new int[3];
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // nothing to draw before setProgressArray
        if (mProgressArr == null) {
            return;
        }
        double sum = 0;
        for (double share:mProgressArr ) {
            sum+=share;
        }
        if (sum <= 0) {
            return;
        }
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // The conditional binds before the subtraction, so a narrower-than-tall view uses x and
        // any other uses y-100; a square 400x400 view gives radius 100.
        int radius = x < y ? x : y-100;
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
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextSize(30);
        //圆弧
        int startAngle = 0;
        for (int i=0;i<mProgressArr.length;i++){
            int sweepAngle=0;
            mPaint.setColor(mColorArr[i]);
            mPaint.setStrokeWidth(mStrokeWidth);
            if (i!=mProgressArr.length-1){
                sweepAngle+=360*(mProgressArr[i]/sum);
            }else  {
                sweepAngle=360-startAngle;
            }
            // The midpoint uses the untruncated share, e.g. [1,1,2] gives arcs 0..90, 90..180 and
            // 180..360, with mids 45, 135 and 270.
            mids[i]=(int)(startAngle+(360*(mProgressArr[i]/sum))/2);
            canvas.drawArc(mRectF, startAngle, sweepAngle, false, mPaint);
            startAngle+=sweepAngle;
        }
        for (int i=0;i<mProgressArr.length;i++){
            mTextPaint.setColor(mColorArr[i]);
            int mid=mids[i];
            // With y pointing down, cos and sin of this angle follow the same
            // clockwise-from-3-o'clock direction as drawArc.
            int midx=(int)(mRectF.centerX()+ radius * Math.cos(mid * 3.1415926 / 180));
            int midy=(int)(mRectF.centerY()+ radius * Math.sin(mid * 3.1415926 / 180));
            // A label landing at the same integer angle as the previous one gets an extra shift in
            // its quadrant branch.
            boolean sameAsPrevious=false;
            if (i>0){
                if (mid==mids[i-1]){
                    sameAsPrevious=true;
                }
            }
            // Offsets push text outward by quadrant: bottom-right, bottom-left, top-left, then
            // top-right, with y as drawText's baseline.
            if (mid>=0&&mid<90){
                midx+=25;
                midy+=30;
                if (sameAsPrevious)midy+=40;
            }else if(mid>=90&&mid<180){
                midx-=45;
                midy+=35;
                if (sameAsPrevious){
                    midx-=20;
                    midy-=30;
                }
            }else if(mid>=180&&mid<270){
                midx-=45;
                midy-=45;
                if (sameAsPrevious)midy-=60;
            }else {
                midx+=25;
                midy-=35;
                if (sameAsPrevious)midy+=40;
            }
            // The label is the share truncated to int, followed by the suffix from getText.
            canvas.drawText(((int)mProgressArr[i])+ getText(i),midx,midy,mTextPaint);
        }
    }
    /**
     * Fixed suffix for indices 0, 1 and 2; any other index yields an empty string.
     */
    private String getText(int i){
        String result="";
        switch (i) {
            case 0:
                result = "赢";
                break;
            case 1:
                result = "走";
                break;
            case 2:
                result = "输";
                break;
        }
        return result;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(min, min);
    }

}
