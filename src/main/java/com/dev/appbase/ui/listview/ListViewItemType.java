/*
 * Describes one adapter view type, namely its id, model class, layout and ViewHolder class, and
 * builds a new holder by reflection when a row view is first created.
 */
package com.dev.appbase.ui.listview;

import com.dev.appbase.util.system.Log;

public class ListViewItemType {

    private Class<?> mModelClazz;

    /**
     * Final, because ListView expects a view type id to stay fixed for the adapter's lifetime.
     */
    private final int mType;

    private Class<? extends ViewHolder> mViewHolderClazz;

    private int mLayoutResource;

    ListViewItemType(int type, Class<?> modelClazz, Class<? extends ViewHolder> viewHolderClazz,
            int layoutResource) {

        mType = type;
        mModelClazz = modelClazz;
        mViewHolderClazz = viewHolderClazz;
        mLayoutResource = layoutResource;
    }

    public Class<?> getModelType() {
        return mModelClazz;
    }

    public int getType() {
        return mType;
    }

    public int getLayoutResource() {
        return mLayoutResource;
    }

    public ViewHolder createViewHolder() {

        ViewHolder viewHolder = null;
        try {
            // Needs an accessible no-argument constructor; any failure is logged and null is
            // returned.
            viewHolder = mViewHolderClazz.newInstance();
        } catch (Throwable e) {
            Log.devLog.e(e.getMessage(), e);
        }
        return viewHolder;
    }
}
