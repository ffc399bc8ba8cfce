/*
 * Base holder for the detail-page adapter. Both constructors set full-width, wrap-content
 * RecyclerView layout params on the item view, and subclasses override bindModel to show their
 * model.
 */
package com.dev.appbase.ui.detail_page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * ItemType uses this constructor when no layout id is set, so the item view starts as a blank
     * View.
     */
    public ViewHolder(Context context) {
        super(new View(context));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public ViewHolder(View itemView) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing by default, so a holder that does not override it leaves its view unchanged.
     */
    protected void bindModel(int position, Object data) {

    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected void setLayoutParams(RecyclerView.LayoutParams layoutParams) {
        itemView.setLayoutParams(layoutParams);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
