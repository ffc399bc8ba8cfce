package com.dev.soccernews.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

/**
 * One coloured segment of a ColorLineView: the bar with its number, and a dot label below in
 * the same colour (hidden when empty).
 */
public class ColorLineItemView extends LinearLayout {
    private TextView mNumber;
    private TextView mDot;

    public ColorLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_color_line_item, this);
        mNumber = (TextView) findViewById(R.id.tv_number);
        mDot = (TextView) findViewById(R.id.tv_dot);
    }

    public void setBgColor(int color) {
        mNumber.setBackgroundColor(color);
        mDot.setTextColor(color);
    }

    public void setData(String number, String dotLabel) {
        mNumber.setText(number);
        mDot.setText("● " + dotLabel);
        mDot.setVisibility(TextUtils.isEmpty(dotLabel) ? GONE : VISIBLE);
    }
}
