/*
 * Draws a horizontal bar split into three colored segments (red, green, blue) whose widths follow
 * three counts. initView inflates the layout and colors the three item views. setData turns the
 * counts into layout weights relative to their sum, raises any small non-zero share to 0.05 so it
 * stays visible, and hands each item an optional number label and a dot caption.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

public class ColorLineView extends LinearLayoutCompat{
    private ColorLineItemView mColor1;
    private ColorLineItemView mColor2;
    private ColorLineItemView mColor3;
    public ColorLineView(Context context) {
        this(context,null);
    }

    public ColorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * Called only from the constructor; the three item views must exist in view_color_lines, or
     * the casts and setBgColor calls fail.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_color_lines,this);
        mColor1= (ColorLineItemView) findViewById(R.id.color1);
        mColor2= (ColorLineItemView) findViewById(R.id.color2);
        mColor3= (ColorLineItemView) findViewById(R.id.color3);
        mColor1.setBgColor(ResourceUtils.getColor(R.color.red));
        mColor2.setBgColor(ResourceUtils.getColor(R.color.green));
        mColor3.setBgColor(ResourceUtils.getColor(R.color.blue));
    }

    /**
     * Expects three counts in data and at least three labels in dotText. If all counts are zero,
     * every weight is zero.
     */
    public void setData(int[] data, boolean isSetTxt, String[] dotText){
        // Math.max keeps the divisor at least 1, so all-zero counts give weights of 0 instead of
        // dividing by zero.
        int sum=Math.max(1,data[0]+data[1]+data[2]);
        float w1 = data[0]*1.f/sum;
        float w2 = data[1]*1.f/sum;
        float w3 = data[2]*1.f/sum;
        // keep small non-zero segments visible
        if(w1>0&&w1<0.05){
            w1=0.05f;
        }
        if(w2>0&&w2<0.05){
            w2=0.05f;
        }
        if(w3>0&&w3<0.05){
            w3=0.05f;
        }
        ((LayoutParams) mColor1.getLayoutParams()).weight=w1;
        ((LayoutParams) mColor2.getLayoutParams()).weight=w2;
        ((LayoutParams) mColor3.getLayoutParams()).weight=w3;

        // When isSetTxt is false, each item receives an empty string in place of its count, but it
        // still gets its dot caption.
        mColor1.setData(isSetTxt?String.valueOf(data[0]):"",dotText[0]);
        mColor2.setData(isSetTxt?String.valueOf(data[1]):"",dotText[1]);
        mColor3.setData(isSetTxt?String.valueOf(data[2]):"",dotText[2]);
    }
}
