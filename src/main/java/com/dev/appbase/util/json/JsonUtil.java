/*
 * Converts between JSON and Java objects with one shared Gson, and between org.json trees and
 * plain HashMap and ArrayList structures. The list, fromJson, fromJSONObject and toJson methods
 * catch failures, log them, and return an empty or partial list or null instead of throwing.
 * parse2HashMapOrArrayList walks JSONObject and JSONArray trees into nested maps and lists.
 * hashMap2Model copies such a map back onto a class through its SerializedName fields.
 */
package com.dev.appbase.util.json;

import android.text.TextUtils;

import com.dev.appbase.util.system.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static Gson mGson = null;
    private static final Object mSyncLock = new Object();

    /**
     * Created once under mSyncLock. The outer check skips the lock once the instance exists.
     */
    private static Gson getGson() {
        if (mGson == null) {
            synchronized (mSyncLock) {
                if (mGson == null) {
                    mGson = new GsonBuilder().create();
                }
            }
        }
        return mGson;
    }


    public static <T> List<T> parseJson2List(JSONArray array, Type type) {
        List<T> list = new ArrayList<>();
        try {
            // A null array counts as length 0, which gives an empty list.
            int length = array == null ? 0 : array.length();

            for (int i = 0; i < length; i++) {
                // Each element is read back as JSON text before Gson parses it. Elements that Gson
                // reads as null are skipped.
                String itemJson = array.optString(i);
                T modelObj = getGson().fromJson(itemJson, type);
                if (modelObj != null) {
                    list.add(modelObj);
                }
            }
        } catch (Exception e) {
            Log.devLog.e(e.getMessage(), e);
        }
        return list;
    }

    public static <T> List<T> parseStr2List(String json, Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try {
            // Malformed text is caught below and gives an empty list.
            JSONArray array = new JSONArray(json);
            list = parseJson2List(array, modelClass);
        } catch (Exception e) {
            Log.devLog.e(e.getMessage(), e);
        }
        return list;
    }

    public static <T> List<T> parseJson2List(JSONArray array, Class<T> modelClass) {
        // The cast selects the Type overload; without it this call would resolve to itself.
        return parseJson2List(array, (Type) modelClass);
    }

    public static <T> List<T> parseJson2List(JsonArray array, Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try {
            int length = array == null ? 0 : array.size();

            for (int i = 0; i < length; i++) {
                JsonElement itemObj = array.get(i);
                // Elements are already Gson trees, so they are parsed without going through text.
                T modelObj = getGson().fromJson(itemObj, modelClass);
                if (modelObj != null) {
                    list.add(modelObj);
                }
            }
        } catch (Exception e) {
            Log.devLog.e(e.getMessage(), e);
        }
        return list;
    }

    public static <T> T fromJson(String json, Type type){
        T t = null;
        try{
            // On any exception the method logs it and returns null.
            t = getGson().fromJson(json, type);
        }catch (Exception e){
            Log.devLog.e(e.getMessage(), e);
        }
        return t;
    }

    public static <T> T fromJson(String json, Class<T> modelClass) {
        // The cast selects the Type overload rather than this method.
        return fromJson(json, (Type) modelClass);
    }

    public static <T> T fromJSONObject(JSONObject jsonObj, Class<T> modelClass) {
        T t = null;
        try {
            // A null jsonObj throws here; it is caught and gives null.
            t = getGson().fromJson(jsonObj.toString(), modelClass);
        } catch (Exception e) {
            Log.devLog.e(e.getMessage(), e);
        }
        return t;
    }

    public static String toJson(Object model) {
        String s = null;
        try {
            // Gives null if serialization throws.
            s = getGson().toJson(model);
        } catch (Exception e) {
            Log.devLog.e(e.getMessage(), e);
        }
        return s;
    }

    /**
     * Null gives null. A JSONObject becomes a HashMap and a JSONArray becomes an ArrayList,
     * converted recursively. Any other object becomes a map only when its class declares at least
     * one field with both Expose and SerializedName; otherwise it is returned unchanged.
     */
    public static Object parse2HashMapOrArrayList(Object jsonObj) {
        Object result = null;
        if (jsonObj == null) {
            return null;
        }
        if (jsonObj instanceof JSONObject) {
            result = new HashMap<String, Object>();
            JSONObject2HashMap((JSONObject) jsonObj, (HashMap<String, Object>) result);
        } else if (jsonObj instanceof JSONArray) {
            result = new ArrayList<Object>();
            JSONArray2List((JSONArray) jsonObj, (List<Object>) result);
        } else {
            Class clazz = jsonObj.getClass();
            // getDeclaredFields covers only this class, so annotated fields inherited from a
            // superclass do not turn on the Gson path.
            Field[] fields = clazz.getDeclaredFields();
            boolean useGson = false;
            for (Field f : fields) {
                Expose exposure = f.getAnnotation(Expose.class);
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (exposure != null && serializedName != null) {
                    useGson = true;
                    break;
                }
            }
            if (useGson) {
                String json = toJson(jsonObj);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // If the Gson output is not a JSON object, the JSONException is printed
                        // and the original object is returned below.
                        JSONObject object = new JSONObject(json);
                        HashMap<String, Object> map = new HashMap<>();
                        JSONObject2HashMap(object, map);
                        return map;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonObj;
        }
        return result;

    }

    /**
     * Nested objects and arrays get fresh containers and are filled recursively. An exception
     * stops the walk and leaves the map partly filled.
     */
    private static void JSONObject2HashMap(JSONObject jsonObject,
                                           HashMap<String, Object> resultMap) {
        try {
            Iterator<String> itKeys = jsonObject.keys();
            while (itKeys.hasNext()) {
                String key = itKeys.next();
                if (jsonObject.get(key) instanceof JSONObject) {

                    HashMap<String, Object> newMap = new HashMap<>();
                    // The child map is added to the parent before it is filled, so a failure
                    // deeper down still leaves the partly filled child in place.
                    resultMap.put(key, newMap);

                    JSONObject2HashMap((JSONObject) jsonObject
                            .get(key), newMap);
                } else if (jsonObject.get(key) instanceof JSONArray) {
                    List<Object> newList = new ArrayList<>();
                    resultMap.put(key, newList);
                    JSONArray2List((JSONArray) jsonObject.get(key),
                            newList);
                } else {
                    // Scalars whose text equals "null", ignoring case, are left out. That covers
                    // JSON null and also a string such as "NULL", so {"a":"NULL"} gives a map with
                    // no key a.
                    if (!(jsonObject.get(key).toString()
                            .equalsIgnoreCase("null"))) {
                        resultMap.put(key, jsonObject.get(key));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the object walk, array items are kept even when null. For example, [1,null] gives a
     * two-item list whose second item is JSON null.
     */
    private static void JSONArray2List(JSONArray jsonArray,
                                       List<Object> resultList) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.get(i) instanceof JSONObject) {
                    HashMap<String, Object> newMap = new HashMap<>();
                    resultList.add(newMap);
                    JSONObject2HashMap((JSONObject) jsonArray.get(i), newMap);
                } else if (jsonArray.get(i) instanceof JSONArray) {
                    List<Object> newList = new ArrayList<>();
                    resultList.add(newList);
                    JSONArray2List((JSONArray) jsonArray.get(i), newList);
                } else {
                    resultList.add(jsonArray.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static <T> T hashMap2Model(HashMap<String, Object> hashMap, Class<T> clazz) {
        T model = null;
        try {

            // Needs a no-argument constructor that reflection can call; if that fails, the method
            // returns null.
            model = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            // A null map still returns a new instance with every field at its default.
            if (fields != null && fields.length > 0 && hashMap != null) {

                for (Field field : fields) {
                    SerializedName serializedName = field.getAnnotation(SerializedName.class);
                    if (serializedName != null) {
                        // The map is looked up by the annotation's name, not by the Java field
                        // name.
                        Object value = hashMap.get(serializedName.value());
                        // A list field must be declared with a concrete class as its element type;
                        // map items become that class, other items (text, numbers) stay as they are.
                        if (value instanceof List) {
                            List<?> list = (List<?>) value;
                            List finalList = new ArrayList();
                            ParameterizedType type = (ParameterizedType) field.getGenericType();
                            Class<?> elementClass = (Class<?>) type.getActualTypeArguments()[0];
                            for (int i = 0; i < list.size(); i++) {
                                // Nested maps in the list become elementClass instances by the
                                // same recursive conversion.
                                Object obj = list.get(i) instanceof HashMap
                                        ? hashMap2Model((HashMap<String, Object>) list.get(i), elementClass) : list.get(i);
                                finalList.add(obj);
                            }

                            field.setAccessible(true);
                            field.set(model, finalList);
                        } else {
                            // The value is set as is, so its runtime type must match the field
                            // type; a mismatch fails the whole conversion. A missing value leaves a
                            // primitive field at its default.
                            field.setAccessible(true);
                            if (value != null || !field.getType().isPrimitive()) {
                                field.set(model, value);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure returns null rather than a partly filled model.
            e.printStackTrace();
            model = null;
        }
        return model;
    }
}
