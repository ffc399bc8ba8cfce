/*
 * Stores the value in setData and redraws. onDraw turns the canvas -90 degrees so angle zero
 * points up, then draws the track and then the value arc. onMeasure keeps the view square so the
 * ring stays round.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

/**
 * Ring for a 0 to 10 value: a grey track and, from twelve o'clock clockwise, an arc filled with a
 * yellow-to-red gradient; 5 fills half the ring.
 */
public class GradientCircleView extends View {
    static final int[] COLORS = {0xFFF5B921, 0xFFE84A3F};
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();
    private float mStrokeWidth = 20f;
    private double mData;

    public GradientCircleView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setData(double data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // The radius is inset by half the stroke so the stroke stays inside the view: in a 200 px
        // square, radius = 100 - 10 = 90.
        float radius = Math.min(x, y) - mStrokeWidth / 2;
        mRectF.set(x - radius, y - radius, x + radius, y + radius);
        canvas.rotate(-90, x, y);
        // The shader must be cleared first, since the gradient set by the previous draw would
        // otherwise paint over the grey track colour.
        mPaint.setShader(null);
        mPaint.setColor(ResourceUtils.getColor(R.color.gray_light));
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
        mPaint.setShader(new SweepGradient(x, y, COLORS, null));
        // The sweep is 36 degrees per unit, so data 7.5 sweeps 270 degrees.
        canvas.drawArc(mRectF, 0, (float) (360 * mData / 10), false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(min, min);
    }
}
