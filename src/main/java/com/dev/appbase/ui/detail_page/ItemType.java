/*
 * Binds a model class to a ViewHolder class and an optional layout, and builds both by reflection
 * for the adapter. Each reusable instance takes a view-type id from a counter shared by all
 * ItemTypes at construction. Holders annotated reuse=false get TYPE_UN_REUSE instead and receive
 * per-position ids later through createType. createViewHolder picks the holder constructor by
 * whether a layout is set. createModel returns either a ready model or a CreateModelResult that
 * flags one it could not initialise.
 */
package com.dev.appbase.ui.detail_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.ui.detail_page.model.Model;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicInteger;

public class ItemType {
    static final int TYPE_UN_REUSE = -1;

    /**
     * Shared by every ItemType and adapter, so each createType call returns an id not handed out
     * before.
     */
    private static AtomicInteger sTypeCount = new AtomicInteger(0);
    private int mLayoutResId;
    private Class<?> mModelClazz;
    private Class<? extends ViewHolder> mHolderClazz;
    private final int mType;

    static synchronized int createType() {
        return sTypeCount.getAndIncrement();
    }

    ItemType(Class<?> modelClazz, Class<? extends ViewHolder> holderClazz, int layoutResId) {
        HolderType holderType = holderClazz.getAnnotation(HolderType.class);
        // A holder without the annotation counts as reusable, the same as reuse=true.
        if (holderType == null || holderType.reuse()) {
            mType = createType();
        } else {
            mType = TYPE_UN_REUSE;
        }

        mModelClazz = modelClazz;
        mHolderClazz = holderClazz;
        mLayoutResId = layoutResId;
    }

    int getType() {
        return mType;
    }

    public Class<?> getModelClazz() {
        return mModelClazz;
    }

    ViewHolder createViewHolder(Context context, ViewGroup parent) {
        try {
            ViewHolder viewHolder;
            // A layout id of 0 means the holder needs a Context constructor and builds its own
            // view. Otherwise a View constructor receives the layout, inflated against parent but
            // not attached to it.
            if (mLayoutResId == 0) {
                Constructor<? extends ViewHolder> constructor;

                constructor = mHolderClazz.getDeclaredConstructor(Context.class);
                // setAccessible lets private or package-private holder constructors be used.
                constructor.setAccessible(true);
                viewHolder = constructor.newInstance(context);
            } else {
                Constructor<? extends ViewHolder> constructor;
                constructor = mHolderClazz.getDeclaredConstructor(View.class);

                constructor.setAccessible(true);
                viewHolder = constructor.newInstance(LayoutInflater.from(context).inflate(mLayoutResId, parent, false));
            }

            return viewHolder;
        } catch (Exception e) {
            // Any reflection failure, including a missing constructor, surfaces as this
            // RuntimeException naming the holder class.
            throw new RuntimeException("创建ViewHolder失败：" + mHolderClazz);
        }
    }

    /**
     * Model subclasses are built with their no-arg constructor and fed rawData through
     * initRawData. Other classes need a public constructor whose parameter is exactly rawData's
     * runtime class, or a no-arg one when rawData is null; a JSONObject, for example, matches only
     * a JSONObject parameter. If that constructor is missing, or initRawData throws, the created
     * instance comes back wrapped with initSuccess false. Only when no instance exists is the
     * error rethrown.
     */
    Object createModel(Object rawData) throws Throwable {
        Object model = null;
        Throwable throwable = null;

        if (Model.class.isAssignableFrom(mModelClazz)) {
            try {
                model = mModelClazz.newInstance();
                Model modelImpl = (Model) model;
                modelImpl.initRawData(rawData);
                return model;
            } catch (Exception e) {
                throwable = e;
            }
        } else {
            try {
                if (rawData == null) {
                    Constructor<?> constructor = mModelClazz.getConstructor();
                    return constructor.newInstance();
                } else {
                    Constructor<?> constructor = mModelClazz.getConstructor(rawData.getClass());
                    return constructor.newInstance(rawData);
                }
            } catch (NoSuchMethodException e) {
                try {
                    model = mModelClazz.newInstance();
                    return new CreateModelResult(model, false);
                } catch (Exception e1) {
                    throwable = e1;
                }
            } catch (Exception e) {
                throwable = e;
            }
        }

        if (model == null) {
            throw throwable;
        } else {
            return new CreateModelResult(model, false);
        }
    }

    /**
     * Returned instead of a bare model when an instance was created but not initialised from the
     * raw data. The adapter unwraps it and reports initSuccess.
     */
    static class CreateModelResult {
        Object model;
        boolean initSuccess;

        CreateModelResult(Object model, boolean initSuccess) {
            this.model = model;
            this.initSuccess = initSuccess;
        }
    }
}
