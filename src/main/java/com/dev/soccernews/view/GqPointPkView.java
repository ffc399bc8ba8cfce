/*
 * Shows a titled row of side-by-side comparison items, with a relative time label that can be
 * hidden. setData clears the container, then builds one GqPointPkItemView for each map in the
 * list, gives each an equal share of the width and puts a fixed gap before every item after the
 * first. getTime turns a count of seconds into a coarse "ago" label, or an empty string for input
 * that is not an integer.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.soccernews.R;

import java.util.List;
import java.util.Map;

public class GqPointPkView extends LinearLayout {
    private TextView mTitle;
    private TextView mTime;
    private LinearLayout mContainer;

    public GqPointPkView(Context context) {
        this(context, null);
    }

    public GqPointPkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gp_point_pk, this);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTime = (TextView) findViewById(R.id.tv_time);
        mContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    /**
     * A null or empty list leaves the container empty, because removeAllViews runs before the
     * check.
     */
    public void setData(String title, String time, List<Map<String, String>> list, boolean isBfHistory) {
        mTitle.setText(title);
        mTime.setText(getTime(time));
        // INVISIBLE keeps the time label's space so the title does not shift; the text is still
        // computed and set.
        mTime.setVisibility(isBfHistory? View.INVISIBLE:View.VISIBLE);
        // Clearing first means repeated calls replace the items instead of adding to them.
        mContainer.removeAllViews();
        if (list != null && list.size() > 0) {
            // The 20dp gap is converted to pixels once, before the loop.
            int margin=DimenUtils.dp2px(20);
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> map = list.get(i);
                GqPointPkItemView itemView = new GqPointPkItemView(getContext());
                // Reads the values under keys "1" and "2"; a missing key passes null to the item.
                itemView.setData(map.get("1"), map.get("2"));
                // Zero width plus weight 1 makes every item take an equal share of the row,
                // whatever its content width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                // Only items after the first get a left margin, so the row starts flush and gaps
                // sit only between items.
                if (i != 0) {
                    lp.setMargins(margin, 0, 0, 0);
                }
                itemView.setLayoutParams(lp);
                mContainer.addView(itemView);
            }
        }
    }
    /**
     * For 100000 seconds: m = 1666 and h = 27, both past their limits, so d = 1 and the label is
     * one day. Null or non-numeric input gives "".
     */
    private String getTime(String times) {
        String time = "";
        try {
            int t = Integer.parseInt(times);
            if (t < 60) {
                time = t + "秒前";
            } else {
                int m = t / 60;
                if (m < 60) {
                    time = m + "分钟前";
                } else {
                    int h = m / 60;
                    if (h < 24) {
                        time = h + "小时前";
                    } else {
                        int d = h / 24;
                        if (d < 30) {
                            time = d + "天前";
                        } else {
                            int em = d / 30;
                            if (em < 12) {
                                time = em + "月前";
                            } else {
                                int y = em / 12;
                                time = y + "年前";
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
