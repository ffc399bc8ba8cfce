/*
 * Footer row of a paged list; it shows a text label for the current load-more status.
 */
package com.dev.appbase.ui.base;

import android.view.View;
import android.widget.TextView;

import com.dev.appbase.R;

public class FooterViewHolder extends BaseFooterViewHolder {
    private TextView mTextView;

    /**
     * Carries no fields; only its type marks a footer row.
     */
    public static class FooterModel {
    }

    public FooterViewHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void setStatus(int status) {
        // The base status handling runs first; each known status then gets its own fixed label,
        // and any other value clears the text.
        super.setStatus(status);
        switch (status) {
            case STATUS_LOAD_MORE:
                mTextView.setText("上拉加载更多");
                break;
            case STATUS_LOADING:
                mTextView.setText("加载中...");
                break;
            case STATUS_FAILURE:
                mTextView.setText("加载失败，点击重新加载");
                break;
            case STATUS_NOMORE:
                mTextView.setText("没有更多");
                break;
            default:
                mTextView.setText("");
                break;
        }
    }
}
