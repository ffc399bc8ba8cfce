/*
 * Fills one match row from a MatchItemModel, choosing between two layouts by match status. A
 * status of 0 shows the tournament name, start time and an optional text comment. Any other status
 * shows a two-colour title, the score and an optional block of six odds values. Both branches hide
 * the optional views first and show them again only when the model's recommend array holds valid
 * data, so a recycled row never keeps stale parts. Team icons, team names and the view tags are
 * then set the same way in both cases.
 */
package com.dev.soccernews.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.common.ImageOptionUtil;
import com.dev.soccernews.common.ImageUrlUtil;
import com.dev.soccernews.model.guide.MatchItemModel;
import com.dev.soccernews.view.Texts2View;
import com.google.gson.JsonArray;

import java.util.Locale;

import org.xutils.x;

public class MatchItemViewHolder extends ViewHolder {
    private View mContainer;
    private ImageView mIvH;
    private ImageView mIvA;
    private TextView mTvH;
    private TextView mTvA;
    private TextView mTitle;
    private TextView mSummary;
    private View mDataView;
    private TextView mComments;
    private Texts2View mTvs1;
    private Texts2View mTvs2;
    private View mLine;

    /**
     * Looks up every child view once, so the inflated layout must contain all of these ids.
     */
    public MatchItemViewHolder(View itemView) {
        super(itemView);

        mContainer = findViewById(R.id.ll_container);
        mIvH = (ImageView) findViewById(R.id.iv_h);
        mIvA = (ImageView) findViewById(R.id.iv_a);
        mTvH = (TextView) findViewById(R.id.tv_h);
        mTvA = (TextView) findViewById(R.id.tv_a);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mSummary = (TextView) findViewById(R.id.tv_summary);
        mDataView = findViewById(R.id.ll_data);
        mComments = (TextView) findViewById(R.id.tv_comments);
        mTvs1 = (Texts2View) findViewById(R.id.tvs_1);
        mTvs2 = (Texts2View) findViewById(R.id.tvs_2);
        mLine = findViewById(R.id.v_line);
    }

    @Override
    protected void bindModel(int position, Object model) {
        super.bindModel(position, model);
        // Any other model type returns before anything is changed, so the row keeps the text and
        // tags from its previous bind.
        if (!(model instanceof MatchItemModel)) {
            return;
        }
        MatchItemModel itemModel = (MatchItemModel) model;
        // Only a status of exactly 0 takes this branch; every other value, negative ones included,
        // is treated as started.
        if (itemModel.getStatus() == 0) {
            // Match not started: show start time and an optional comment
            mContainer.setBackgroundResource(R.color.item_black_bg);
            mTvH.setTextColor(ResourceUtils.getColor(R.color.gray_light));
            mTvA.setTextColor(ResourceUtils.getColor(R.color.gray_light));
            SpannableString string = new SpannableString(itemModel.getTournaName());
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#0EBAC5")), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTitle.setText(string);
            mTitle.setBackgroundResource(R.mipmap.no_start_bg);
            mSummary.setTextColor(Color.parseColor("#5C7099"));
            // Both branches set the size explicitly, 12 here and 26 in the other, because a
            // recycled row keeps the last size it was given.
            mSummary.setTextSize(12);
            mSummary.setText(itemModel.getMtime());
            mDataView.setVisibility(View.GONE);
            mComments.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

            JsonArray jsonArray = itemModel.getRecommend();
            if (jsonArray != null && jsonArray.size() > 0) {
                try {
                    // The first element must read as a string; if Gson cannot read it that way it
                    // throws, and the catch leaves the comment hidden.
                    String comment = jsonArray.get(0).getAsString();
                    if (!TextUtils.isEmpty(comment)) {
                        mComments.setText(comment);
                        mComments.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Match started: show score and, if present, six odds values
            mContainer.setBackgroundResource(R.drawable.blue_to_gray);
            mTvH.setTextColor(ResourceUtils.getColor(R.color.white));
            mTvA.setTextColor(ResourceUtils.getColor(R.color.white));
            // The title is the tournament name plus, when a match time exists, two spaces, the
            // time and a prime mark. For example, "Cup" with time "45" gives "Cup  45′", length 8.
            SpannableString string = new SpannableString(itemModel.getTournaName()
                    + (TextUtils.isEmpty(itemModel.getMatchTime()) ? "" : "  " + itemModel.getMatchTime() + "′"));
            // The first span covers the name (0 to 3 in the example) and the second covers the
            // rest (3 to 8); with no match time the second span is empty.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#99CCFF")), 0, itemModel.getTournaName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#3EB365")), itemModel.getTournaName().length(), string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTitle.setText(string);
            // Clears the background image the not-started branch sets on recycled rows.
            mTitle.setBackground(null);
            mSummary.setTextColor(ResourceUtils.getColor(R.color.white));
            mSummary.setTextSize(26);
            // Scores 2 and 1 give "2 : 1".
            mSummary.setText(String.format(Locale.CHINA, "%d : %d", itemModel.getHscore(), itemModel.getAscore()));
            mComments.setVisibility(View.GONE);
            mDataView.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);

            JsonArray jsonArray = itemModel.getRecommend();
            if (jsonArray != null && jsonArray.size() > 0) {
                try {
                    // Here the first element must be an array of exactly six entries. The first
                    // three fill mTvs1 and the last three fill mTvs2. Any other size leaves the
                    // block hidden, and a non-array element throws into the catch.
                    JsonArray array = jsonArray.get(0).getAsJsonArray();
                    if (array != null && array.size() == 6) {
                        mTvs1.setText("欧", array.get(0).getAsString(), array.get(1).getAsString(), array.get(2).getAsString());
                        mTvs2.setText("亚", array.get(3).getAsString(), array.get(4).getAsString(), array.get(5).getAsString());
                        mDataView.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Icons are loaded asynchronously through xUtils from URLs built from the team ids, with
        // separate option sets for home and away.
        x.image().bind(mIvH, ImageUrlUtil.getTeamIconUrl(itemModel.getHid()), ImageOptionUtil.icon_38());
        x.image().bind(mIvA, ImageUrlUtil.getTeamIconUrl(itemModel.getAid()), ImageOptionUtil.icon_382());
        mTvH.setText(itemModel.getHname());
        mTvA.setText(itemModel.getAname());
        // Set on every successful bind so both tags match the item now shown.
        itemView.setTag(R.id.tag, model);
        itemView.setTag(R.id.position, position);
    }
}
