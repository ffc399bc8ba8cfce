/*
 * Renders an EmptyModel as a bare View that is sized and coloured on each bind, so one holder
 * serves spacers whose dimensions differ per row.
 */
package com.dev.appbase.ui.detail_page.viewholder;

import android.content.Context;
import android.view.View;

import com.dev.appbase.ui.detail_page.model.EmptyModel;
import com.dev.appbase.ui.detail_page.model.Model;
import com.dev.appbase.util.common.DimenUtils;

public class EmptyViewHolder extends CommonViewHolder {

    public EmptyViewHolder() {
        super();
    }

    public EmptyViewHolder(Context context) {
        super(new View(context));
    }

    @Override
    public Class<? extends Model> getModelClazz() {
        return EmptyModel.class;
    }

    /**
     * Relies on itemView already having LayoutParams; all sizes are in pixels.
     */
    @Override
    protected void bindModel(int position, Object model) {
        super.bindModel(position, model);

        EmptyModel data = (EmptyModel) model;
        // A model left at the default colour 0 yields a transparent row.
        this.itemView.setBackgroundColor(data.getColor());

        int height = data.getHeight();
        // Example: a plain new EmptyModel() has height -1, so the row collapses to 0px, while
        // CutLineModel always sets at least 1px.
        if (height == -1) {
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().height = height;
        }

        int width = data.getWidth();
        // -1 stretches the row to the full screen width rather than to the parent's width.
        if (width == -1) {
            itemView.getLayoutParams().width = DimenUtils.getScreenWidth();
        } else {
            itemView.getLayoutParams().width = width;
        }
    }
}
