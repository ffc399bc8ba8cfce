/*
 * Fills a row made of a name and up to four text cells, a left pair and a right pair, from strings
 * that may be null or the text "null". Each value goes through deal first. The second cell of each
 * side is hidden with GONE when its value ends up empty.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

/**
 * Only the context constructor exists, so this view is built in code rather than from XML.
 */
public class LssjLineView extends LinearLayoutCompat {
    private TextView mTv1, mTv1l, mTv2, mTv2r, mTvName;

    public LssjLineView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_lssj_line, this);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv1l = (TextView) findViewById(R.id.tv_1_l);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mTv2r = (TextView) findViewById(R.id.tv_2_r);
        mTvName = (TextView) findViewById(R.id.tv_name);
    }

    public void setData(String name, String l1, String l2, String r1, String r2) {
        mTvName.setText(name);
        String left1 = deal(l1);
        String left2 = deal(l2);
        String right1 = deal(r1);
        String right2 = deal(r2);
        mTv1.setText(left1);
        mTv1l.setText(left2);
        mTv2.setText(right1);
        mTv2r.setText(right2);

        mTv1l.setVisibility(TextUtils.isEmpty(left2) ? GONE : VISIBLE);

        boolean empty = TextUtils.isEmpty(right2);
        mTv2r.setVisibility(empty ? GONE : VISIBLE);
        // The cast requires mTv2's parent in view_lssj_line to be a RelativeLayout.
        if (empty) {
            ((RelativeLayout.LayoutParams) mTv2.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Null, empty and "null" in any letter case all become "", so "NULL" gives "".
     */
    private String deal(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text) ? "" : text;
    }
}
