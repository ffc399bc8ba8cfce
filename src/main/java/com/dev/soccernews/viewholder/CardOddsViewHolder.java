/*
 * Renders the odds card under the shared match header: HTML match lines in a container rebuilt on
 * each bind, and a LineChartView fed three series from the model's tape in H, D, A order, with
 * colors in the same order. The chart reports point labels through a listener, which rebuilds the
 * ll_points column from them.
 */
package com.dev.soccernews.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.model.guide.CardOdds;
import com.dev.soccernews.view.LineChartView;
import com.dev.soccernews.view.SaishiItemView;

import java.util.ArrayList;
import java.util.List;

public class CardOddsViewHolder extends BaseCardViewHolder {

    /**
     * Line colors are resolved at construction; their index order matches the three series passed
     * to setData.
     */
    private int[] colors = {
            ResourceUtils.getColor(R.color.red2),
            ResourceUtils.getColor(R.color.green2),
            ResourceUtils.getColor(R.color.blue2)};
    private LinearLayout mQZContainer;
    private LineChartView mLineChartView;

    public CardOddsViewHolder(View itemView) {
        super(itemView);
        mQZContainer = (LinearLayout) findViewById(R.id.ll_qz_container);
        mLineChartView = (LineChartView) findViewById(R.id.lcv_chart);
    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);

        if (item instanceof CardOdds) {
            CardOdds model = (CardOdds) item;
            List<String> match = model.getMatch();
            if (match != null && match.size() > 0) {
                mQZContainer.setVisibility(View.VISIBLE);
                mQZContainer.removeAllViews();
                for (int i = 0; i < match.size(); i++) {
                    SaishiItemView lineView = new SaishiItemView(getContext());
                    String text = match.get(i);
                    try {
                        if (!TextUtils.isEmpty(text) && text.contains("color:")) {
                            int index = text.indexOf("color:");
                            // Same parse as the forward card: the seven characters after color:
                            // become the text color, and a short or bad value is caught so the
                            // line still shows with its default color.
                            String color = text.substring(index + 6, index + 13);
                            lineView.setTextColor(Color.parseColor(color));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    lineView.setHtmlText(text);
                    mQZContainer.addView(lineView);
                }
            } else {
                mQZContainer.setVisibility(View.GONE);
            }

            mLineChartView.setLineColors(colors);
            mLineChartView.needBgLine(LineChartView.ORIENTATION_VERTICAL, Color.parseColor("#7A8499"));
            // The casts need getH, getD and getA to return ArrayList instances at run time,
            // otherwise a ClassCastException is thrown here.
            mLineChartView.setData(new ArrayList[]{
                    (ArrayList) model.getTape().getH(),
                    (ArrayList) model.getTape().getD(),
                    (ArrayList) model.getTape().getA(),
            });
            // The listener looks up ll_points on each call and clears it first, so labels never
            // accumulate across callbacks.
            mLineChartView.setOnPointsListener(new LineChartView.OnPointsListener() {
                @Override
                public void onPoints(ArrayList<String> points) {
                    LinearLayout llPoints = (LinearLayout) findViewById(R.id.ll_points);
                    llPoints.removeAllViews();
                    if (points != null && points.size() > 0) {
                        // Labels are added in reverse, so the last point ends up at the top; e.g.
                        // 1.5, 2.0, 2.5 stack as 2.5, 2.0, 1.5. A height of 0 with weight 1 splits
                        // the column's height equally among the labels.
                        for (int i = points.size() - 1; i >= 0; i--) {
                            String point = points.get(i);
                            TextView textView = new TextView(getContext());
                            textView.setText(point);
                            textView.setTextSize(11);
                            textView.setTextColor(ResourceUtils.getColor(R.color.black));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            textView.setLayoutParams(params);
                            textView.setGravity(Gravity.RIGHT);
                            llPoints.addView(textView);
                        }
                    }
                }
            });
        }
    }
}
