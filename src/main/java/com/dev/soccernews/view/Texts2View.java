/*
 * Shows four text views from an inflated layout, filled together by setText. The first acts as a
 * title that can be given a minimum width and turned white. setRedItem turns one of the other
 * three red depending on a one-letter code.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

public class Texts2View extends LinearLayout {


  private TextView mTv1;

  private TextView mTv2;

  private TextView mTv3;

  private TextView mTv4;


  public Texts2View(Context context) {
    this(context, null);
  }

  public Texts2View(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Texts2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }


  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.texts2_view_layout, this);
    mTv1 = (TextView) findViewById(R.id.tv_1);
    mTv2 = (TextView) findViewById(R.id.tv_2);
    mTv3 = (TextView) findViewById(R.id.tv_3);
    mTv4 = (TextView) findViewById(R.id.tv_4);
  }

  public void setText(String t1,String t2,String t3,String t4) {
    mTv1.setText(t1);
    mTv2.setText(t2);
    mTv3.setText(t3);
    mTv4.setText(t4);
  }
  public void setMinWidthTitle (int width) {
    mTv1.setMinWidth(width);
  }

  public void highlightTitle () {
    mTv1.setTextColor(ResourceUtils.getColor(R.color.white));
  }

  /**
   * H, D and A select the second, third and fourth view. Any other value, including null, changes
   * nothing, and no call turns a view back from red.
   */
  public void setRedItem(String info) {
    if (TextUtils.equals("H",info)) {
      mTv2.setTextColor(ResourceUtils.getColor(R.color.red));
    }else if (TextUtils.equals("D",info)) {
      mTv3.setTextColor(ResourceUtils.getColor(R.color.red));
    }else if (TextUtils.equals("A",info)) {
      mTv4.setTextColor(ResourceUtils.getColor(R.color.red));
    }

  }


}
