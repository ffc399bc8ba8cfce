/*
 * A clickable tab cell with a label and an underline, inflated from quick_chose_item. Clicks
 * anywhere on the cell go to an OnItemClickListener with the cell itself as the view, which is how
 * PreStartTabLayout finds the tab's index. showUnderLine switches between the selected and
 * unselected looks and records the state that isChecked returns.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

public class TabItem extends LinearLayout {
    private TextView mTextView;
    private View mUnderLine;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }

    private OnItemClickListener mListener;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.quick_chose_item, this);
        mTextView = (TextView) findViewById(R.id.tv_name);
        mUnderLine = findViewById(R.id.v_under_line);
        // The listener field is read at click time, so it can be set after construction; with none
        // set, clicks do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setText(String s) {
        mTextView.setText(s);
    }

    /**
     * Stays false until showUnderLine is first called, whatever the layout shows at the start.
     */
    private boolean isChecked;

    /**
     * Selected shows the underline, the blue colour resource and 15 sp text. Unselected hides the
     * underline with GONE and uses light grey #F5F5F5 at 14 sp.
     */
    public void showUnderLine(boolean checked) {
        this.isChecked = checked;
        mUnderLine.setVisibility(checked ? VISIBLE : GONE);
        mTextView.setTextColor(checked ? ResourceUtils.getColor(R.color.blue) : Color.parseColor("#F5F5F5"));
        mTextView.setTextSize(checked ? 15 : 14);
    }

    public boolean isChecked() {
        return isChecked;
    }
}
