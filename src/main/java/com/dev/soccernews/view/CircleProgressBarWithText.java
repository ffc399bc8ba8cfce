/*
 * A compound view that shows two circular percentage bars and a title. The constructor inflates
 * the layout and sets up both bars with a dark background, red and green primary colors and a
 * maximum of 100. setData then turns two fractions into whole percents and writes each one to its
 * bar as both the label text and the progress.
 */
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

public class CircleProgressBarWithText extends LinearLayout {
    private RateTextCircularProgressBar3 mBar1;
    private RateTextCircularProgressBar3 mBar2;
    private TextView mTitle;

    public CircleProgressBarWithText(Context context) {
        this(context, null);
    }

    public CircleProgressBarWithText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_circle_text, this);
        mBar1= (RateTextCircularProgressBar3) findViewById(R.id.cpb1);
        mBar2= (RateTextCircularProgressBar3) findViewById(R.id.cpb2);
        mTitle= (TextView) findViewById(R.id.tv_title);
        mBar1.setBgColor(Color.parseColor("#FF2E2F2D"));
        mBar2.setBgColor(Color.parseColor("#FF2E2F2D"));
        mBar1.setPrimaryColor(ResourceUtils.getColor(R.color.red));
        mBar2.setPrimaryColor(ResourceUtils.getColor(R.color.green));
        // A maximum of 100 matches the percent scale that setData produces.
        mBar1.setMax(100);
        mBar2.setMax(100);
    }

    /**
     * Progress values are fractions, rounded to a whole percent: 0.456 becomes 46 on a bar whose
     * max is 100.
     */
    public void setData(double progress1,double progress2,String name){
        // Values outside 0 to 1 are not clamped here; 1.2 becomes 120, which is above the bar's
        // maximum.
        int data1= (int) Math.round(progress1*100);
        // The label shows the bare integer, with no percent sign added here.
        mBar1.setText(String.valueOf(data1));
        mBar1.setProgress(data1);

        int data2= (int) Math.round(progress2*100);
        mBar2.setText(String.valueOf(data2));
        mBar2.setProgress(data2);
        mTitle.setText(name);
    }

}
