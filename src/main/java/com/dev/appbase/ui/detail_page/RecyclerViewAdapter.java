/*
 * A RecyclerView adapter whose items are plain model objects, each mapped to a holder by its
 * class. Registration fills two maps: a JSON type string to a model class, and a model class to an
 * ItemType. The built-in group, name-value, separator, error and no-data types are added at
 * construction. getItemViewType resolves an item's class to a view-type id, onCreateViewHolder
 * turns that id back into an ItemType and builds the holder, and onBindViewHolder hands the model
 * to the holder. addRawData flattens a JSON item array into models, with split and cut-line
 * separators between entries.
 */
package com.dev.appbase.ui.detail_page;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dev.appbase.R;
import com.dev.appbase.ui.base.NetErrorViewHolder;
import com.dev.appbase.ui.base.NoDataViewHolder;
import com.dev.appbase.ui.detail_page.model.CutLineModel;
import com.dev.appbase.ui.detail_page.model.EmptyModel;
import com.dev.appbase.ui.detail_page.model.GroupModel;
import com.dev.appbase.ui.detail_page.model.GroupSplitModel;
import com.dev.appbase.ui.detail_page.model.InnerCutLineModel;
import com.dev.appbase.ui.detail_page.viewholder.CommonViewHolder;
import com.dev.appbase.ui.detail_page.viewholder.CutLineViewHolder;
import com.dev.appbase.ui.detail_page.viewholder.EmptyViewHolder;
import com.dev.appbase.ui.detail_page.viewholder.GroupSplitViewHolder;
import com.dev.appbase.ui.detail_page.viewholder.GroupViewHolder;
import com.dev.appbase.ui.detail_page.viewholder.InnerCutLineViewHolder;
import com.dev.appbase.ui.detail_page.viewholder.NameValueViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.DoubleKeyValueMap;

public class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    private List<Object> mDataList;
    private ItemTypeMap mTypeMap;
    /**
     * Maps the JSON "type" string to the model class used by addRawData. Only the string-keyed
     * putModelType fills it.
     */
    private HashMap<String, Class<?>> mJsonTypeMap;
    /**
     * For non-reusable types, holds the fresh view-type id given to a position, keyed by that
     * position and the ItemType.
     */
    private DoubleKeyValueMap<Integer, ItemType, Integer> mUnReuseTypeMap;
    private OnCreateViewHolderListener mCreateViewHolderListener;
    private OnBindViewHolderListener mBindViewHolderListener;
    private OnCreateModelListener mCreateModelListener;

    public RecyclerViewAdapter(Context context) {
        mDataList = new ArrayList<>();
        mTypeMap = new ItemTypeMap();
        mJsonTypeMap = new HashMap<>();
        mUnReuseTypeMap = new DoubleKeyValueMap<>();
        mContext = context;

        initCommonModelType();
    }

    /**
     * Registers the types every adapter starts with. The "group" and "name_value" keys also become
     * usable by addRawData.
     */
    private void initCommonModelType() {
        if (!mJsonTypeMap.containsKey("group")) {
            putModelType("group", new GroupViewHolder());
        }

        if (!mJsonTypeMap.containsKey("name_value")) {
            putModelType("name_value", new NameValueViewHolder());
        }

        if (!mTypeMap.has(EmptyModel.class)) {
            putModelType(new EmptyViewHolder());
        }

        if (!mTypeMap.has(GroupSplitModel.class)) {
            putModelType(new GroupSplitViewHolder());
        }

        if (!mTypeMap.has(CutLineModel.class)) {
            putModelType(new CutLineViewHolder());
        }

        if (!mTypeMap.has(InnerCutLineModel.class)) {
            putModelType(new InnerCutLineViewHolder());
        }

        if (!mTypeMap.has(NetErrorViewHolder.NetErrorModel.class)) {
            // These two use fixed layouts from this module's resources rather than a
            // CommonViewHolder descriptor.
            putModelType(NetErrorViewHolder.NetErrorModel.class, NetErrorViewHolder.class, R.layout.page_detail_net_error_layout);
        }

        if (!mTypeMap.has(NoDataViewHolder.NoDataModel.class)) {
            putModelType(NoDataViewHolder.NoDataModel.class, NoDataViewHolder.class, R.layout.page_detail_nodata_layout);
        }
    }

    private void putModelType(String jsonType, CommonViewHolder commonViewHolder) {
        putModelType(jsonType, commonViewHolder.getModelClazz(), commonViewHolder.getViewHolderClazz(), commonViewHolder.getResIdRes());
    }

    /**
     * Records the key-to-class link, then registers the class, so addRawData can find the class by
     * key and getItemViewType can find the ItemType by class.
     */
    public void putModelType(String jsonType, Class<?> modelClazz, Class<? extends ViewHolder> viewHolderClazz, int layoutResId) {
        mJsonTypeMap.put(jsonType, modelClazz);
        putModelType(modelClazz, viewHolderClazz, layoutResId);
    }

    private void putModelType(CommonViewHolder commonViewHolder) {
        putModelType(commonViewHolder.getModelClazz(), commonViewHolder.getViewHolderClazz(), commonViewHolder.getResIdRes());
    }

    /**
     * Registering an already mapped model class replaces its ItemType for later class lookups.
     */
    public void putModelType(Class<?> modelClazz, Class<? extends ViewHolder> viewHolderClazz, int layoutResId) {
        mTypeMap.put(modelClazz, viewHolderClazz, layoutResId);
    }

    private Object getItem(int position) {
        return mDataList.get(position);
    }

    public List<Object> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The exact runtime class is looked up, so a subclass of a registered model finds no
        // ItemType and throws.
        Class<?> modelClazz = getItem(position).getClass();
        ItemType itemType = mTypeMap.getByModelClass(modelClazz);
        if (itemType == null) {
            throw new RuntimeException("有没有绑定viewHolder的model，class:" + modelClazz);
        }

        int type = itemType.getType();
        // Example: a non-reusable ItemType first seen at position 3 gets a new id, say 12, stored
        // under (3, type) and in the id index, and later calls for position 3 return 12. If
        // position 3 later holds a different non-reusable ItemType, no pair matches and another id
        // is created.
        if (itemType.getType() == ItemType.TYPE_UN_REUSE) {
            Integer newType = mUnReuseTypeMap.get(position, itemType);
            if (newType == null) {
                newType = ItemType.createType();
                // Dropping every entry for this position keeps at most one id per position.
                mUnReuseTypeMap.remove(position);
                mUnReuseTypeMap.put(position, itemType, newType);
                mTypeMap.put(newType, itemType);
            }
            type = newType;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which puts non-reusable ids into the id index
        // before returning them.
        final ItemType itemType = mTypeMap.getByTypeId(viewType);
        ViewHolder viewHolder = null;

        // A listener may supply its own holder. Returning null falls back to reflective creation,
        // and only that fallback triggers onViewHolderCreated.
        if (mCreateViewHolderListener != null) {
            viewHolder = mCreateViewHolderListener.onCreateViewHolder(parent, itemType);
        }

        if (viewHolder == null) {
            viewHolder = itemType.createViewHolder(mContext, parent);
            if (mCreateViewHolderListener != null) {
                mCreateViewHolderListener.onViewHolderCreated(parent, itemType, viewHolder);
            }
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object model = getItem(position);

        // The listener sees the holder and model before the holder's own bindModel runs.
        if (mBindViewHolderListener != null) {
            mBindViewHolderListener.onBindViewHolder(holder, position, model);
        }
        holder.bindModel(position, model);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public ItemType getItemTypeByPosition(int position) {
        // For non-reusable entries this returns the shared ItemType, not the per-position
        // view-type id.
        return mTypeMap.getByModelClass(mDataList.get(position).getClass());
    }

    public ItemType getItemTypeById(int typeId) {
        return mTypeMap.getByTypeId(typeId);
    }

    public void setCreateViewHolderListener(OnCreateViewHolderListener listener) {
        mCreateViewHolderListener = listener;
    }

    public void setBindViewHolderListener(OnBindViewHolderListener listener) {
        mBindViewHolderListener = listener;
    }

    public void setCreateModelListener(OnCreateModelListener createModelListener) {
        mCreateModelListener = createModelListener;
    }

    /**
     * Example: [a group with a title and two list items, then one other item] yields GroupModel,
     * CutLine, item, InnerCutLine, item, CutLine, then GroupSplit, CutLine, item, CutLine. A null
     * array adds nothing. A missing "type" makes getString throw JSONException, and the models
     * added before it stay in the list.
     */
    public void addRawData(JSONArray itemArray) throws Throwable {
        int count = itemArray == null ? 0 : itemArray.length();

        for (int i = 0; i < count; i++) {
            JSONObject itemObj = itemArray.getJSONObject(i);
            String type = itemObj.getString("type");

            // Looked up for each entry but used only by the default branch; group children resolve
            // their own types below.
            ItemType itemType = mTypeMap.getByModelClass(mJsonTypeMap.get(type));

            if (i > 0) {
                addModel(GroupSplitModel.class);
                addModel(CutLineModel.class);
            }

            switch (type) {
                case "group":
                    String groupTitle = itemObj.optString("title");
                    // A group with no title gets no header row and no cut line, only its children.
                    if (!TextUtils.isEmpty(groupTitle)) {
                        addModel(GroupModel.class, itemObj);
                        addModel(CutLineModel.class);
                    }

                    JSONArray innerArray = itemObj.optJSONArray("list");
                    int innerCount = innerArray == null ? 0 : innerArray.length();
                    for (int j = 0; j < innerCount; ++j) {
                        JSONObject innerItemObj = innerArray.getJSONObject(j);
                        String innerType = innerItemObj.getString("type");

                        ItemType innerItemType = mTypeMap.getByModelClass(mJsonTypeMap.get(innerType));

                        if (j > 0) {
                            addModel(InnerCutLineModel.class);
                        }

                        addModel(innerItemType, innerItemObj);
                    }
                    break;

                default:
                    addModel(itemType, itemObj);
                    break;
            }

            addModel(CutLineModel.class);
        }
    }

    /**
     * Objects are added as given, with no model creation or listener call; their classes still
     * need a registered ItemType before the list is shown.
     */
    public void addDataList(List<?> objects) {
        if (objects != null && !objects.isEmpty()) {
            mDataList.addAll(objects);
        }
    }

    public void clearDataList() {
        mDataList.clear();
    }

    private Object addModel(Class<?> modelClazz) throws Throwable {
        Object model = createModelWithInit(modelClazz, null);
        mDataList.add(model);
        return model;
    }

    private Object addModel(Class<?> modelClazz, Object rawData) throws Throwable {
        Object model = createModelWithInit(modelClazz, rawData);
        mDataList.add(model);
        return model;
    }

    private void addModel(ItemType itemType) throws Throwable {
        mDataList.add(createModelWithInit(itemType, null));
    }

    private void addModel(ItemType itemType, Object rawData) throws Throwable {
        mDataList.add(createModelWithInit(itemType, rawData));
    }

    /**
     * Reduces createModel's two return forms to the bare model. mDataList.size() is read before
     * the add, so the listener gets the index the model will take; a model returned directly
     * counts as initialised.
     */
    private Object createModelWithInit(ItemType itemType, Object rawData) throws Throwable {
        Object model = itemType.createModel(rawData);

        if (model instanceof ItemType.CreateModelResult) {
            ItemType.CreateModelResult modelResult = (ItemType.CreateModelResult) model;
            if (mCreateModelListener != null) {
                mCreateModelListener.onCreateModel(modelResult.model, mDataList.size(), rawData, modelResult.initSuccess);
            }
            model = modelResult.model;
        } else {
            if (mCreateModelListener != null) {
                mCreateModelListener.onCreateModel(model, mDataList.size(), rawData, true);
            }
        }
        return model;
    }

    private Object createModelWithInit(Class<?> modelClazz, Object rawData) throws Throwable {
        // Goes through the class index, so the model class must have been registered first.
        ItemType itemType = mTypeMap.getByModelClass(modelClazz);
        return createModelWithInit(itemType, rawData);
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(ViewHolder viewHolder, int position, Object model);
    }

    public interface OnCreateModelListener {
        /**
         * position is the index the model is about to take in the data list.
         */
        void onCreateModel(Object model, int position, Object rawData, boolean initSuccess);
    }

    public interface OnCreateViewHolderListener {
        ViewHolder onCreateViewHolder(ViewGroup parent, ItemType itemType);

        void onViewHolderCreated(ViewGroup parent, ItemType itemType, ViewHolder viewHolder);
    }
}
