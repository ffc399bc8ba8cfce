/*
 * Base list view holder for the network-error row: it stretches the row to full height and exposes
 * a click listener on the whole row.
 */
package com.dev.appbase.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.ui.detail_page.ViewHolder;

public abstract class BaseNetErrorViewHolder extends ViewHolder {

    public BaseNetErrorViewHolder(View itemView) {
        super(itemView);
        // Requires itemView to already have layout params, as it does when inflated with a parent;
        // it stretches the row to fill the list's height.
        itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
