/*
 * Hosts three TabItems with fixed labels and marks the selected one with an underline; the first
 * tab starts selected. A tab click reaches onClick through TabItem's listener, which underlines
 * that tab and reports its index to OnChangedListener. setChose changes the underline from code
 * without notifying the listener.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dev.soccernews.R;

public class PreStartTabLayout extends LinearLayoutCompat implements TabItem.OnItemClickListener {
    private TabItem mTab1, mTab2, mTab3;

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public interface OnChangedListener {
        void onChose(int position);
    }

    private OnChangedListener listener;

    public PreStartTabLayout(Context context) {
        this(context, null);
    }

    public PreStartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreStartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pre_start_tab_layout, this);
        mTab1 = (TabItem) findViewById(R.id.ti1);
        mTab2 = (TabItem) findViewById(R.id.ti2);
        mTab3 = (TabItem) findViewById(R.id.ti3);
        // items must exist before the click listeners below are set, since onClick walks it. Its
        // order gives the positions 0, 1 and 2 reported to the listener.
        items = new TabItem[]{mTab1, mTab2, mTab3};
        mTab1.setText("前瞻");
        mTab2.setText("数据");
        mTab3.setText("盘口");
        mTab2.showUnderLine(false);
        mTab3.showUnderLine(false);

        mTab1.setOnItemClickListener(this);
        mTab2.setOnItemClickListener(this);
        mTab3.setOnItemClickListener(this);
    }

    private TabItem[] items;

    @Override
    public void onClick(View v) {
        for (int i = 0; i < items.length; i++) {
            // v is the clicked TabItem itself, so comparing references finds its index.
            boolean same = items[i] == v;
            items[i].showUnderLine(same);
            if (same && listener != null) {
                listener.onChose(i);
            }
        }
    }

    /**
     * A num outside 0 to 2 removes every underline.
     */
    public void setChose(int num) {
        for (int i = 0; i < items.length; i++) {
            boolean same = i == num;
            items[i].showUnderLine(same);
        }
    }
}
