package com.dev.soccernews.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

/**
 * One row of two values per side around a name; the secondary value on each side is hidden when
 * empty.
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
        String s = deal(l1);
        String s1 = deal(l2);
        String s2 = deal(r1);
        String s3 = deal(r2);
        mTv1.setText(s);
        mTv1l.setText(s1);
        mTv2.setText(s2);
        mTv2r.setText(s3);

        // Only the secondary text views collapse; mTv1 and mTv2 stay visible even when empty.
        mTv1l.setVisibility(TextUtils.isEmpty(s1) ? GONE : VISIBLE);

        boolean empty = TextUtils.isEmpty(s3);
        mTv2r.setVisibility(empty ? GONE : VISIBLE);
        // Once cleared, the margin is not restored when a later call has a non-empty r2.
        if (empty) {
            ((RelativeLayout.LayoutParams) mTv2.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    private String deal(String ss) {
        // The literal text "null" in any case is treated as empty.
        return TextUtils.isEmpty(ss) || "null".equalsIgnoreCase(ss) ? "" : ss;
    }
}
