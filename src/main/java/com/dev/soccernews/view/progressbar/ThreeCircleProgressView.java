/*
 * Draws three concentric progress rings, outer red, middle green and inner blue, each filled
 * clockwise from the three o'clock position in proportion to a percentage, with a white leader
 * line and a percentage label to the right of each ring. setData stores the three percentages,
 * onDraw lays out the rings from the view's centre, and onMeasure makes the height half the width.
 * setData does not invalidate, so new values show on the next redraw.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

import java.util.List;

public class ThreeCircleProgressView extends View {
    private Paint mPaint;
    private Paint mTextPaint;
    private RectF mRectF;
    private RectF mRectF2;
    private RectF mRectF3;
    private int mBackgroundColor;
    private float mStrokeWidth;
    private float mStrokeWidthPx;
    /**
     * Percentages for the outer, middle and inner rings; 100 fills a ring completely.
     */
    private int data1, data2, data3;

    public ThreeCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mRectF = new RectF();
        mRectF2 = new RectF();
        mRectF3 = new RectF();
        mBackgroundColor = Color.parseColor("#FF263B2E");
        mStrokeWidth = 16;
        mStrokeWidthPx = DimenUtils.dp2px(mStrokeWidth);
        initView();
    }

    public ThreeCircleProgressView(Context context) {
        this(context, null);
    }

    private void initView() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(DimenUtils.sp2px(14));
        mTextPaint.setColor(ResourceUtils.getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer ring's radius is half the smaller side: at 400 by 200, dx is 200, dy is 100
        // and min is 100.
        int dx = this.getWidth() / 2;
        int dy = this.getHeight() / 2;
        int min;
        if (dx < dy) {
            min = dx;
        } else {
            min = dy;
        }

        // Insetting by half the stroke keeps the ring's stroke inside its box, and every ring is
        // also shifted 70 px left to leave room for labels, so the example's outer box spans 38 to
        // 222 across and 8 to 192 down.
        float offset = mStrokeWidth / 2;
        mRectF.top = dy - min + offset;
        mRectF.bottom = dy + min - offset;
        mRectF.left = dx - min + offset - 70;
        mRectF.right = dx + min - offset - 70;

        mPaint.setColor(mBackgroundColor);
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        mPaint.setColor(ResourceUtils.getColor(R.color.red));
        // Sweep is the percentage of 360 degrees, so 75 sweeps 270 degrees; the float divisor
        // keeps the division from truncating to zero.
        canvas.drawArc(mRectF, 0, 360 * (data1 / 100f), false, mPaint);
        mPaint.setColor(ResourceUtils.getColor(R.color.white));
        mPaint.setStrokeWidth(2);
        // All three labels share this x, right of the outer ring; in the example it is 130 + 100 +
        // 30 = 260.
        float labelX = mRectF.centerX() + min + 30;
        canvas.drawLine(mRectF.centerX(), 10, labelX,
                10, mPaint);
        canvas.drawText(data1 + "%", labelX,
                DimenUtils.sp2px(14), mTextPaint);

        // Each inner ring's radius is 25 px smaller than the one outside it, around the same
        // centre.
        min = min - 25;
        mRectF2.top = dy - min + offset;
        mRectF2.bottom = dy + min - offset;
        mRectF2.left = dx - min + offset - 70;
        mRectF2.right = dx + min - offset - 70;
        // The stroke was narrowed to 2 for the leader line, so it must be restored before this
        // ring is drawn.
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mBackgroundColor);
        canvas.drawArc(mRectF2, 0, 360, false, mPaint);
        mPaint.setColor(ResourceUtils.getColor(R.color.green));
        canvas.drawArc(mRectF2, 0, 360 * (data2 / 100f), false, mPaint);
        mPaint.setColor(ResourceUtils.getColor(R.color.white));
        mPaint.setStrokeWidth(2);
        canvas.drawLine(mRectF2.centerX(), mRectF2.centerY() + min -
                        10, labelX,
                mRectF2.centerY() + min - 10, mPaint);
        canvas.drawText(data2 + "%", labelX,
                mRectF2.centerY() + min, mTextPaint);

        min = min - 25;
        mRectF3.top = dy - min + offset;
        mRectF3.bottom = dy + min - offset;
        mRectF3.left = dx - min + offset - 70;
        mRectF3.right = dx + min - offset - 70;
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mBackgroundColor);
        canvas.drawArc(mRectF3, 0, 360, false, mPaint);
        mPaint.setColor(ResourceUtils.getColor(R.color.blue));
        canvas.drawArc(mRectF3, 0, 360 * (data3 / 100f), false, mPaint);
        mPaint.setColor(ResourceUtils.getColor(R.color.white));
        mPaint.setStrokeWidth(2);
        canvas.drawLine(mRectF3.centerX() + min -
                        10, mRectF3.centerY(), labelX,
                mRectF3.centerY(), mPaint);
        canvas.drawText(data3 + "%", labelX,
                mRectF3.centerY(), mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(w, w / 2);
    }

    public void setData(List<Integer> data) {
        // Null or fewer than three values leave the previous percentages untouched; extra values
        // are ignored.
        if (data == null || data.size() < 3) {
            return;
        }
        data1 = data.get(0);
        data2 = data.get(1);
        data3 = data.get(2);
    }
}
