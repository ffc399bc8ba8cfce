/*
 * Extends the shared match header with one title line, two agree lines and three xUtils-loaded
 * images, filled only for CardFocus1 items.
 */
package com.dev.soccernews.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.common.ImageOptionUtil;
import com.dev.soccernews.model.guide.CardFocus1;

import org.xutils.x;

public class CardFocus1ViewHolder extends BaseCardViewHolder {

    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;

    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;

    public CardFocus1ViewHolder(View itemView) {
        super(itemView);
        mTv1 = (TextView) findViewById(R.id.tv_news1);
        mTv2 = (TextView) findViewById(R.id.tv_news2);
        mTv3 = (TextView) findViewById(R.id.tv_news3);
        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
        mIv3 = (ImageView) findViewById(R.id.iv_3);
    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);

        // The header is bound by super first; this block runs only for CardFocus1 items, so other
        // item types leave these six views unchanged.
        if (item instanceof CardFocus1) {
            CardFocus1 model = (CardFocus1) item;
            mTv1.setText(model.getTitle());
            // Each agree value is prefixed with fifteen spaces, so x shows as fifteen spaces then
            // x; a null value is formatted as the text null.
            mTv2.setText(String.format("               %s", model.getHagree()));
            mTv3.setText(String.format("               %s", model.getAagree()));
            x.image().bind(mIv1, model.getTimg(), ImageOptionUtil.newsIcon());
            x.image().bind(mIv2, model.getHimg(), ImageOptionUtil.newsIcon());
            x.image().bind(mIv3, model.getAimg(), ImageOptionUtil.newsIcon());
        }
    }
}
