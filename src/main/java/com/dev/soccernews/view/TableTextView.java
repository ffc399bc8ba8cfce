/*
 * Renders a grid of text cells from a row-by-row list of strings and draws grid lines over them.
 * Callers set it up through chained setters in a fixed order: setRowAndColumn, then
 * setColWeightSum, which allocates the width and height arrays that measuring, layout and drawing
 * read, then setData, then show, which builds one TextView per cell. onMeasure splits the width
 * among columns by weight and makes each row as tall as its tallest cell. onLayout places cells
 * left to right and top to bottom from those arrays. dispatchDraw paints the lines on top of the
 * cells.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

import java.util.ArrayList;
import java.util.Arrays;

public class TableTextView extends ViewGroup {

  private static final int STARTX = 0;

  private static final int STARTY = 0;

  /**
   * Stroke width in pixels for every grid line; the offsets of 1 and 2 in dispatchDraw are sized
   * against it.
   */
  private static final int BORDER = 2;

  private int mRow;

  private int mCol;

  /**
   * Keyed by row index 0 to mRow-1, with each list holding exactly mCol strings, as setData
   * enforces.
   */
  private SparseArray<ArrayList<String>> mDataList;

  /**
   * Relative column widths, one per column; only their ratios matter, since onMeasure divides each
   * by their total.
   */
  private double[] mWeightSum;

  /**
   * Column widths in pixels, recomputed on every measure and read by onLayout and dispatchDraw.
   */
  private int[] mColWidths;

  /**
   * Row heights in pixels, each the height of the tallest cell in that row after the first
   * measuring pass.
   */
  private int[] mRowHeights;

  // 每一个一行子View中，记录其高度的数组
  private int[] mItemHeights;

  // 是否有特殊的头部显示样式
  private boolean isHeaderSpecial;

  /*头部显示是否加粗*/
  private boolean isHeaderBold;

  /*头部文本大小*/
  private int mHeaderTextSize;

  /*头部文本颜色*/
  private int mHeaderTextColor;

  /**
   * Padding in pixels put on every cell; it counts towards the measured cell heights and so
   * towards the row heights.
   */
  private int mHorizontalPadding = DimenUtils.dp2px(4);

  private int mVerticalPadding = DimenUtils.dp2px(8);

  private int mLineColor = ResourceUtils.getColor(R.color.gray_dark);

  /**
   * Passed to TextView.setTextSize(float), so it is in sp, not pixels.
   */
  private int mContentTextSize = 13;

  private int mContentTextColor = ResourceUtils.getColor(R.color.white);

  // 最后一列子View内容，是否靠右对齐 true靠右，false 居中 （默认）
  private boolean lastColRight = false;

  /**
   * Calls super first so the lines are drawn over the cell backgrounds. The stroke of BORDER
   * pixels is centred on the coordinate, so the first lines sit at 1 and the whole stroke lands
   * inside the view.
   */
  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    Paint paint = new Paint();
    paint.setStrokeWidth(BORDER);
    paint.setColor(mLineColor);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    // 画竖向的线
    int startWidth = STARTX + 1;
    // 第一条线
    canvas.drawLine(startWidth, STARTY, startWidth, STARTY + getHeight(), paint);
    //循环绘制列
    for (int i = 0; i < mColWidths.length; i++) {
      // Each vertical line sits at the running sum of column widths. For example, widths 150, 75
      // and 75 give lines at 151, 226 and 300, after the last one is pulled back by 1.
      startWidth += mColWidths[i];
      if (i == mColWidths.length - 1) {  // 最后一条线需要减去1像素
        startWidth -= 1;
      }
      canvas.drawLine(startWidth, STARTY, startWidth, STARTY + getHeight(), paint);
    }

    // 画横向的线
    int startHeight = STARTY + 1;
    // 第一条线
    canvas.drawLine(STARTX, startHeight, STARTX + getWidth(), startHeight, paint);
    //循环绘制行
    for (int i = 0; i < mRowHeights.length; i++) {
      // Rows use the same running sum. For example, row heights 40 and 52, with the view 92 tall,
      // give lines at 41 and 91.
      startHeight += mRowHeights[i];
      if (i == mRowHeights.length - 1) {  // 最后一条线需要减去2像素
        startHeight -= 2;
      }
      canvas.drawLine(STARTX, startHeight, STARTX + getWidth(), startHeight, paint);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // setColWeightSum must have run first, since mWeightSum, mColWidths and mRowHeights are
    // dereferenced here.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    double weightSumCount = 0.0d;
    for (double each : mWeightSum) {
      weightSumCount += each;
    }
    // Widths are truncated to int. With width 100 and weights {1,1,1}, each column is 33 and the
    // last pixel stays unused; weights {2,1,1} on 300 give 150, 75 and 75.
    for (int i = 0; i < mColWidths.length; i++) {
      // 根据权值，计算出此行中每个子View的宽度
      mColWidths[i] = (int) (width * mWeightSum[i] / weightSumCount);
    }
    // 保存此次自定义ViewGroup的高度
    int totalHeight = 0;
    int row = 0;
    // First pass: measure each cell with unlimited height to find its natural height. Child i sits
    // in row i / mCol and column i % mCol, which assumes show has added exactly mRow * mCol cells.
    for (int i = 0; i < getChildCount(); i++) {
      TextView child = (TextView) getChildAt(i);
      child.setWidth(mColWidths[i % mCol]);

      int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(mColWidths[i % mCol], View.MeasureSpec.UNSPECIFIED);
      int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      child.measure(measureSpecWidth, measureSpecHeight);
      // 获取子View高度
      int measureHeight = child.getMeasuredHeight();
      // mItemHeights holds one row's cell heights. Every slot is overwritten before the row's last
      // cell, so sorting it below does not carry values into the next row.
      mItemHeights[i % mCol] = measureHeight;
      // 计算每行最后一个单元格的时候，将一行的高度确定下来
      if (i % mCol == mCol - 1) {
        // 对每行的高度进行排序
        Arrays.sort(mItemHeights);
        // 每行的高度（排序之后会算到最大值）
        int height = mItemHeights[mItemHeights.length - 1];
        // For example, cell heights 40, 52 and 40 sort to 40, 40, 52, and the row gets 52.
        mRowHeights[row] = height;
        row++;
        totalHeight += height;
      }
    }
    // 记录正在计算第几行的高度
    int lineHeightsIndex = -1;
    // Second pass: give every cell its row's height so all cells in a row match, set its
    // alignment, and measure it again with that fixed size.
    for (int i = 0; i < getChildCount(); i++) {
      TextView child = (TextView) getChildAt(i);
      child.setWidth(mColWidths[i % mCol]);
      // 计算出每个子View的宽高
      int realWidth = mColWidths[i % mCol];
      // 每个子View的高度，其实此行中第一个子View开始计算的时候，上一行已经计算完毕
      if (i % mCol == 0) {
        lineHeightsIndex += 1;
      }
      int realHeight = mRowHeights[lineHeightsIndex];
      child.setHeight(realHeight);
      int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(realWidth, View.MeasureSpec.UNSPECIFIED);
      int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(realHeight, View.MeasureSpec.UNSPECIFIED);
      // With setLastColRight, a cell whose index + 1 is a multiple of mCol, which is the last
      // column, aligns right; all other cells centre.
      if (lastColRight) {
        if ((i + 1) % mCol == 0) {
          child.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
          child.setGravity(Gravity.CENTER);
        }
      } else {
        child.setGravity(Gravity.CENTER);
      }
      child.measure(measureSpecWidth, measureSpecHeight);
      // 再次测量中的宽高已经确定之后，可以通过getMeasureWidth获取到宽高

    }
    // The parent's height spec is not consulted. The view is exactly as tall as the sum of its row
    // heights, and 0 if show has not added any cells.
    setMeasuredDimension(width, totalHeight);
  }

  public TableTextView(Context context) {
    this(context, null);
  }

  public TableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  /**
   * Both counts must be positive. The arrays are only resized by a later setColWeightSum, so call
   * it again after changing these.
   */
  public TableTextView setRowAndColumn(int row, int col) {
    if (row <= 0 || col <= 0) {
      throw new RuntimeException("TableTextView  需要设置正确的行列数");
    }
    mRow = row;
    mCol = col;
    return this;
  }

  /**
   * A null array means an equal weight of 1 per column; a non-null array must have exactly mCol
   * entries.
   */
  public TableTextView setColWeightSum(double[] weightSum) {
    if (mCol <= 0) {
      throw new RuntimeException("TableTextView  需要先设置行列数");
    }
    if (weightSum != null && weightSum.length != mCol) {
      throw new RuntimeException("TableTextView  weightSum数组内容的个数需要和列数一致");
    }
    if (weightSum == null) {
      weightSum = new double[mCol];
      for (int i = 0; i < weightSum.length; i++) {
        weightSum[i] = 1d;
      }
    }
    mWeightSum = weightSum;
    mColWidths = new int[mCol];
    mRowHeights = new int[mRow];
    mItemHeights = new int[mCol];
    return this;
  }

  /**
   * Rejects data whose row count differs from mRow, or where any row is missing or has a count
   * other than mCol. Keys are looked up as 0 to mRow-1, so a missing key fails as a null row.
   */
  public TableTextView setData(SparseArray<ArrayList<String>> dataList) {
    if (mRow <= 0) {
      throw new RuntimeException("TableTextView  需要先设置行列数");
    }
    if (dataList == null) {
      throw new RuntimeException("TableTextView  setData不能为null");
    }
    if (dataList.size() != mRow) {
      throw new RuntimeException("TableTextView  数据源行信息不准确");
    }
    boolean isColDataError = false;
    for (int i = 0; i < dataList.size(); i++) {
      ArrayList<String> strings = dataList.get(i);
      if (strings == null || strings.size() != mCol) {
        isColDataError = true;
        break;
      }
    }
    if (isColDataError) {
      throw new RuntimeException("TableTextView  数据源列信息不准确");
    }
    mDataList = dataList;
    return this;
  }

  public TableTextView setLineColor(int color) {
    mLineColor = color;
    return this;
  }

  public TableTextView setContentTextSize(int size) {
    mContentTextSize = size;
    return this;
  }

  public TableTextView setContentTextColor(int color) {
    mContentTextColor = color;
    return this;
  }

  public TableTextView setLastColRight() {
    this.lastColRight = true;
    return this;
  }

  public TableTextView setHeaderStyle(boolean bold, int textSize, int textColor) {
    isHeaderSpecial = true;
    this.isHeaderBold = bold;
    this.mHeaderTextSize = textSize;
    this.mHeaderTextColor = textColor;
    return this;
  }

  /**
   * Rebuilds all cells from mDataList, so it must follow setData. Cells are added row by row,
   * which is the order onMeasure and onLayout rely on to map an index to its row and column.
   */
  public void show() {
    removeAllViews();
    for (int i = 0; i < mRow; i++) {
      ArrayList<String> stringList = mDataList.get(i);
      for (int j = 0; j < mCol; j++) {
        TextView tv = new TextView(getContext());

        String content = stringList.get(j);
        // Markers #1, #2 and #3 colour the cell background red, green or blue and are removed from
        // the text; if several appear, the last one checked wins.
        if (content.contains("#1")) {
          tv.setBackgroundColor(ResourceUtils.getColor(R.color.red));

          content = content.replace("#1", "");
        }
        if (content.contains("#2")) {
          tv.setBackgroundColor(ResourceUtils.getColor(R.color.green));
          content = content.replace("#2", "");
        }
        if (content.contains("#3")) {
          tv.setBackgroundColor(ResourceUtils.getColor(R.color.blue));
          content = content.replace("#3", "");
        }
        tv.setText(content);
        tv.setTextSize(13);
        tv.setPadding(mHorizontalPadding, mVerticalPadding, mHorizontalPadding, mVerticalPadding);
        // This size replaces the 13 set two lines above.
        tv.setTextSize(mContentTextSize);
        tv.setTextColor(mContentTextColor);
        // Text is kept to one line and cut with an ellipsis, so row heights do not grow with long
        // text.
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Only the first 赢 is coloured red. The span forces the rest of the text white, and it
        // overrides setTextColor, including the header colour applied below.
        if (content.contains("赢")) {
          int ying = content.indexOf("赢");
          SpannableString ss = new SpannableString(content);// 实例化一个spannablestring对象
          ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white)),
              0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.red)),
              ying, ying + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          tv.setText(ss);
        }

        // Header styling is applied after the content styling, so for row 0 it replaces the
        // content size and colour.
        if (i == 0 && isHeaderSpecial) { // 特殊头显示
          tv.setTextSize(mHeaderTextSize);
          tv.setTextColor(mHeaderTextColor);
          if (isHeaderBold) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          }

        }
        addView(tv);
      }
    }
  }


  /**
   * Positions cells from the sizes found in onMeasure and ignores l, t, r and b. i counts the
   * column within the current row; after the last column, x resets to 0 and y moves down by that
   * row's height.
   */
  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int x = 0;
    int y = 0;

    int i = 0;
    int count = getChildCount();
    int row = 0;
    for (int j = 0; j < count; j++) {
      int height = mRowHeights[row];
      TextView child = (TextView) getChildAt(j);
      int toX = x + mColWidths[j % mCol];
      int toY = y + height;
      child.layout(x, y, toX, toY);
      if (i >= mCol - 1) {
        i = 0;
        x = 0;
        y += mRowHeights[row];
        row++;
      } else {
        i++;
        x += mColWidths[j % mCol];
      }
    }
  }

}
