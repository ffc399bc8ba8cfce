/*
 * Row shown when loading fails; its refresh icon takes the retry listener.
 */
package com.dev.appbase.ui.base;

import android.view.View;

import com.dev.appbase.R;

public class NetErrorViewHolder extends BaseNetErrorViewHolder {
    public static class NetErrorModel {
    }

    private View mRefreshView;

    public NetErrorViewHolder(View itemView) {
        super(itemView);
        mRefreshView = findViewById(R.id.iv_refresh);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only the refresh icon responds to taps, not the whole row.
        mRefreshView.setOnClickListener(listener);
    }
}
