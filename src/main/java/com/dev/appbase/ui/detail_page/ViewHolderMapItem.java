/*
 * Holds a model class, its ViewHolder class and a layout id, the same three values an ItemType is
 * built from, exposed through plain getters.
 */
package com.dev.appbase.ui.detail_page;

public class ViewHolderMapItem {
    private Class<?> mModelClazz;
    private Class<? extends ViewHolder> mHolderClazz;
    private int mLayoutId;

    public ViewHolderMapItem(Class<?> modelClazz, Class<? extends ViewHolder> holderClazz, int layoutId) {
        mModelClazz = modelClazz;
        mHolderClazz = holderClazz;
        mLayoutId = layoutId;
    }

    public Class<?> getModelClazz() {
        return mModelClazz;
    }

    public Class<? extends ViewHolder> getHolderClazz() {
        return mHolderClazz;
    }

    public int getLayoutId() {
        return mLayoutId;
    }
}
