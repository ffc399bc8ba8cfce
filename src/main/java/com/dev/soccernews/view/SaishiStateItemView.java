/*
 * One match-state row whose look depends on side and flags: setState colours a left bar red2 for
 * home or blue2 for away, tints the text background, sets the text and puts an up or down icon at
 * the text's end.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

/**
 *
 * Desc: 赛事状态.
 */
public class SaishiStateItemView extends LinearLayout {
    private View mVleft;
    private TextView mState;

    public SaishiStateItemView(Context context) {
        this(context, null);
    }

    public SaishiStateItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaishiStateItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sai_shi_state_item, this);
        mVleft = findViewById(R.id.v_left);
        mState = (TextView) findViewById(R.id.tv_state);
    }

    public void setState(boolean isH, boolean isRight, String state, boolean isup){
        mVleft.setBackgroundColor(isH ? ResourceUtils.getColor(R.color.red2) : ResourceUtils.getColor(R.color.blue2));
        int hbg = Color.parseColor("#FFF2E7E8");
        int abg = Color.parseColor("#FFE7EBF2");
        int rbg = ResourceUtils.getColor(R.color.white);
        // isRight wins over side: when set the background is white, otherwise a light tint chosen
        // by isH.
        mState.setBackgroundColor(isRight ? rbg : isH ? hbg : abg);
        mState.setText(state);
        Drawable drawable;
        // Up icons differ by side; the down icon is the same for both.
        if(isup){
            int res = isH ? R.mipmap.h_good : R.mipmap.a_good;
            drawable = ResourceUtils.getDrawable(res);
        }else{
            drawable = ResourceUtils.getDrawable(R.mipmap.bad);
        }
        // Only the end drawable is passed, so any start, top or bottom drawable is cleared on each
        // call.
        mState.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
