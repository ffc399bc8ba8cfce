/*
 * Shows one line of text with a dot whose background depends on a level string. The view is built
 * only from code.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

public class QdtdView extends LinearLayout {
    private TextView mContent;
    private View mDot;

    public QdtdView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_qdtd, this);
        mContent = (TextView) findViewById(R.id.tv_content);
        mDot = findViewById(R.id.v_dot);
    }

    public void setData(String content, String level) {
        mContent.setText(content);
        // Only the exact string "1" picks qdtd1_bg; any other value, null included, picks
        // qdtd2_bg.
        mDot.setBackgroundResource(TextUtils.equals("1", level) ? R.drawable.qdtd1_bg : R.drawable.qdtd2_bg);
    }
}
