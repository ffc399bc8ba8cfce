package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.view.progressbar.RateTextCircularProgressBar3;

/**
 * Shows a circular progress ring with a percentage label and a name.
 */
public class Zkpt1View extends LinearLayout {
  private RateTextCircularProgressBar3 progressBar;

  private TextView tvName;

  public Zkpt1View(Context context) {
    this(context, null);
  }

  public Zkpt1View(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_zkpt1, this);
    progressBar = (RateTextCircularProgressBar3) findViewById(R.id.rcpb);
    tvName = (TextView) findViewById(R.id.tv_name);
  }

  /**
   * Progress is a fraction. It is scaled to 0 to 100 and rounded, so 0.456 shows as 46% and 0.29
   * as 29%. The same integer drives both the label and the ring, whose max is 100.
   */
  public void setData(int color, double progress, String name) {
    int percent = (int) Math.round(progress * 100);
    progressBar.setPrimaryColor(color);
    progressBar.setCircleWidth(15);//主色宽度
    progressBar.setBgColor(Color.parseColor("#FF2D3E57"));//背景色
    progressBar.setText(percent + "%");//设置文字
    progressBar.setTextColor(ResourceUtils.getColor(R.color.white));//文字颜色
    progressBar.setTextSize(20);//文字大小
    progressBar.setMax(100);//最大值
    progressBar.setStartAngle(40);//开始角度
    progressBar.setProgress(percent);
    tvName.setText(name);
  }

}
