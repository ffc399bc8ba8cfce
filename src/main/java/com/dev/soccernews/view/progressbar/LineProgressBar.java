/*
 * Draws a horizontal stacked bar: a full-width track line, then one colored segment per share laid
 * end to end, each as wide as its share of the total. setProgressArr stores the array and
 * invalidates. setColorArr must supply a color for every share.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

/**
 * 横线进度条
 */
public class LineProgressBar extends View {
    /**
     * 进度条
     */
    private double[] mProgressArr;

    private Paint mPaint = new Paint();

    private int[] mColorArr;
    private float mStrokeWidth = 20f;
    private int bgColor= Color.parseColor("#FF2E2F2D");

    public LineProgressBar(Context context) {
        this(context,null);
    }

    public LineProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LineProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Replaces the field's Paint with one that has anti-aliasing and the initial stroke width.
        mPaint = new Paint();
        mPaint.setColor(ResourceUtils.getColor(R.color.light_cut_line));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = 0;
        // The line is centered half a stroke down, so its top edge sits at y=0.
        float startY = mStrokeWidth/2.0f;
        float stopX = 0;
        float stopY = startY;
        // The track color replaces the initView color on every draw.
        mPaint.setColor(bgColor);
        canvas.drawLine(0,startY,getWidth(),stopY,mPaint);

        double sum = 0;
        // With a null or empty array, only the track is drawn.
        if (mProgressArr==null||mProgressArr.length==0)return;
        for (double pro : mProgressArr){
            sum += pro;
        }

        for (int i = 0 ; i < mProgressArr.length ; i++){
            mPaint.setColor(mColorArr[i]);
            // Running end position, e.g. width 300 and [1,2] give segments 0..100 and 100..300.
            stopX = stopX + (float) ( (mProgressArr[i]/sum)*getWidth() );
            canvas.drawLine(startX,startY,stopX,stopY,mPaint);
            startX = stopX;
        }
    }

    public void setColorArr(int[] mColorArr){
        this.mColorArr = mColorArr;
    }

    public void setProgressArr(double[] progressArr) {
        mProgressArr=progressArr;
        invalidate();
    }
    public void setStrokeWidth(int strokeWidth){
        mStrokeWidth = strokeWidth;
    }

}
