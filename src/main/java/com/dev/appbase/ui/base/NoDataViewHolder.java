/*
 * Row shown when a load returns nothing. Its model decides whether the row fills the list or only
 * wraps its content, and its refresh icon takes the retry listener.
 */
package com.dev.appbase.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.ViewHolder;

public class NoDataViewHolder extends ViewHolder {
    public static class NoDataModel {
        private boolean mFullScreen;

        public NoDataModel(boolean fullScreen) {
            mFullScreen = fullScreen;
        }
    }

    private View mRefreshView;

    public NoDataViewHolder(View itemView) {
        super(itemView);
        // itemView must already carry layout params, as it does when inflated with a parent; the
        // height starts out full.
        itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mRefreshView = findViewById(R.id.iv_refresh);
    }

    @Override
    protected void bindModel(int position, Object data) {
        NoDataModel model = (NoDataModel) data;
        // Set on every bind because holders are recycled; the cast assumes only a NoDataModel is
        // bound here.
        itemView.getLayoutParams().height = model.mFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mRefreshView.setOnClickListener(listener);
    }
}
