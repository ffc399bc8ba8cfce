/*
 * Fills one player row from a PreDataModel.PlayerScore.ItemBean with the number, Chinese name,
 * English name and score, using view_qy_a. A null item leaves the row unchanged.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.model.detail.PreDataModel;

public class QyAView extends LinearLayout {
    private TextView tvHao, tvName1, tvName2, tvScore;
    private RelativeLayout rlScore;

    public QyAView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_qy_a, this);
        tvHao = (TextView) findViewById(R.id.tv_hao);
        tvName1 = (TextView) findViewById(R.id.tv_name1);
        tvName2 = (TextView) findViewById(R.id.tv_name2);
        tvScore = (TextView) findViewById(R.id.tv_score);

        rlScore = (RelativeLayout) findViewById(R.id.rl_score);

    }

    public void setData(PreDataModel.PlayerScore.ItemBean data) {
        if (data != null) {
            tvHao.setText(data.getNumber());
            tvName1.setText(data.getNameCn());
            tvName2.setText(data.getNameEn());
            tvScore.setText(data.getScore());

            // INVISIBLE rather than GONE keeps the score area's space when the score is null or
            // empty.
            rlScore.setVisibility(TextUtils.isEmpty(data.getScore()) ? INVISIBLE : VISIBLE);
        }
    }
}
