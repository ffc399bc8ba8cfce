/*
 * Shows a name with two numbers, each beside its own two-segment bar, and both bars share one
 * highlight colour. The numbers are treated as parts of 100, and the rest of each bar is filled
 * with a fixed colour.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.view.progressbar.LineProgressBar;

public class TwoLineProgressBar extends LinearLayout {

  private TextView mTv1;

  private TextView mTv2;

  private TextView mTvName;

  private LineProgressBar mBar1;

  private LineProgressBar mBar2;

  public TwoLineProgressBar(Context context) {
    this(context, null);
  }

  public TwoLineProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_two_line_color, this);
    mTv1 = (TextView) findViewById(R.id.tv_1);
    mTv2 = (TextView) findViewById(R.id.tv_2);
    mTvName = (TextView) findViewById(R.id.tv_name);
    mBar1 = (LineProgressBar) findViewById(R.id.lpb1);
    mBar2 = (LineProgressBar) findViewById(R.id.lpb2);
  }

  /**
   * Bar 1 puts the highlighted part last and bar 2 puts it first. For example, data1 30 gives bar
   * 1 segments 70 and 30, and data2 40 gives bar 2 segments 40 and 60. Labels use String.valueOf,
   * so 30 shows as 30.0.
   */
  public void setData(double data1, double data2, String name,int color) {
    mTv1.setText(String.valueOf(data1));
    mTv2.setText(String.valueOf(data2));
    mTvName.setText(name);
    int[] d1c = new int[]{ResourceUtils.getColor(R.color.green_cut_line), color};
    mBar1.setColorArr(d1c);
    double[] d1p = new double[]{100-data1, data1};
    mBar1.setProgressArr(d1p);
    int[] d2c = new int[]{ color, ResourceUtils.getColor(R.color.green_cut_line)};
    mBar2.setColorArr(d2c);
    double[] d2p = new double[]{data2, 100-data2};
    mBar2.setProgressArr(d2p);
  }
  /**
   * Draws the same bars as setData; only the labels differ, with a percent sign appended. For
   * example, 45.5 shows as 45.5% and 45 as 45.0%.
   */
  public void setDataWithBFH(double data1, double data2, String name,int color) {
    mTv1.setText(String.format("%s%%",data1));
    mTv2.setText(String.format("%s%%",data2));
    mTvName.setText(name);
    int[] d1c = new int[]{ResourceUtils.getColor(R.color.green_cut_line), color};
    mBar1.setColorArr(d1c);
    double[] d1p = new double[]{100-data1, data1};
    mBar1.setProgressArr(d1p);
    int[] d2c = new int[]{ color, ResourceUtils.getColor(R.color.green_cut_line)};
    mBar2.setColorArr(d2c);
    double[] d2p = new double[]{data2, 100-data2};
    mBar2.setProgressArr(d2p);
  }
}
