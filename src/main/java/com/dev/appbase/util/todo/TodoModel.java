package com.dev.appbase.util.todo;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TodoModel {
    private Object mData;
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    protected abstract void todo(Context context);

    public String getDataAsString() {
        return mData == null ? "" : mData.toString();
    }

    /**
     * Integer, Float and Double are truncated (3.9 gives 3), and decimal strings are parsed.
     * Anything else, including Long or an unparseable string, gives 0.
     */
    public int getDataAsInt() {
        int value = 0;
        if (mData != null) {
            if ((mData instanceof Integer) || (mData instanceof Float) || (mData instanceof Double)) {
                value = ((Number) mData).intValue();
            } else if (mData instanceof String) {
                String strData = (String) mData;
                if (!TextUtils.isEmpty(strData)) {
                    try {
                        value = Integer.parseInt(strData);
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
        }
        return value;
    }

    /**
     * A string payload is parsed and may throw JSONException. A JSONObject is returned as the same
     * instance, and other types give an empty object.
     */
    public JSONObject getDataAsJSONObject() throws JSONException {
        return mData == null
                ? new JSONObject()
                : mData instanceof String
                ? new JSONObject((String) mData)
                : mData instanceof JSONObject
                ? (JSONObject) mData
                : new JSONObject();
    }

    /**
     * Non-empty strings are URL-decoded, stripped of HTML, then lose one leading and one trailing
     * quote. For example, "%22a%26amp%3Bb%22" becomes "\"a&amp;b\"", then "\"a&b\"", then "a&b".
     * Empty strings and other types are stored unchanged.
     */
    public void setData(Object data) {
        if (data == null) {
            mData = null;
        } else {
            if (data instanceof String) {
                String strData = (String) data;
                if (!TextUtils.isEmpty(strData)) {
                    strData = Html.fromHtml(Uri.decode(strData)).toString();
                    if (!TextUtils.isEmpty(strData) && strData.charAt(0) == '"')
                        strData = strData.substring(1);
                    if (!TextUtils.isEmpty(strData) && strData.charAt(strData.length() - 1) == '"')
                        strData = strData.substring(0, strData.length() - 1);

                    data = strData;
                }
            }
            mData = data;
        }
    }

    public void clear() {
        TodoHelper.getInstance().delete();
    }
}
