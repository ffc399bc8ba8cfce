package com.dev.appbase.util.todo;

import android.content.Context;
import android.util.SparseArray;

import com.dev.appbase.util.system.Log;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class TodoHelper {
    private static TodoHelper mInstance = new TodoHelper();
    private TodoModel mTodoModel;
    private final SparseArray<Class<? extends TodoModel>> mModelMap = new SparseArray<>();

    private TodoHelper() {
    }

    public static TodoHelper getInstance() {
        return mInstance;
    }

    public TodoHelper registerModel(int type, Class<? extends TodoModel> modelClazz) {
        mModelMap.put(type, modelClazz);
        return this;
    }

    /**
     * Expects JSON like {"type":3,"data":"..."}. A missing type becomes 0, and malformed JSON is
     * logged and yields null.
     */
    private TodoModel createModel(String todoJson) {
        TodoModel todoModel = null;
        try {
            JSONObject jsonObject = new JSONObject(todoJson);
            int type = jsonObject.optInt("type", 0);
            Object data = jsonObject.opt("data");
            todoModel = createModel(type, data);
        } catch (Exception e) {
            Log.n.e(e.getMessage(), e);
        }
        return todoModel;
    }

    private TodoModel createModel(int type, Object data) {
        TodoModel todoModel = null;
        try {
            // Unregistered types fall back to the class registered under 0; if that is also
            // absent, the failure is logged and null returned.
            Class<? extends TodoModel> modelClazz = mModelMap.get(type);
            if (modelClazz == null) {
                modelClazz = mModelMap.get(0);
            }

            // Needs a no-argument constructor, and setAccessible lets private ones work too. The
            // requested type, not 0, is stored even when the fallback class was used.
            Constructor<? extends TodoModel> constructor = modelClazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            todoModel = constructor.newInstance();
            todoModel.setType(type);
            todoModel.setData(data);
        } catch (Exception e) {
            Log.n.e(e.getMessage(), e);
        }
        return todoModel;
    }

    public void setAndDo(Context context, int type, Object data) {
        setAndDo(context, createModel(type, data));
    }

    public void setAndDo(Context context, String todoJson) {
        setAndDo(context, createModel(todoJson));
    }

    private void setAndDo(Context context, TodoModel todoModel) {
        mTodoModel = todoModel;
        todo(context);
    }

    public void todo(Context context) {
        if (mTodoModel != null) {
            mTodoModel.todo(context);
        }
    }

    void delete() {
        mTodoModel = null;
    }
}
