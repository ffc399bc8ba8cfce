/*
 * Draws a fixed grey band 10dp high; everything is set once in the constructor and bindModel is
 * not overridden, because GroupSplitModel carries no data.
 */
package com.dev.appbase.ui.detail_page.viewholder;

import android.content.Context;
import android.view.View;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.model.GroupSplitModel;
import com.dev.appbase.ui.detail_page.model.Model;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;

public class GroupSplitViewHolder extends CommonViewHolder {

    public GroupSplitViewHolder() {
        super();
    }

    public GroupSplitViewHolder(Context context) {
        super(new View(context));

        itemView.setBackgroundColor(ResourceUtils.getColor(R.color.gray_bg));
        // Assumes the base constructor has given the new View its LayoutParams; dp2px converts
        // 10dp to pixels for the screen density.
        itemView.getLayoutParams().height = DimenUtils.dp2px(10);
    }

    @Override
    public Class<? extends Model> getModelClazz() {
        return GroupSplitModel.class;
    }
}
