/*
 * One feed entry made of an HTML text body, a leading icon and an optional relative-time label.
 * setTime turns a count of seconds into a Chinese "ago" string through getTime and shows the label
 * only when that string is non-empty.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Desc: 赛事Item.
 */
public class SaishiItemView extends LinearLayout {
    private HtmlTextView mTextView;
    private ImageView mIcon;
    private TextView mTime;

    public SaishiItemView(Context context) {
        this(context, null);
    }

    public SaishiItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaishiItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sai_shi_item, this);
        mTextView = (HtmlTextView) findViewById(R.id.tv_html);
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mTime = (TextView) findViewById(R.id.tv_time);
        // The blue dot is the default icon until setIcon replaces it; both set it as the
        // background, not the image source.
        mIcon.setBackgroundResource(R.mipmap.blue_dot);
    }

    public void setHtmlText(String htmlText) {
        mTextView.setHtml(htmlText);
    }

    public void setIcon(int id){
        mIcon.setBackgroundResource(id);
    }

    public void setTextColor(int color){
        mTextView.setTextColor(color);
    }

    public void setTime(String time){
        String content = getTime(time);
        // An empty result leaves the label's visibility and text as they were.
        if(!TextUtils.isEmpty(content)){
            mTime.setVisibility(VISIBLE);
            mTime.setText(content);
        }
    }

    /**
     * Each step divides by the unit size and stops at the first value under the next unit's limit,
     * with integer division dropping remainders; a month counts as 30 days and a year as 12 such
     * months. For 7500 the steps give 125 minutes, then 2 hours, so the result is "2小时前". Null or
     * non-numeric input makes parseInt throw NumberFormatException, which is caught, so the method
     * returns an empty string.
     */
    private String getTime(String time){
        String str =  "";
        try {
            int itime = Integer.parseInt(time);
            if(itime < 60){
                str = itime + "秒前";
            }else{
                itime /= 60;
                if(itime < 60){
                    str = itime + "分钟前";
                }else{
                    itime /= 60;
                    if(itime < 24){
                        str = itime + "小时前";
                    }else {
                        itime /= 24;
                        if(itime < 30){
                            str = itime + "天前";
                        }else{
                            itime /= 30;
                            if(itime < 12){
                                str = itime + "月前";
                            }else{
                                itime /= 12;
                                str = itime + "年前";
                            }
                        }
                    }
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return str;
    }

}
