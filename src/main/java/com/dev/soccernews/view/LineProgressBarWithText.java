/*
 * Shows a titled comparison of two numbers. Each side's value appears as text, and both values
 * feed a two-colour LineProgressBar. Every setter passes the raw strings through getNumber, so the
 * text and the bar show the same whole numbers. setSpecialData also reveals two extra labels from
 * the inflated layout.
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
import com.dev.soccernews.view.progressbar.LineProgressBar;

public class LineProgressBarWithText extends LinearLayout {
    private TextView mTitle, mLeft, mRight;
    private LineProgressBar mLpb;
    /**
     * The order matches the progress array below: index 0 colours the left value and index 1 the
     * right.
     */
    private int[] lineColors = {ResourceUtils.getColor(R.color.red), ResourceUtils.getColor(R.color.green)};

    public LineProgressBarWithText(Context context) {
        this(context, null);
    }

    public LineProgressBarWithText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_line_bar_text, this);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mLeft = (TextView) findViewById(R.id.tv_left);
        mRight = (TextView) findViewById(R.id.tv_right);
        mLpb = (LineProgressBar) findViewById(R.id.cpb);
    }

    public void setData(String title, String left, String right) {
        mTitle.setText(title);
        // Shows the parsed value, not the raw string, so "3.0" appears as "3".
        mLeft.setText(getNumberString(left));
        mRight.setText(getNumberString(right));
        mLpb.setColorArr(lineColors);
        mLpb.setProgressArr(new double[]{getNumber(left), getNumber(right)});
    }

    public void setDataWithBFH(String title, String left, String right) {
        mTitle.setText(title);
        // The doubled percent sign prints a literal %, so "45.6" becomes "45%".
        mLeft.setText(String.format("%s%%", getNumberString(left)));
        mRight.setText(String.format("%s%%", getNumberString(right)));
        mLpb.setColorArr(lineColors);
        mLpb.setProgressArr(new double[]{getNumber(left), getNumber(right)});
    }

    public void setSpecialData(String title, String left, String right) {
        // The two extra labels are made visible and never hidden again by this class.
        setData(title, left, right);
        findViewById(R.id.tv_zhu).setVisibility(VISIBLE);
        findViewById(R.id.tv_ke).setVisibility(VISIBLE);
    }

    public String getNumberString(String s) {
        return String.valueOf(getNumber(s));
    }

    /**
     * Tries an integer parse, then a double parse truncated toward zero, and otherwise returns 0.
     * So "12" gives 12, "12.7" gives 12, "-3.9" gives -3, and null, empty or "abc" give 0.
     */
    public int getNumber(String s) {
        int number = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                number = Integer.parseInt(s);
            } catch (Exception e) {
                try {
                    double v = Double.parseDouble(s);
                    number = (int) v;
                } catch (Exception e1) {
                }
            }
        }
        return number;
    }
}
