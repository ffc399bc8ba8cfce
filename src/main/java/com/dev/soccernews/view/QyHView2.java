/*
 * Shows one player row: the number and player name as text, then one icon per stat string, each
 * mapped to a drawable by SkListItemView.getImgId and added in list order.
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

public class QyHView2 extends LinearLayout {
    private TextView tvHao;
    private TextView tvName1;
    private LinearLayout llImgs;
    private TextView tvScore;
    private RelativeLayout rlScore;

    public QyHView2(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_qy_h2, this);
        tvHao = findViewById(R.id.tv_hao);
        tvName1 = findViewById(R.id.tv_name1);
        llImgs = findViewById(R.id.ll_img);
        tvScore = findViewById(R.id.tv_score);
        rlScore = findViewById(R.id.rl_score);
    }

    /**
     * A null entry leaves every child view as it was.
     */
    public void setData(StartedModel.ZrModel.Bean.ListBean data){
        if(data != null){
            tvHao.setText(data.getNumber());
            tvName1.setText(data.getPlayer());
            if(data.getStat() != null && data.getStat().size() > 0){
                // Old icons are cleared only when the new list has entries, so a null or empty
                // stat list keeps whatever icons the row showed before.
                llImgs.removeAllViews();
                for(int i = 0; i < data.getStat().size(); i++){
                    int imgId = SkListItemView.getImgId(data.getStat().get(i));
                    ImageView iv = new ImageView(getContext());
                    iv.setImageResource(imgId);
                    llImgs.addView(iv);
                }
            }


        }
    }
}
