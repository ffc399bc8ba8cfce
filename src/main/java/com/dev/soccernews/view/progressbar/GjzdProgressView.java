/*
 * Draws a square percentage ring over a bitmap background: a thin outer circle in the primary
 * color, a thin track in mBackgroundColor inset 35 pixels, and a thick primary-color arc over that
 * track sweeping progress percent of 360 degrees from 3 o'clock. setProgress and setPrimaryColor
 * only store values, so callers invalidate afterwards.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

public class GjzdProgressView extends View {

    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private RectF mRectF2 = new RectF();

    /**
     * Read as a percentage: onDraw divides it by 100.
     */
    private double progress;

    private int mBackgroundColor = ResourceUtils.getColor(R.color.gray_light);
    private int mPrimaryColor = 0xFFFF0000;
    private float mStrokeWidth = 25f;

    public GjzdProgressView(Context context) {
        this(context,null);
    }

    public GjzdProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setPrimaryColor(int color) {
        mPrimaryColor = color;
    }

    private void initView(){
        // The image becomes the view background, so the arcs are drawn over it.
        setBackgroundResource(R.mipmap.waiquan);
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w= getWidth();
        int h = getHeight();
        int x = w / 2;
        int y = h / 2;

        // In a square view x equals y, so radius is y-12, e.g. 138 for 300x300.
        int radius = x < y ? x : y - 12;
        float pieceWidth = mStrokeWidth / 2;
        mRectF.top = y - radius + pieceWidth;
        mRectF.bottom = y + radius - pieceWidth;
        mRectF.left = x - radius + pieceWidth;
        mRectF.right = x + radius - pieceWidth;

        mPaint.setColor(mPrimaryColor);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(mRectF,0,360,false,mPaint);

        // The second rect is 35 pixels further in on each side, placing the progress arc inside
        // the outer circle.
        mRectF2.top = y - radius + 35 + pieceWidth;
        mRectF2.bottom = y + radius -35 - pieceWidth;
        mRectF2.left = x - radius + 35 + pieceWidth;
        mRectF2.right = x + radius -35 - pieceWidth;

        //背景圆弧
        mPaint.setColor(mBackgroundColor);
        mPaint.setStrokeWidth(4);
        canvas.drawArc(mRectF2, 0, 360,false,mPaint);

        //当前进度圆弧
        mPaint.setColor(mPrimaryColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        // E.g. progress 25 sweeps 90 degrees, ending at the bottom.
        canvas.drawArc(mRectF2, 0, (float)(360.0*(progress/100.0)),false,mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(min, min);
    }

}
