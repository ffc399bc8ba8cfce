package com.dev.appbase.ui.detail_page.viewholder;

import android.view.View;

import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.model.Model;

import org.xutils.x;

/**
 * Base for detail-page holders that pairs a holder with the model class it renders and an optional
 * layout resource, reported through overridable getters.
 */
public abstract class CommonViewHolder extends ViewHolder {

    CommonViewHolder() {
        //特殊初始化,不允许使用该holder中的view
        super(new View(x.app()));
    }

    CommonViewHolder(View view) {
        super(view);
    }

    abstract public Class<? extends Model> getModelClazz();

    /**
     * 0 means no layout; holders that build their views in code keep this default.
     */
    public int getResIdRes() {
        return 0;
    }

    /**
     * Returns the runtime subclass, so each subclass reports itself without overriding.
     */
    public Class<? extends ViewHolder> getViewHolderClazz() {
        return getClass();
    }
}
