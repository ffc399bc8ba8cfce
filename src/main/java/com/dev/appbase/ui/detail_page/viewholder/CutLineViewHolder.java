/*
 * Reuses the spacer holder for CutLineModel, whose constructor sets the line colour and an
 * at-least-one-pixel height that EmptyViewHolder applies on each bind.
 */
package com.dev.appbase.ui.detail_page.viewholder;

import android.content.Context;

import com.dev.appbase.ui.detail_page.model.CutLineModel;
import com.dev.appbase.ui.detail_page.model.Model;

public class CutLineViewHolder extends EmptyViewHolder {

    public CutLineViewHolder() {
        super();
    }

    public CutLineViewHolder(Context context) {
        super(context);
    }

    @Override
    public Class<? extends Model> getModelClazz() {
        return CutLineModel.class;
    }
}
