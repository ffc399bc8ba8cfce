/*
 * Fills one player row from a StartedModel list item with the number, the player name and one icon
 * per entry of its stat list, using view_qy_a2. Each stat entry is mapped to a drawable through
 * SkListItemView.getImgId and added to ll_img in list order.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.model.detail.StartedModel;

public class QyAView2 extends LinearLayout {
    private TextView tvHao, tvName1, tvScore;
    private RelativeLayout rlScore;

    private LinearLayout llImgs;

    public QyAView2(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_qy_a2, this);
        tvHao = (TextView) findViewById(R.id.tv_hao);
        tvName1 = (TextView) findViewById(R.id.tv_name1);
        llImgs = (LinearLayout) findViewById(R.id.ll_img);
        tvScore = (TextView) findViewById(R.id.tv_score);

        rlScore = (RelativeLayout) findViewById(R.id.rl_score);

    }

    public void setData(StartedModel.ZrModel.Bean.ListBean data) {
        if (data != null) {
            tvHao.setText(data.getNumber());
            tvName1.setText(data.getPlayer());

            // Old icons are cleared only when new stats exist, so a null or empty stat list leaves
            // the container as it was.
            if (data.getStat() != null && data.getStat().size() > 0) {
                llImgs.removeAllViews();
                for (int i = 0; i < data.getStat().size(); i++) {
                    int img = SkListItemView.getImgId(data.getStat().get(i));
                    // The ImageView gets no explicit LayoutParams, so addView applies the
                    // container's default ones.
                    ImageView iv = new ImageView(getContext());
                    iv.setImageResource(img);
                    llImgs.addView(iv);
                }
            }
        }
    }
}
