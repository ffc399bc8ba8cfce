/*
 * Binds the shared match header of the guide cards: league name, the sportteryNum value, start
 * time, team names and crests, a score or a VS placeholder, and four Texts2View rows filled from
 * the model's recommend JSON. Every subclass calls bindModel through super first, so this header
 * is written before its own views, and the header is filled only when the item implements
 * IGuideItem. All views are looked up once in the constructor and overwritten on each bind.
 */
package com.dev.soccernews.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.soccernews.R;
import com.dev.soccernews.common.ImageOptionUtil;
import com.dev.soccernews.common.ImageUrlUtil;
import com.dev.soccernews.model.guide.IGuideItem;
import com.dev.soccernews.model.guide.MatchItemModel;
import com.dev.soccernews.view.Texts2View;
import com.google.gson.JsonArray;

import java.util.Locale;

import org.xutils.x;

public class BaseCardViewHolder extends ViewHolder {

    private TextView mTeamName;
    private TextView mStartTime;
    private TextView mTvH;
    private TextView mTvA;
    private TextView tv_numm;
    private TextView mScore;
    private TextView mTime;
    private ImageView mIvH;
    private ImageView mIvA;
    private Texts2View mTvs1;
    private Texts2View mTvs2;
    private Texts2View mTvs3;
    private Texts2View mTvs4;

    public BaseCardViewHolder(View itemView) {
        super(itemView);
        mTeamName = (TextView) findViewById(R.id.tv_team);
        mStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvH = (TextView) findViewById(R.id.tv_h);
        mTvA = (TextView) findViewById(R.id.tv_a);
        tv_numm = (TextView) findViewById(R.id.tv_numm);
        mScore = (TextView) findViewById(R.id.tv_score);
        mTime = (TextView) findViewById(R.id.tv_time);
        mIvH = (ImageView) findViewById(R.id.iv_h);
        mIvA = (ImageView) findViewById(R.id.iv_a);
        mTvs1 = (Texts2View) findViewById(R.id.tsv_1);
        mTvs2 = (Texts2View) findViewById(R.id.tsv_2);
        mTvs3 = (Texts2View) findViewById(R.id.tsv_3);
        mTvs4 = (Texts2View) findViewById(R.id.tsv_4);
    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);
        // Stores the bound item and its position on the root view under fixed tag ids, so code
        // holding only the view can recover which model it shows.
        itemView.setTag(R.id.tag, item);
        itemView.setTag(R.id.position, position);

        if (item instanceof IGuideItem) {
            MatchItemModel model = ((IGuideItem) item).getMatchItemModel();
            mTeamName.setText(model.getTournaName());
            tv_numm.setText(model.getSportteryNum());
            mStartTime.setText(model.getMtime());
            mTvH.setText(model.getHname());
            mTvA.setText(model.getAname());
            // xUtils loads each crest asynchronously from a URL built from the team id; the home
            // and away sides use two different option sets.
            x.image().bind(mIvH, ImageUrlUtil.getTeamIconUrl(model.getHid()), ImageOptionUtil.icon_60());
            x.image().bind(mIvA, ImageUrlUtil.getTeamIconUrl(model.getAid()), ImageOptionUtil.icon_602());
            // Status 0 shows the literal VS with the clock hidden; any other status shows the
            // scores, e.g. 2 and 1 become 2:1, and shows the match time only when it is non-empty.
            if (model.getStatus() == 0) {
                mTime.setVisibility(View.GONE);
                mScore.setText("VS");
            } else {
                if (!TextUtils.isEmpty(model.getMatchTime())) {
                    mTime.setVisibility(View.VISIBLE);
                    mTime.setText(model.getMatchTime());
                } else {
                    mTime.setVisibility(View.GONE);
                }
                mScore.setText(String.format(Locale.CHINA, "%d:%d", model.getHscore(), model.getAscore()));
            }

            // Each row is reset to its title and dashes before parsing, so a card whose recommend
            // data is absent, short or malformed does not keep values from an earlier bind of this
            // holder.
            mTvs1.highlightTitle();
            mTvs2.highlightTitle();
            mTvs3.highlightTitle();
            mTvs4.highlightTitle();
            mTvs1.setText("欧", "-", "-", "-");
            mTvs2.setText("亚", "-", "-", "-");
            mTvs3.setText("竟", "-", "-", "-");
            mTvs4.setText("竟", "-", "-", "-");

            JsonArray array = model.getRecommend();
            if (array != null && array.size() > 0) {
                try {
                    // Row 0 must hold exactly six values: the first three fill the first
                    // Texts2View and the last three the second; any other size leaves their
                    // dashes.
                    JsonArray firstRow = array.get(0).getAsJsonArray();
                    if (firstRow != null && firstRow.size() == 6) {
                        mTvs1.setText("欧", firstRow.get(0).getAsString(), firstRow.get(1).getAsString(), firstRow.get(2).getAsString());
                        mTvs2.setText("亚", firstRow.get(3).getAsString(), firstRow.get(4).getAsString(), firstRow.get(5).getAsString());
                    }
                    // Row 1 must hold exactly seven values: three go to the third Texts2View, and
                    // for the fourth the value at index 3 is appended to its title and the last
                    // three become its values. With a one-row array get(1) throws, the catch ends
                    // parsing, and only the first two rows show data.
                    JsonArray secondRow = array.get(1).getAsJsonArray();
                    if (secondRow != null && secondRow.size() == 7) {
                        mTvs3.setText("竟", secondRow.get(0).getAsString(), secondRow.get(1).getAsString(), secondRow.get(2).getAsString());
                        mTvs4.setText("竟" + secondRow.get(3).getAsString(), secondRow.get(4).getAsString(), secondRow.get(5).getAsString(), secondRow.get(6).getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
