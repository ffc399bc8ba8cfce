/*
 * Draws a slanted power bar: a light grey parallelogram across the full width, a coloured
 * parallelogram sized by progress against max, and ten white slanted dividers splitting it into
 * segments. Callers chain the setters and then call show(), which only invalidates so that onDraw
 * reads the new values.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

public class PowerProgressBar extends View {
    private Path path;
    private Path pathProgress;
    private Paint pathPaint;
    private Paint cutLinePaint;
    private double mProgress;
    private double mMax;
    private int mProgressColor = ResourceUtils.getColor(R.color.blue);
    /**
     * Colour of the background track drawn behind the progress shape.
     */
    private int mLastColor = Color.parseColor("#F5F5F5");

    public PowerProgressBar(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PowerProgressBar(Context context) {
        this(context, null);
    }

    public PowerProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        path = new Path();
        pathProgress = new Path();
        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pathPaint.setAntiAlias(true);
        cutLinePaint = new Paint();
        cutLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cutLinePaint.setColor(ResourceUtils.getColor(R.color.white));
        cutLinePaint.setAntiAlias(true);
    }

    public PowerProgressBar setProgressColor(int color) {
        mProgressColor = color;
        return this;
    }

    public PowerProgressBar setProgress(double progress) {
        mProgress = progress;
        return this;
    }

    public PowerProgressBar setMaxProgress(double max) {
        mMax = max;
        return this;
    }

    public void show() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamping writes back to the field. With mMax left at 0, any positive progress becomes 0
        // and no progress shape is drawn.
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        pathProgress.reset();
        path.reset();
        // Each fifth of the width holds four tenths for a segment and a ninth for a divider. At
        // width 500, integer maths gives itemWidth 100*4/10 = 40 and cutLineWidth 100/9 = 11.
        int itemWidth = (getWidth() / 5) * 4 / 10;
        int cutLineWidth = (getWidth() / 5) / 9;
        int itemHeight = getHeight();
        cutLinePaint.setStrokeWidth(cutLineWidth);

        // Horizontal shift between top and bottom edges, which gives the background, progress and
        // dividers the same slant.
        int xOff = 10;
        //画灰色的背景
        path.moveTo(xOff, 0);
        path.lineTo(0, itemHeight);
        path.lineTo(getWidth() - xOff, itemHeight);
        path.lineTo(getWidth(), 0);
        path.close();
        pathPaint.setColor(mLastColor);
        canvas.drawPath(path, pathPaint);

        //画进度条
        int cutLineCount = (int) (mProgress / (mMax / 10));//进度 整数部分 占多少个分割线宽度
        // With progress 3.5 of max 10, each tenth is 1, so cutLineCount is 3 whole segments and
        // last is the 0.5 remainder.
        double last = mProgress / (mMax / 10) - cutLineCount;//进度 小数部分 element
        if (mProgress > 0) {
            pathProgress.moveTo(xOff, 0);
            pathProgress.lineTo(0, itemHeight);
            // Whole segments include their trailing divider, so the width 500 example gives 51*3 +
            // 40*0.5 = 173.
            float progressWidth =
                    (float) ((itemWidth + cutLineWidth) * cutLineCount + itemWidth * last);
            pathProgress.lineTo(progressWidth, itemHeight);
            pathProgress.lineTo(progressWidth + xOff, 0);
            pathPaint.setColor(mProgressColor);
            canvas.drawPath(pathProgress, pathPaint);
        }

        //画空白分割线
        for (int i = 0; i < 10; i++) {
            // Divider i sits after i+1 segments and i dividers, centred on its own width and
            // shifted by xOff at the top; at width 500 the first is at 40 + 10 + 5 = 55.
            int startX = (i + 1) * itemWidth + i * cutLineWidth + xOff + cutLineWidth / 2;
            canvas.drawLine(startX,
                            0,
                            startX - xOff,
                            itemHeight,
                            cutLinePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is tied to width, so a 500 px wide bar measures 50 px tall.
        final int h = w / 10;
        setMeasuredDimension(w, h);
    }
}
