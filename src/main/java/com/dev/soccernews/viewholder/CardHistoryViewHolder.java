/*
 * Shows recent form and head-to-head results under the shared match header: two titled counts, the
 * home-win, draw and away-win tallies, a RecentChartView fed the whole card, and a three-segment
 * ring whose center shows the total number of games. The ring's colors and progress values are
 * passed as parallel arrays in the same home, draw, away order.
 */
package com.dev.soccernews.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.model.guide.CardHistory;
import com.dev.soccernews.view.RecentChartView;
import com.dev.soccernews.view.progressbar.RateTextCircularProgressBar2;

import java.util.Locale;

public class CardHistoryViewHolder extends BaseCardViewHolder {

    /**
     * Ring colors are resolved when the holder is created; indexes 0, 1 and 2 pair with the
     * home-win, draw and away-win entries of the progress array.
     */
    private int[] colorArr = {
            ResourceUtils.getColor(R.color.red2),
            ResourceUtils.getColor(R.color.green2),
            ResourceUtils.getColor(R.color.blue2)};

    private TextView mTvRecent;
    private TextView mTvHistory;
    private TextView mTvHistoryh;
    private TextView mTvHistoryd;
    private TextView mTvHistorya;
    private RecentChartView mRecentChart;

    private RateTextCircularProgressBar2 mCircleProgress;

    public CardHistoryViewHolder(View itemView) {
        super(itemView);

        mTvRecent = (TextView) findViewById(R.id.tv_recent);
        mTvHistory = (TextView) findViewById(R.id.tv_history);
        mTvHistoryh = (TextView) findViewById(R.id.tv_history_h);
        mTvHistoryd = (TextView) findViewById(R.id.tv_history_d);
        mTvHistorya = (TextView) findViewById(R.id.tv_history_a);
        mRecentChart = (RecentChartView) findViewById(R.id.rcv);

        mCircleProgress = (RateTextCircularProgressBar2) findViewById(R.id.rtcpb);
    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);
        if (item instanceof CardHistory) {
            CardHistory model = (CardHistory) item;
            // Locale.CHINA fixes how %d is formatted whatever the device locale is; the count is
            // inserted into a fixed label.
            mTvRecent.setText(String.format(Locale.CHINA, "近期战绩   近%d场", model.getRecentRecord().getNum()));
            mTvHistory.setText(String.format(Locale.CHINA, "历史交锋   近%d场", model.getHistory().getNum()));
            mTvHistoryh.setText(String.valueOf(model.getHistory().getHwin()));
            mTvHistoryd.setText(String.valueOf(model.getHistory().getDraw()));
            mTvHistorya.setText(String.valueOf(model.getHistory().getAwin()));
            mRecentChart.setData(model);
            mCircleProgress.setCircleWidth(25);
            mCircleProgress.setPrimaryColorArr(colorArr);
            // The three tallies are widened to double as they are, e.g. 5, 3 and 4 become 5.0, 3.0
            // and 4.0.
            mCircleProgress.setProgressArr(
                    new double[]{model.getHistory().getHwin(), model.getHistory().getDraw(), model.getHistory().getAwin()});
            // The total is the sum of the three tallies, e.g. 5 + 3 + 4 = 12, written with a
            // leading space and the unit character after it.
            int all = model.getHistory().getHwin() + model.getHistory().getDraw() + model.getHistory().getAwin();
            SpannableString ss = new SpannableString(" " + all + "场");
            // For 12 games the text " 12场" has length 4: chars 0 to 2 are drawn at 45sp and the
            // last char at 16sp.
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(45)), 0, ss.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(16)), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mCircleProgress.setText(ss);
            mCircleProgress.setTextColor(ResourceUtils.getColor(R.color.gray_dark));
        }
    }
}
