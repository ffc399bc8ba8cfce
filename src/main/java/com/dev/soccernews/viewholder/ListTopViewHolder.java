/*
 * Supplies a blank list row backed by a plain View, so it has no content of its own, sized to full
 * width and a fixed height; the nested model class has no fields.
 */
package com.dev.soccernews.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.util.common.DimenUtils;

public class ListTopViewHolder extends ViewHolder {

    public static class ListTopModel {

    }

    public ListTopViewHolder(Context context) {
        super(new View(context));
        // The row fills the list width and is 41dp tall.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(41)));
    }
}
