/*
 * Shows recent win, draw and loss counts for the home and away sides, each as a number and a
 * two-segment line bar. initView inflates the layout and gives the three home bars and the three
 * away bars their colour pairs; setData then fills the counts and bar segments from one
 * CardHistory. The away colours and segment order are the home ones reversed, so the two columns
 * mirror each other.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.model.guide.CardHistory;
import com.dev.soccernews.view.progressbar.LineProgressBar;

/**
 *
 * Desc: 最近战绩.
 */
public class RecentChartView extends LinearLayout {
    private TextView mTvH1;
    private TextView mTvH2;
    private TextView mTvH3;
    private TextView mTvA1;
    private TextView mTvA2;
    private TextView mTvA3;

    private LineProgressBar mBarH1;
    private LineProgressBar mBarH2;
    private LineProgressBar mBarH3;
    private LineProgressBar mBarA1;
    private LineProgressBar mBarA2;
    private LineProgressBar mBarA3;

    /**
     * Field initializers run before the constructor body, so both arrays exist by the time
     * initView passes them to the bars; all three bars on a side share the same array.
     */
    private int[] hColorArr = {ResourceUtils.getColor(R.color.light_cut_line), ResourceUtils.getColor(R.color.red2)};
    private int[] aColorArr = {ResourceUtils.getColor(R.color.blue2),ResourceUtils.getColor(R.color.light_cut_line)};

    public RecentChartView(Context context) {
        this(context, null);
    }

    public RecentChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so initView runs once for every
     * construction path.
     */
    public RecentChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.recent_chart_view, this);

        mTvH1 = (TextView) findViewById(R.id.tv_h1);
        mTvH2 = (TextView) findViewById(R.id.tv_h2);
        mTvH3 = (TextView) findViewById(R.id.tv_h3);
        mTvA1 = (TextView) findViewById(R.id.tv_a1);
        mTvA2 = (TextView) findViewById(R.id.tv_a2);
        mTvA3 = (TextView) findViewById(R.id.tv_a3);

        mBarH1 = (LineProgressBar) findViewById(R.id.lpb_h1);
        mBarH2 = (LineProgressBar) findViewById(R.id.lpb_h2);
        mBarH3 = (LineProgressBar) findViewById(R.id.lpb_h3);
        mBarA1 = (LineProgressBar) findViewById(R.id.lpb_a1);
        mBarA2 = (LineProgressBar) findViewById(R.id.lpb_a2);
        mBarA3 = (LineProgressBar) findViewById(R.id.lpb_a3);

        mBarH1.setColorArr(hColorArr);
        mBarH2.setColorArr(hColorArr);
        mBarH3.setColorArr(hColorArr);
        mBarA1.setColorArr(aColorArr);
        mBarA2.setColorArr(aColorArr);
        mBarA3.setColorArr(aColorArr);
    }

    public void setData(CardHistory data) {
        // A null history leaves all labels and bars unchanged.
        if(data != null){
            CardHistory.Record hRecord = data.getRecentRecord().gethRecord();
            // The total is the sum of the three counts; each home bar gets {total minus count,
            // count}, which puts the count second, next to red2 in hColorArr. For win 3, draw 1,
            // loss 1 the total is 5 and the win bar gets {2, 3}. With all three counts zero every
            // bar gets {0, 0}.
            double allH = hRecord.getWin() + hRecord.getDraw() + hRecord.getLoss();
            mTvH1.setText(String.valueOf(hRecord.getWin()));
            mTvH2.setText(String.valueOf(hRecord.getDraw()));
            mTvH3.setText(String.valueOf(hRecord.getLoss()));
            mBarH1.setProgressArr(new double[]{allH - hRecord.getWin(), hRecord.getWin()});
            mBarH2.setProgressArr(new double[]{allH - hRecord.getDraw(), hRecord.getDraw()});
            mBarH3.setProgressArr(new double[]{allH - hRecord.getLoss(), hRecord.getLoss()});

            CardHistory.Record aRecord = data.getRecentRecord().getaRecord();
            double allA = aRecord.getWin() + aRecord.getDraw() + aRecord.getLoss();
            mTvA1.setText(String.valueOf(aRecord.getWin()));
            mTvA2.setText(String.valueOf(aRecord.getDraw()));
            mTvA3.setText(String.valueOf(aRecord.getLoss()));
            // The order is value first, remainder second, matching aColorArr, which is the mirror
            // of the home rows.
            mBarA1.setProgressArr(new double[]{aRecord.getWin(),allA - aRecord.getWin()});
            mBarA2.setProgressArr(new double[]{aRecord.getDraw(),allA - aRecord.getDraw()});
            mBarA3.setProgressArr(new double[]{aRecord.getLoss(),allA - aRecord.getLoss()});
        }
    }

}
