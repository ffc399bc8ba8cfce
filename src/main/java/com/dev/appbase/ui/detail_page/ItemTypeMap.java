/*
 * Indexes ItemTypes two ways: by model class, to choose an item's view type, and by view-type id,
 * to create holders. A non-reusable type enters only the class index when registered; its
 * per-position ids are added later through put(int, ItemType).
 */
package com.dev.appbase.ui.detail_page;

import android.util.SparseArray;

import java.util.HashMap;

class ItemTypeMap {
    private SparseArray<ItemType> mTypeMap;
    private HashMap<Class<?>, ItemType> mClazzTypeMap;

    ItemTypeMap() {
        mTypeMap = new SparseArray<>();
        mClazzTypeMap = new HashMap<>();
    }

    boolean has(Class<?> modelClazz) {
        return mClazzTypeMap.get(modelClazz) != null;
    }

    void put(Class<?> modelClazz, Class<? extends ViewHolder> viewHolderClazz, int layoutId) {
        ItemType itemType = new ItemType(modelClazz, viewHolderClazz, layoutId);
        if (itemType.getType() != ItemType.TYPE_UN_REUSE) {
            mTypeMap.put(itemType.getType(), itemType);
        }
        // Registering a class again replaces its class entry, while the older entry stays in the
        // id index.
        mClazzTypeMap.put(itemType.getModelClazz(), itemType);
    }

    void put(int typeId, ItemType itemType) {
        mTypeMap.put(typeId, itemType);
    }

    ItemType getByModelClass(Class<?> modelClazz) {
        return mClazzTypeMap.get(modelClazz);
    }

    ItemType getByTypeId(int typeId) {
        return mTypeMap.get(typeId);
    }
}
