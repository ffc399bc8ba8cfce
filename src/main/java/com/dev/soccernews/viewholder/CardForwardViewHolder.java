/*
 * Builds three lists at run time under the shared match header: one SaishiItemView per HTML match
 * line, colored from an inline color value when one parses, and one SaishiStateItemView for each
 * home and each away TeamInfo entry. Each list is cleared and rebuilt on every bind and hidden
 * when its source list is null or empty.
 */
package com.dev.soccernews.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dev.soccernews.R;
import com.dev.soccernews.model.guide.CardForward;
import com.dev.soccernews.view.SaishiItemView;
import com.dev.soccernews.view.SaishiStateItemView;

import java.util.List;

public class CardForwardViewHolder extends BaseCardViewHolder {

    private LinearLayout mQZContainer;
    private LinearLayout mHContainer;
    private LinearLayout mAContainer;

    public CardForwardViewHolder(View itemView) {
        super(itemView);
        mQZContainer = (LinearLayout) findViewById(R.id.ll_qz_container);
        mHContainer = (LinearLayout) findViewById(R.id.ll_h_container);
        mAContainer = (LinearLayout) findViewById(R.id.ll_a_container);
    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);

        if (item instanceof CardForward) {
            CardForward model = (CardForward) item;
            List<String> match = model.getMatch();
            if (match != null && match.size() > 0) {
                mQZContainer.setVisibility(View.VISIBLE);
                // Clearing first stops lines from an earlier bind of this holder from stacking up
                // under the new ones.
                mQZContainer.removeAllViews();
                for (int i = 0; i < match.size(); i++) {
                    SaishiItemView lineView = new SaishiItemView(getContext());
                    String text = match.get(i);
                    try {
                        if (!TextUtils.isEmpty(text) && text.contains("color:")) {
                            // Takes the seven characters after color:, e.g. color:#1A2B3C; yields
                            // #1A2B3C. Fewer than seven remaining characters or an unparsable
                            // value throws, the catch logs it, and the line keeps its default
                            // color but still gets its HTML text.
                            int index = text.indexOf("color:");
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

            List<CardForward.TeamInfo> hInfo = model.gethInfo();
            if (hInfo == null || hInfo.isEmpty()) {
                mHContainer.setVisibility(View.GONE);
            } else {
                mHContainer.setVisibility(View.VISIBLE);
                mHContainer.removeAllViews();
                for (int i = 0; i < hInfo.size(); i++) {
                    SaishiStateItemView stateView = new SaishiStateItemView(getContext());
                    // The first argument marks the home list (false in the away loop below), the
                    // second alternates starting true at index 0, and the last is true only when
                    // the flag equals 1.
                    stateView.setState(true, i % 2 == 0, hInfo.get(i).getVal(), hInfo.get(i).getFlag() == 1);
                    mHContainer.addView(stateView);
                }
            }

            List<CardForward.TeamInfo> aInfo = model.getaInfo();
            if (aInfo == null || aInfo.isEmpty()) {
                mAContainer.setVisibility(View.GONE);
            } else {
                mAContainer.setVisibility(View.VISIBLE);
                mAContainer.removeAllViews();
                for (int i = 0; i < aInfo.size(); i++) {
                    SaishiStateItemView stateView = new SaishiStateItemView(getContext());
                    stateView.setState(false, i % 2 == 0, aInfo.get(i).getVal(), aInfo.get(i).getFlag() == 1);
                    mAContainer.addView(stateView);
                }
            }
        }
    }
}
