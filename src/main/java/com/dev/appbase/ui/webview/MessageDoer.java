/*
 * Base for handlers of messages that pages post through the bridge. dealWebViewMsg builds one
 * instance per message and calls init, then accept, then deal, in that order. init parses the uri
 * into mURI and a query map, accept passes their parts to the subclass's isAccept, and deal does
 * the work and returns its result, which subclasses read through the getters.
 */
package com.dev.appbase.ui.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.util.HashMap;

public abstract class MessageDoer {
    private final HashMap<String, String> mQueryParamsMap = new HashMap<String, String>();
    private Context mContext;
    private String mData;
    private String mURIStr;
    private URI mURI;

    protected boolean init(Context context, String uri, String data) {
        boolean initResult = true;
        try {
            mContext = context;
            // uri中会有特殊字符导致解析失败，这里做下特殊处理
            int qPos = uri.indexOf('?');
            if (qPos > 0) {
                // Encoding the whole query lets URI.create accept spaces and similar characters,
                // and getQuery decodes it back, so ?x=a b&y=1 still yields x to "a b" and y to
                // "1"; a uri starting with '?' is not encoded.
                mURIStr = uri.substring(0, qPos + 1) + Uri.encode(uri.substring(qPos + 1));
            } else {
                mURIStr = uri;
            }
            mData = data;
            mURI = URI.create(mURIStr);
            // Parse the query parameters.
            String queryString = mURI.getQuery();
            if (!TextUtils.isEmpty(queryString)) {
                String[] queryItems = queryString.split("&");
                for (String queryItem : queryItems) {
                    if (!TextUtils.isEmpty(queryItem)) {
                        // Only the text between the first and second '=' is kept, and items with
                        // an empty key or value are dropped: a=1=2 gives a to 1, while a= and =1
                        // give nothing. A repeated key keeps its last value.
                        String[] queryItemKeyValue = queryItem.split("=");
                        String key = queryItemKeyValue.length > 0 ? queryItemKeyValue[0] : "";
                        String value = queryItemKeyValue.length > 1 ? queryItemKeyValue[1] : "";
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            mQueryParamsMap.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null or unparsable uri, returns false, so dealWebViewMsg
            // skips this doer.
            initResult = false;
        }
        return initResult;
    }

    /**
     * Valid only after init has succeeded, since mURI is set there.
     */
    boolean accept() {
        return isAccept(mURI.getScheme(), mURI.getHost(), mURI.getPath(),
                mQueryParamsMap);
    }

    protected HashMap<String, String> getParams() {
        return mQueryParamsMap;
    }

    protected String getParam(String key) {
        return mQueryParamsMap.get(key);
    }

    /**
     * Writes into the same map that isAccept and getParams see.
     */
    public void setParam(String key, String value) {
        mQueryParamsMap.put(key, value);
    }

    protected Context getContext() {
        return mContext;
    }

    protected String getPath() {
        return mURI.getPath();
    }

    protected String getDataAsString() {
        return mData;
    }

    protected abstract boolean isAccept(String scheme, String host, String path,
                                        HashMap<String, String> params);

    protected abstract String deal();
}
