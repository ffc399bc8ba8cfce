/*
 * Shows one player number over a background image, choosing zr_zy for a home player and zr_ky for
 * an away player. PlayerBjView creates one per player entry.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

public class PlayerItemView extends RelativeLayout {
    private TextView mNum;
    private ImageView mIv;

    public PlayerItemView(Context context) {
        this(context, null);
    }

    public PlayerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_palyer_item, this);
        mNum = (TextView) findViewById(R.id.tv_num);
        mIv = (ImageView) findViewById(R.id.iv_bg);
    }

    /**
     * The image is set on every call, so calling again with the other flag switches the
     * background.
     */
    public void setData(boolean isHTeam, String num) {
        mIv.setImageResource(isHTeam ? R.mipmap.zr_zy : R.mipmap.zr_ky);
        mNum.setText(num);
    }
}
