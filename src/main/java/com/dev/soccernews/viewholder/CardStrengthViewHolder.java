/*
 * Fills the team-strength card under the shared match header: both team names, power scores with
 * horizontal PowerProgressBars and a comment, and four circular bars for home and away attack and
 * defence, each paired with a text line. The circular bars get their fixed styling (text color,
 * red2 for home, blue2 for away, background, max 10) once in the constructor, so bindModel only
 * sets their text, progress and ring width. Two helpers build the span text: one turns a rating
 * into a scaled integer, the other splits a message at its first digit.
 */
package com.dev.soccernews.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;
import com.dev.soccernews.model.guide.CardStrength;
import com.dev.soccernews.model.guide.MatchItemModel;
import com.dev.soccernews.view.progressbar.PowerProgressBar;
import com.dev.soccernews.view.progressbar.RateTextCircularProgressBar3;

public class CardStrengthViewHolder extends BaseCardViewHolder {

    private TextView mTvH;
    private TextView mTvA;
    private TextView mTvPowerH;
    private TextView mTvPowerA;
    private TextView mTvComments;
    private PowerProgressBar mPowerBarH;
    private PowerProgressBar mPowerBarA;
    private RateTextCircularProgressBar3 mAttackBarH;
    private RateTextCircularProgressBar3 mAttackBarA;
    private TextView mTvAttackH;
    private TextView mTvAttackA;
    private RateTextCircularProgressBar3 mDefenceBarH;
    private RateTextCircularProgressBar3 mDefenceBarA;
    private TextView mTvDefenceH;
    private TextView mTvDefenceA;


    public CardStrengthViewHolder(View itemView) {
        super(itemView);
        mTvH = (TextView) findViewById(R.id.tv_h1);
        mTvA = (TextView) findViewById(R.id.tv_a1);
        mTvPowerH = (TextView) findViewById(R.id.tv_hpower);
        mTvPowerA = (TextView) findViewById(R.id.tv_apower);
        mTvComments = (TextView) findViewById(R.id.tv_comments);

        mPowerBarH = (PowerProgressBar) findViewById(R.id.ppb_h);
        mPowerBarA = (PowerProgressBar) findViewById(R.id.ppb_a);

        mAttackBarH = (RateTextCircularProgressBar3) findViewById(R.id.tcpb_attack_h);
        mAttackBarA = (RateTextCircularProgressBar3) findViewById(R.id.tcpb_attack_a);
        mTvAttackH = (TextView) findViewById(R.id.tv_attack_h);
        mTvAttackA = (TextView) findViewById(R.id.tv_attack_a);

        mDefenceBarH = (RateTextCircularProgressBar3) findViewById(R.id.tcpb_defence_h);
        mDefenceBarA = (RateTextCircularProgressBar3) findViewById(R.id.tcpb_defence_a);
        mTvDefenceH = (TextView) findViewById(R.id.tv_defence_h);
        mTvDefenceA = (TextView) findViewById(R.id.tv_defence_a);

        // Styling that never changes per item is applied once here instead of on each bind; home
        // bars use red2 and away bars blue2, matching the power bars.
        int textColor = Color.parseColor("#8F9BB3");
        mAttackBarH.setTextColor(textColor);
        mAttackBarH.setPrimaryColor(ResourceUtils.getColor(R.color.red2));
        mAttackBarH.setBgColor(ResourceUtils.getColor(R.color.light_cut_line));
        mAttackBarH.setMax(10);

        mAttackBarA.setTextColor(textColor);
        mAttackBarA.setPrimaryColor(ResourceUtils.getColor(R.color.blue2));
        mAttackBarA.setBgColor(ResourceUtils.getColor(R.color.light_cut_line));
        mAttackBarA.setMax(10);

        mDefenceBarH.setTextColor(textColor);
        mDefenceBarH.setPrimaryColor(ResourceUtils.getColor(R.color.red2));
        mDefenceBarH.setBgColor(ResourceUtils.getColor(R.color.light_cut_line));
        mDefenceBarH.setMax(10);

        mDefenceBarA.setTextColor(textColor);
        mDefenceBarA.setPrimaryColor(ResourceUtils.getColor(R.color.blue2));
        mDefenceBarA.setBgColor(ResourceUtils.getColor(R.color.light_cut_line));
        mDefenceBarA.setMax(10);

    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);

        if (item instanceof CardStrength) {
            CardStrength model = (CardStrength) item;
            // Team names come from the card's own MatchItemModel, not from the header bind in the
            // superclass.
            MatchItemModel matchItemModel = model.getMatchItemModel();
            mTvH.setText(matchItemModel.getHname());
            mTvA.setText(matchItemModel.getAname());

            mTvPowerH.setText(String.valueOf(model.getPower_h()));
            mTvPowerA.setText(String.valueOf(model.getPower_a()));
            mTvComments.setText(model.getPower_msg());

            // The power bars are configured by chained setters, each returning the bar, and drawn
            // by show() with a maximum of 10 and the side's color.
            mPowerBarH.setProgress(model.getPower_h()).
                    setMaxProgress(10).
                    setProgressColor(ResourceUtils.getColor(R.color.red2)).
                    show();

            mPowerBarA.setProgress(model.getPower_a()).
                    setMaxProgress(10).
                    setProgressColor(ResourceUtils.getColor(R.color.blue2)).
                    show();

            // Text and progress both scale the rating by ten; e.g. a rating of 7 shows 70 in the
            // ring's text and sets progress to 70.
            mAttackBarH.setText(getPercentSpannableString(model.getAttack_h()));
            mAttackBarH.setProgress(model.getAttack_h() * 10);
            mAttackBarH.setCircleWidth(10);

            mAttackBarA.setText(getPercentSpannableString(model.getAttack_a()));
            mAttackBarA.setProgress(model.getAttack_a() * 10);
            mAttackBarA.setCircleWidth(10);

            // A null or empty message yields a null span, which a TextView shows as empty text.
            mTvAttackH.setText(getAttackMsgSpannableString(model.getAttack_hp()));
            mTvAttackA.setText(getAttackMsgSpannableString(model.getAttack_ap()));

            mDefenceBarH.setText(getPercentSpannableString(model.getDefence_h()));
            mDefenceBarH.setProgress(model.getDefence_h() * 10);
            mDefenceBarH.setCircleWidth(10);

            mDefenceBarA.setText(getPercentSpannableString(model.getDefence_a()));
            mDefenceBarA.setProgress(model.getDefence_a() * 10);
            mDefenceBarA.setCircleWidth(10);

            mTvDefenceH.setText(getAttackMsgSpannableString(model.getDefence_hp()));
            mTvDefenceA.setText(getAttackMsgSpannableString(model.getDefence_ap()));

        }
    }

    /**
     * Truncates data times ten to an int and shows it at 26sp, e.g. 7.56 becomes 75.6 and then 75.
     */
    private SpannableString getPercentSpannableString(double data) {
        int i = (int) (data * 10);
        SpannableString spannableString = new SpannableString(String.valueOf(i));
        spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(26)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // Breaks the line before the first digit and sizes the text before and after it differently
    private SpannableString getAttackMsgSpannableString(String str) {
        // Stays null when the input is null or empty; the caller passes that result straight to
        // setText.
        SpannableString ss = null;
        if (!TextUtils.isEmpty(str)) {
            // This is the split used when no digit is found: only the last character gets the
            // smaller size and no line break is added, e.g. Good puts Goo at 12sp and d at 10sp.
            int index = str.length() - 1;
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (Character.isDigit(ch)) {
                    // After the insertion, index i holds the new line character, so the 12sp span
                    // ends just before it; e.g. Attack 65% becomes Attack, a space, a line break
                    // and 65%, with Attack and its space at 12sp and the break plus 65% at 10sp. A
                    // leading digit gives index 0, an empty first span and the whole text at 10sp.
                    str = str.substring(0, i) + "\n" + str.substring(i, str.length());
                    index = i;
                    break;
                }
            }
            ss = new SpannableString(str);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(12)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(10)), index, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
