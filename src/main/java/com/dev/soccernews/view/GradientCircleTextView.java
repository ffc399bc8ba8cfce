/*
 * Stacks a GradientTextView over a GradientCircleView inside a FrameLayout, so a text label sits
 * centered on a circular gauge. Both children are built in code, not inflated. setProgress and
 * setProgressText forward straight to the circle and the text.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class GradientCircleTextView extends FrameLayout {
    private GradientCircleView mCircleView;
    private GradientTextView mRateText;

    public GradientCircleTextView(Context context) {
        this(context,null);
    }

    public GradientCircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GradientCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The circle is added before the text, and FrameLayout draws children in order, so the text is
     * drawn on top of the circle.
     */
    private void initView(){
        mCircleView=new GradientCircleView(getContext());
        addView(mCircleView);
        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lp.gravity= Gravity.CENTER;
        mCircleView.setLayoutParams(lp);
        mRateText=new GradientTextView(getContext())  ;
        addView(mRateText);
        // The same match-parent, centered LayoutParams object is given to both children, so each
        // fills the frame.
        mRateText.setLayoutParams(lp);
        mRateText.setGravity(Gravity.CENTER);
        // Uses setTextSize(float), whose unit is scaled pixels (sp).
        mRateText.setTextSize(15);
    }
    /**
     * The value goes to the circle view unchanged; the label text is set only through
     * setProgressText.
     */
    public void setProgress(double progress){
        mCircleView.setData(progress);
    }
    public void setProgressText(String s){
        mRateText.setText(s);
    }
}
