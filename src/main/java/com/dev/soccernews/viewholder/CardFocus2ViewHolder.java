/*
 * Adds two agree lines and two xUtils-loaded images below the shared match header, filled only
 * when the item is a CardFocus2.
 */
package com.dev.soccernews.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.common.ImageOptionUtil;
import com.dev.soccernews.model.guide.CardFocus2;

import org.xutils.x;

public class CardFocus2ViewHolder extends BaseCardViewHolder {

    private TextView mTv1;
    private TextView mTv2;

    private ImageView mIv1;
    private ImageView mIv2;

    public CardFocus2ViewHolder(View itemView) {
        super(itemView);
        mTv1 = (TextView) findViewById(R.id.tv_news1);
        mTv2 = (TextView) findViewById(R.id.tv_news2);
        mIv1 = (ImageView) findViewById(R.id.iv_1);
        mIv2 = (ImageView) findViewById(R.id.iv_2);
    }

    @Override
    protected void bindModel(int position, Object item) {
        super.bindModel(position, item);

        // Runs after the header bind; for any other item type these four views keep whatever an
        // earlier bind left in them.
        if (item instanceof CardFocus2) {
            CardFocus2 model = (CardFocus2) item;
            mTv1.setText(model.getAgree1());
            mTv2.setText(model.getAgree2());
            // Both images use the newsIcon options, which xUtils applies while loading each URL.
            x.image().bind(mIv1, model.getImg1(), ImageOptionUtil.newsIcon());
            x.image().bind(mIv2, model.getImg2(), ImageOptionUtil.newsIcon());
        }
    }
}
