/*
 * Draws one or more numeric series as lines in a view whose height is half its measured width. It
 * always draws a bottom axis, and can also draw a left axis and grid lines. setData stores the
 * series and invalidates. onDraw then picks a rounded tick step for the y axis, reports the five
 * tick labels through OnPointsListener, and draws. setLineColors, disableBgLine and needBgLine
 * only change fields and do not invalidate, so call them before setData or redraw afterwards. One
 * Paint and one Path are reused for every stroke.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    public static final int ORIENTATION_VERTICAL = 1, ORIENTATION_HORIZONTAL = 2;

    /**
     * When false, both the left axis and the grid lines are skipped, and nothing here sets it back
     * to true.
     */
    private boolean needBgLine = true;

    /***
     * 背景线的颜色
     */
    private int mBgLineColor;
    /***
     * xy坐标线的颜色
     */
    private int mXYLineColor;

    /**
     * Zero matches neither orientation constant, so no grid lines are drawn until needBgLine sets
     * one, even while needBgLine is true.
     */
    private int orientation = 0;

    /***
     * 数据
     */
    private List<Double>[] mData;
    /***
     * 每组数据对应的颜色
     */
    private int[] mColorArr;
    /**
     * Its colour, width and style are set again before each drawing step in onDraw, because
     * settings carry over from the previous step and the previous draw.
     */
    private Paint mLinePaint;
    private Path mPath;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mXYLineColor = mBgLineColor = Color.parseColor("#7A8499");
        initView();
    }

    /***
     * 初始化view
     */
    private void initView() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
    }

    /***
     * 画线
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && mData.length > 0) {
            int xEachWidth;
            // The first series sets the x spacing for all series. It must not be null, since its
            // size is read here. Integer division applies: width 1000 with six points gives 200 px
            // per step, which can leave a few pixels unused at the right. A single point gets the
            // full width.
            if (mData[0].size() > 1) {
                xEachWidth = getWidth() / (mData[0].size() - 1);
            } else {
                xEachWidth = getWidth();
            }
            // Starts at zero, so all-negative data is scaled like all-zero data.
            double max = 0;
            for (List<Double> series : mData) {
                for (Double value : series) {
                    if (value > max) {
                        max = value;
                    }
                }
            }
            // One fifth of the peak, rounded up, is snapped to a tick step. For example, peak 37
            // gives ceil(7.4) = 8, which becomes 10, so the axis spans 0 to 50. Peak 0 gives 1,
            // peaks up to 10 give 2, up to 50 give 10, and up to 100 give 20. Any higher peak
            // gives 30, so values over 150 fall above the top edge.
            max = Math.ceil(max / 5);
            int tickStep = (int) max;
            if (tickStep <= 0) {
                tickStep = 1;
            } else if (tickStep <= 2) {
                tickStep = 2;
            } else if (tickStep <= 10) {
                tickStep = 10;
            } else if (tickStep <= 20) {
                tickStep = 20;
            } else {
                tickStep = 30;
            }
            int yHeight = 5 * tickStep;
            // The same points list is cleared, refilled and handed to the listener on every
            // redraw, ordered bottom to top (for example 10 to 50). A listener that keeps the
            // labels must copy them.
            if (listener != null) {
                clearPoints();
                points.add(String.valueOf(tickStep));
                points.add(String.valueOf(tickStep * 2));
                points.add(String.valueOf(tickStep * 3));
                points.add(String.valueOf(tickStep * 4));
                points.add(String.valueOf(tickStep * 5));
                listener.onPoints(points);
            }
            // Pixels per unit, unrounded, so the lines meet the grid lines and tick labels.
            float yEachHeight = (float) getHeight() / yHeight;
            // mXYLineColor is set only in the constructor, so the axes always use the default
            // grey.
            mLinePaint.setColor(mXYLineColor);
            mLinePaint.setStrokeWidth(1);
            if (needBgLine) {
                canvas.drawLine(0, 0, 0, getHeight(), mLinePaint);
            }
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mLinePaint);
            if (needBgLine) {
                switch (orientation) {
                    case ORIENTATION_HORIZONTAL:
                        mLinePaint.setColor(mBgLineColor);
                        // Lines at i/5 of the height, for i = 0 to 4, sit at 5, 4, 3, 2 and 1
                        // times tickStep counted from the top. The zero line is the bottom axis.
                        float lineDistance = (getHeight() / 5f);
                        for (int i = 0; i < 5; i++) {
                            canvas.drawLine(0, lineDistance * i, getWidth(), lineDistance * i, mLinePaint);
                        }
                        break;
                    case ORIENTATION_VERTICAL:
                        mLinePaint.setColor(mBgLineColor);
                        // Starts at i = 1 so the fifth line lies on the right edge, leaving x = 0
                        // to the left axis.
                        lineDistance = (getWidth() / 5f);
                        for (int i = 1; i <= 5; i++) {
                            canvas.drawLine(lineDistance * i, 0, lineDistance * i, getHeight(), mLinePaint);
                        }
                        break;
                }
            }
            // Switches the shared paint to 5 px strokes for the series; the drawLine calls above
            // do not depend on the style.
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setStrokeWidth(5);
            for (int i = 0; i < mData.length; i++) {
                List<Double> list = mData[i];
                if (list != null && list.size() > 0) {
                    // setLineColors must have been given at least one colour per series before
                    // drawing.
                    mLinePaint.setColor(mColorArr[i]);
                    mPath.reset();
                    // Canvas y grows downward, so each scaled value is subtracted from the height.
                    // With height 500 and an axis of 0 to 50 (10 px per unit), value 37 lands at y
                    // = 130.
                    mPath.moveTo(0, (float) (getHeight() - list.get(0) * yEachHeight));
                    for (int j = 1; j < list.size(); j++) {
                        mPath.lineTo(xEachWidth * j, (float) (getHeight() - list.get(j) * yEachHeight));
                    }
                    canvas.drawPath(mPath, mLinePaint);
                }
            }
        }
    }

    /**
     * Receives the five y-axis tick labels computed in onDraw, as decimal strings.
     */
    public interface OnPointsListener {
        void onPoints(ArrayList<String> points);
    }

    private OnPointsListener listener;

    public void setOnPointsListener(OnPointsListener listener) {
        this.listener = listener;
    }

    private void clearPoints() {
        points.clear();
    }

    private ArrayList<String> points = new ArrayList<>();

    /***
     * 设置数据源
     * @param data
     */
    public void setData(ArrayList<Double>... data) {
        // Each argument is one series. Null entries after the first are skipped when drawing.
        this.mData = data;
        invalidate();
    }

    /***
     * 设置每一组数据对应的颜色，数组长度须与线数量相同
     * @param colors
     */
    public void setLineColors(int[] colors) {
        this.mColorArr = colors;
    }

    /**
     * Turns background lines off.
     */
    public void disableBgLine() {
        needBgLine = false;
    }

    /**
     * Sets the orientation and colour for the grid; it does not re-enable lines turned off by
     * disableBgLine.
     */
    public void needBgLine(int orientation, int color) {
        // Leaves mXYLineColor alone, so only the grid lines take the new colour.
        this.orientation = orientation;
        mBgLineColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's result is replaced: the width follows the spec and the height is forced
        // to half of it. For example, 720 wide gives 360 high, whatever height the layout asked
        // for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = width / 2;
        setMeasuredDimension(width, height);
    }


}
