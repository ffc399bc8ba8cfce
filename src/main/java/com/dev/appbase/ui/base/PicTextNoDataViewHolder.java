/*
 * Shows an image and a text for an empty list, using a default icon and a default text when the
 * model leaves them unset.
 */
package com.dev.appbase.ui.base;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.appbase.R;

public class PicTextNoDataViewHolder extends NoDataViewHolder {
    private ImageView mImageView;
    private TextView mTextView;

    public PicTextNoDataViewHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) findViewById(R.id.iv_image);
        mTextView = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    protected void bindModel(int position, Object data) {
        PicTextNoDataModel model = (PicTextNoDataModel) data;
        // A resource id of 0 means none was given, so the default icon is used.
        mImageView.setImageResource(model.imageRes == 0 ? R.mipmap.icon_no_data : model.imageRes);
        mTextView.setText(TextUtils.isEmpty(model.text) ? "暂无数据" : model.text);
    }

    /**
     * Overridden with an empty body, so the click listener the page manager passes to no-data
     * holders is not attached here.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {

    }

    /**
     * Adds the image and text to the full-screen flag kept by the parent model.
     */
    public static class PicTextNoDataModel extends NoDataViewHolder.NoDataModel {

        public int imageRes;
        public String text;

        public PicTextNoDataModel(boolean isFullScreen, @DrawableRes int imageRes, String text) {
            super(isFullScreen);
            this.imageRes = imageRes;
            this.text = text;
        }
    }
}
