/*
 * Lays out home and away players as grids. The layout supplies five row containers per side, and
 * setData turns each row's list of strings into PlayerItemView children, with home items flagged
 * true and away items false. Data row i goes into container i, so the data's row order decides
 * where players appear. The team names go into text views that are looked up on each call.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerBjView extends LinearLayout {
    /**
     * These are used only to fill hList and aList; setData works through the lists.
     */
    private LinearLayout mH1, mH2, mH3, mH4, mH5;
    private LinearLayout mA1, mA2, mA3, mA4, mA5;

    public PlayerBjView(Context context) {
        this(context, null);
    }

    /**
     * Filled in the constructor from ll_h1 to ll_h5, so index 0 is the first row.
     */
    private List<LinearLayout> hList = new ArrayList<>();
    private List<LinearLayout> aList = new ArrayList<>();

    public PlayerBjView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_player_bj, this);
        mH1 = (LinearLayout) findViewById(R.id.ll_h1);
        mH2 = (LinearLayout) findViewById(R.id.ll_h2);
        mH3 = (LinearLayout) findViewById(R.id.ll_h3);
        mH4 = (LinearLayout) findViewById(R.id.ll_h4);
        mH5 = (LinearLayout) findViewById(R.id.ll_h5);

        hList.add(mH1);
        hList.add(mH2);
        hList.add(mH3);
        hList.add(mH4);
        hList.add(mH5);

        mA1 = (LinearLayout) findViewById(R.id.ll_a1);
        mA2 = (LinearLayout) findViewById(R.id.ll_a2);
        mA3 = (LinearLayout) findViewById(R.id.ll_a3);
        mA4 = (LinearLayout) findViewById(R.id.ll_a4);
        mA5 = (LinearLayout) findViewById(R.id.ll_a5);

        aList.add(mA1);
        aList.add(mA2);
        aList.add(mA3);
        aList.add(mA4);
        aList.add(mA5);
    }

    /***
     * 设置球员数据
     * @param h 主队队名
     * @param a 客队队名
     * @param hData 主队数据
     * @param aData 客队数据
     */
    public void setData(String h, String a, List<List<String>> hData, List<List<String>> aData) {
        TextView tvH = (TextView) findViewById(R.id.tv_h);
        TextView tvA = (TextView) findViewById(R.id.tv_a);
        tvH.setText(h);
        tvA.setText(a);


        // hData may have at most five entries, because hList.get(i) throws for index 5 and beyond.
        // A null or empty row is skipped and its container keeps its current children.
        for (int i = 0; i < hData.size(); i++) {
            List<String> list = hData.get(i);
            if (list != null && list.size() > 0) {
                LinearLayout hRow = hList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    PlayerItemView view = new PlayerItemView(getContext());
                    view.setData(true, list.get(j));
                    // LayoutParams here is LinearLayout.LayoutParams. A zero height with weight 1
                    // on every item makes the items in one row split the row's free space equally
                    // by weight.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
                    layoutParams.weight = 1f;
                    view.setLayoutParams(layoutParams);
                    // Items are appended after any children the row already has.
                    hRow.addView(view);
                }
            }
        }


        // Same rules as the home loop: at most five rows, null or empty rows skipped, and false
        // marks these as away items.
        for (int i = 0; i < aData.size(); i++) {
            List<String> list = aData.get(i);
            if (list != null && list.size() > 0) {
                LinearLayout aRow = aList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    PlayerItemView view = new PlayerItemView(getContext());
                    view.setData(false, list.get(j));
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
                    layoutParams.weight = 1f;
                    view.setLayoutParams(layoutParams);
                    aRow.addView(view);
                }
            }
        }
    }

}
