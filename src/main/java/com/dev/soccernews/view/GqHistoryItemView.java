/*
 * Renders one history message: a background image chosen by the result, an optional title, HTML
 * content and a relative time. setData reads each value from the bean. getTime turns a count of
 * seconds into a label in the largest unit that stays below its next threshold, and it falls back
 * to an empty string when the value is not an integer.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.model.detail.StartedModel;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GqHistoryItemView extends LinearLayout {
    private TextView mTitle;
    private TextView mTime;
    private HtmlTextView mHtml;
    private View container;

    public GqHistoryItemView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated before the lookups, so the four child views exist when findViewById
     * runs.
     */
    public GqHistoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gp_history, this);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTime = (TextView) findViewById(R.id.tv_time);
        mHtml = (HtmlTextView) findViewById(R.id.htv);
        container=findViewById(R.id.ll_container);

    }

    /**
     * bean must not be null; its getters are called without a check.
     */
    public void setData(StartedModel.GqModel.MsgBean bean) {
        String title = bean.getHistitle();
        // Only an exact match with this literal picks the win background; any other result,
        // including null, gets the lose background.
        if(TextUtils.equals("赢",bean.getResult())){
            container.setBackgroundResource(R.mipmap.gq_win);
        }else {
            container.setBackgroundResource(R.mipmap.gq_lose);
        }
        // GONE removes the empty title's space from the layout instead of leaving a blank gap.
        mTitle.setVisibility(TextUtils.isEmpty(title)?GONE:VISIBLE);
        mTitle.setText(title);
        mHtml.setHtml(bean.getContent());
        mTime.setText(getTime(bean.getTime()));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
     * both return "". Negative values fall into the first branch.
     */
    private String getTime(String times){
        String time="";
        try {
            int t= Integer.parseInt(times);
            if(t<60){
                time=t+"秒前";
            }else{
                // Each step uses integer division. For 5000 seconds, m = 83 is at least 60, so h =
                // 1 and the label is one hour. A month counts as 30 days and a year as 12 such
                // months.
                int m=t/60;
                if(m<60){
                    time=m+"分钟前";
                }else{
                    int h=m/60;
                    if(h<24){
                        time=h+"小时前";
                    }else{
                        int d=h/24;
                        if(d<30){
                            time=d+"天前";
                        }else{
                            int em=d/30;
                            if(em<12){
                                time=em+"月前";
                            }else{
                                int y=em/12;
                                time=y+"年前";
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }
}
