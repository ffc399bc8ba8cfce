/*
 * Stacks a GjzdProgressView and a centered white TextView in one FrameLayout, both filling it, so
 * the text sits in the middle of the ring; setData updates both.
 */
package com.dev.soccernews.view.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GjzdTextProgressView extends FrameLayout {

    private GjzdProgressView mProgressView;
    private TextView mRateText;

    public GjzdTextProgressView(@NonNull Context context) {
        this(context,null);
    }

    public GjzdTextProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        mProgressView = new GjzdProgressView(getContext());
        addView(mProgressView);
        // The same LayoutParams instance is applied to both children: match parent, centered.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mProgressView.setLayoutParams(lp);

        mRateText = new TextView(getContext());
        addView(mRateText);
        mRateText.setLayoutParams(lp);
        mRateText.setGravity(Gravity.CENTER);
        mRateText.setTextColor(Color.WHITE);
        // The one-argument setTextSize uses scaled-pixel units.
        mRateText.setTextSize(22);
    }

    public void setData(String text, String progress, int color){
        mProgressView.setPrimaryColor(color);
        // Null or empty progress becomes 0; any other non-numeric string makes Double.parseDouble
        // throw NumberFormatException.
        progress = TextUtils.isEmpty(progress)?"0":progress;
        // setProgress does not invalidate, so the ring is redrawn here.
        mProgressView.setProgress(Double.parseDouble(progress));
        mProgressView.invalidate();
        mRateText.setText(text);
    }

}
