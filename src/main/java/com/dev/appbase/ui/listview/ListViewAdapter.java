/*
 * Generic ListView adapter that maps each item's exact class to a registered view type, layout and
 * ViewHolder class. Every model class must be registered with addModelType before the list is
 * shown. getView then inflates or reuses a row view, creates a holder once per row view and keeps
 * it as the view's tag, and rebinds that holder to the current item on every call.
 */
package com.dev.appbase.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Raw list exposed by getDataList; callers edit it in place.
     */
    private List mDataList = new ArrayList();

    /**
     * Keyed by exact runtime class, so a subclass of a registered model class is not matched.
     */
    private Map<Class, ListViewItemType> mModelTypeMap = new HashMap<>();

    public ListViewAdapter() {

    }

    public ListViewAdapter(Context context) {
        mContext = context;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public List getDataList() {
        return mDataList;
    }

    public void addModelType(Class modelClazz, Class<? extends ViewHolder> viewHolderClazz, int
            layoutResource) {
        if (mModelTypeMap.get(modelClazz) != null) {
            throw new IllegalArgumentException("repeat add model class");
        }

        // The type id is the map size before insertion, so ids run 0, 1, 2 and so on in
        // registration order, all below getViewTypeCount; e.g. the third class registered gets 2.
        mModelTypeMap.put(modelClazz, new ListViewItemType(mModelTypeMap.size(), modelClazz,
                viewHolderClazz, layoutResource));
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // ListView reads this when the adapter is set, so types registered afterwards do not
        // enlarge its recycling pools.
        return mModelTypeMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class clazz = getItem(position).getClass();
        // An unregistered item class gives a null entry and a NullPointerException here.
        return mModelTypeMap.get(clazz).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView;

        Class clazz = getItem(position).getClass();
        ListViewItemType viewItemType = mModelTypeMap.get(clazz);

        if (convertView == null) {
            // mContext must be set, by the constructor or setContext, before the first row is
            // built.
            retView = LayoutInflater.from(mContext).inflate(viewItemType.getLayoutResource(),
                    parent, false);

        } else {
            retView = convertView;
        }

        // A reused row already carries its holder in the tag; only a freshly inflated row reaches
        // createViewHolder and bindView.
        ViewHolder viewHolder = (ViewHolder) retView.getTag();
        if (viewHolder == null) {
            viewHolder = viewItemType.createViewHolder();
            viewHolder.bindView(retView);
            retView.setTag(viewHolder);
        }
        viewHolder.bindModel(getItem(position));

        return retView;
    }


}
