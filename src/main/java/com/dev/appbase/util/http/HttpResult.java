/*
 * Holds a response's status code, message, payload and raw text, and converts the payload into
 * plain values, models, lists or paged DataList objects. For model conversion it looks on the
 * target class for a static method annotated with ParserMethod and invokes it reflectively. That
 * method takes a JSONObject and returns the class, or takes a JSONArray and returns a List of it.
 * If no such method exists, or it throws, each object is converted with JsonUtil.fromJSONObject. A
 * code of 10001 marks success.
 */
package com.dev.appbase.util.http;

import com.dev.appbase.util.json.JsonUtil;
import com.dev.appbase.util.json.ParserMethod;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpResult {
    private final int mCode;

    private final String mMsg;

    private final Object mData;
    /** 原始字符串 */
    private String mRawString;

    /**
     * Leaves mRawString null; only the four-argument form records raw text.
     */
    public HttpResult(int code, String msg, Object data) {
        this.mCode = code;
        this.mMsg = msg;
        this.mData = data;
    }

    public HttpResult(int code, String msg, Object data, String rawString) {
        this.mCode = code;
        this.mMsg = msg;
        this.mData = data;
        this.mRawString = rawString;
    }

    /**
     * Copies the error's code and message, so CANCEL gives code 100004 with its message; the raw
     * string stays null.
     */
    public HttpResult(ErrorCode errorCode, Object data) {
        this.mCode = errorCode.getCode();
        this.mMsg = errorCode.getMsg();
        this.mData = data;
    }

    public static HttpResult createSuccessResult(String msg, Object data) {
        // Uses the same 10001 that isSuccess tests, so results built here count as successful.
        return new HttpResult(10001, msg, data);
    }

    public boolean isSuccess() {
        return mCode == 10001;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getData() {
        return mData;
    }

    public JSONObject getDataAsJSONObject() {
        // "data":null arrives as JSONObject.NULL, which reads as no object.
        return mData instanceof JSONObject ? (JSONObject) mData : null;
    }

    /**
     * Non-array data such as a JSONObject fails the cast and gives an empty array, but null data
     * casts fine and returns null.
     */
    public JSONArray getDataAsJSONArray() {
        JSONArray array;
        try {
            array = (JSONArray) mData;
        } catch (Exception e) {
            array = new JSONArray();
        }
        return array;
    }

    public int getDataAsInteger() {
        // Parses the string form, so Integer 5 and String "5" both give 5; null data becomes
        // "null" and throws NumberFormatException.
        return Integer.parseInt(String.valueOf(mData));
    }

    public long getDataAsLong() {
        return Long.parseLong(String.valueOf(mData));
    }

    public boolean getDataAsBoolean() {
        // Plain cast: a String "true" or null data throws rather than converting.
        return (Boolean) mData;
    }

    public double getDataAsDouble() {
        // Integer and Float are widened; anything else, a Long included, is cast to Double and
        // throws ClassCastException if it isn't one.
        return mData instanceof Integer ? (Integer) mData : mData instanceof Float ? (Float) mData : (Double) mData;
    }

    public String getDataAsString() {
        String str = String.valueOf(mData);
        // Null data and JSONObject.NULL both print as "null" and so both become an empty string,
        // as does a literal "null" string.
        if ("null".equals(str)) {
            str = "";
        }
        return str;
    }

    /**
     * 解析JsonObject
     * @param cls 待解析的Model类
     */
    public <T> T getDataAsModel(final Class<T> cls) {
        Method method = findParserJSONObjectMethod(cls);
        if (method != null) {
            try {
                // Allows private parser methods; cls is passed as receiver but is ignored because
                // the method is static.
                method.setAccessible(true);
                return (T) method.invoke(cls, getDataAsJSONObject());
            } catch (Exception e) {
                // A throwing parser is only printed, and the JsonUtil path below is used instead.
                e.printStackTrace();
            }
        }
        return JsonUtil.fromJSONObject(getDataAsJSONObject(), cls);
    }

    /**
     * 解析 JsonObject 列表
     * @param cls 待解析的Model列表类
     */
    public <T> List<T> getDataAsList(final Class<T> cls) {
        List<T> result = null;
        JSONArray array = getDataAsJSONArray();
        // Null data skips everything and returns null, while non-array data yields an empty list.
        if (array != null) {
            Method method = findParserJSONArrayMethod(cls);
            if (method != null) {
                try {
                    method.setAccessible(true);
                    result = (List<T>) method.invoke(cls, array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Falls back to per-element parsing when the array parser is missing, throws or
            // returns null.
            if (result == null) {
                result = new ArrayList<>();
                Method objectParser = findParserJSONObjectMethod(cls);
                for (int i = 0; i < array.length(); i ++) {
                    // Non-object elements are skipped, and elements that parse to null are
                    // dropped, so the list can be shorter than the array.
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        T model = null;
                        if (objectParser != null) {
                            try {
                                objectParser.setAccessible(true);
                                model = (T) objectParser.invoke(cls, json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        model = model == null ? JsonUtil.fromJSONObject(json, cls) : model;
                        if (model != null) {
                            result.add(model);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 解析JSONArray
     * @param cls 待解析的Model类
     */
    public <T> DataList<T> getDataAsDataList(final Class<T> cls) {
        DataList<T> result = null;
        // A DataList payload is returned as it is; data that is neither a DataList nor a
        // JSONObject gives null.
        if (mData instanceof DataList) {
            result = (DataList<T>) mData;
        } else if (mData instanceof JSONObject) {
            JSONObject object = getDataAsJSONObject();
            result = new DataList<>();
            List<T> list = null;
            // Without a "list" array the list is never set, but the paging fields below are still
            // filled.
            JSONArray array = object.optJSONArray("list");
            if (array != null) {
                Method method = findParserJSONArrayMethod(cls);
                if (method != null) {
                    try {
                        method.setAccessible(true);
                        list = (List<T>) method.invoke(cls, array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (list == null) {
                    list = new ArrayList<>();
                    Method objectParser = findParserJSONObjectMethod(cls);
                    for (int i = 0; i < array.length(); i ++) {
                        JSONObject json = array.optJSONObject(i);
                        if (json != null) {
                            T model = null;
                            if (objectParser != null) {
                                try {
                                    objectParser.setAccessible(true);
                                    model = (T) objectParser.invoke(cls, json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            model = model == null ? JsonUtil.fromJSONObject(json, cls) : model;
                            if (model != null) {
                                list.add(model);
                            }
                        }
                    }
                }
                result.setList(list);
            }
            // Missing paging fields read as 0.
            result.setCurrentPage(object.optInt("currentpage"));
            result.setMaxPage(object.optInt("maxpage"));
            result.setPageSize(object.optInt("pagesize"));
            result.setMaxCount(object.optInt("maxcount"));
        }
        return result;
    }

    /**
     * 寻找JSONArray的解析方法
     * @param cls 被查找的对象
     */
    private static <T> Method findParserJSONArrayMethod(final Class<T> cls) {
        Method method = null;
        Method[] methods = cls.getDeclaredMethods();
        int len = methods == null ? 0 : methods.length;
        for (int i = 0; i < len; i ++) {
            Method candidate = methods[i];
            // Only static methods carrying ParserMethod and declared on cls itself are considered;
            // the first match in getDeclaredMethods order wins.
            boolean ok = Modifier.isStatic(candidate.getModifiers())
                    && candidate.getAnnotation(ParserMethod.class) != null;
            if (ok) {
                Class<?>[] types = candidate.getParameterTypes();
                Type rType = candidate.getGenericReturnType();
                Class<?> rClass = candidate.getReturnType();
                int tLen = types == null ? 0 : types.length;
                // Needs one JSONArray parameter and a List-assignable return type with exactly one
                // type argument equal to cls, so List<Foo> or ArrayList<Foo> matches for Foo, but
                // a raw List or List<? extends Foo> does not.
                if (tLen == 1 && types[0] == JSONArray.class && rType != null && rClass != null
                        && List.class.isAssignableFrom(rClass) && rType instanceof ParameterizedType
                        && ((ParameterizedType) rType).getActualTypeArguments() != null
                        && ((ParameterizedType) rType).getActualTypeArguments().length == 1
                        && ((ParameterizedType) rType).getActualTypeArguments()[0] == cls) {
                    method = candidate;
                    break;
                }
            }
        }
        return method;
    }

    /**
     * 寻找JSONObject的解析方法
     * @param cls 被查找的对象
     */
    private static <T> Method findParserJSONObjectMethod(final Class<T> cls) {
        Method method = null;
        Method[] methods = cls.getDeclaredMethods();
        int len = methods == null ? 0 : methods.length;
        for (int i = 0; i < len; i ++) {
            Method candidate = methods[i];
            boolean ok = Modifier.isStatic(candidate.getModifiers())
                    && candidate.getAnnotation(ParserMethod.class) != null;
            if (ok) {
                Class<?>[] types = candidate.getParameterTypes();
                Class<?> rClass = candidate.getReturnType();
                int tLen = types == null ? 0 : types.length;
                // The return type must be cls exactly; a method returning a subclass or supertype
                // is not picked.
                if (tLen == 1 && types[0] == JSONObject.class && rClass != null && rClass == cls) {
                    method = candidate;
                    break;
                }
            }
        }
        return method;
    }

    /**
     * Null unless built by the four-argument constructor, which HttpRawCallback uses for parsed
     * responses.
     */
    public String getRawString() {
        return mRawString;
    }

    @Override
    public String toString() {
        // Omits the raw string.
        return "HttpResult{" +
                "mCode=" + mCode +
                ", mMsg='" + mMsg + '\'' +
                ", mData=" + mData +
                '}';
    }
}
