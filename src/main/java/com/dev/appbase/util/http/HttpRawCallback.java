/*
 * Gathers xUtils JSON callback events into fields and, when the request finishes, turns them into
 * one HttpResult passed to either onFailure or onResult. Subclasses must sit in this package
 * because the constructor and hooks are package-private.
 */
package com.dev.appbase.util.http;

import com.dev.appbase.util.system.Log;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * json数据请求原始实现类
 */
abstract class HttpRawCallback implements Callback.CacheCallback<JSONObject> {

    /** 返回的数据 */
    private JSONObject mResult;
    /** 请求是否出错 */
    private boolean mHasError;
    /** 错误码 */
    private ErrorCode mErrorCode;
    /** 请求标签 */
    private String mTag;
    HttpRawCallback(String tag) {
        super();
        mHasError = false;
        mResult = null;
        mErrorCode = ErrorCode.CONNECTERROR;
        mTag = tag;
    }

    /**
     * 当请求开始前，寻找本地缓存时回调
     * @param json
     */
    @Override
    public boolean onCache(JSONObject json) {
        mResult = json;
        // Returning false lets the network request go ahead; the cached JSON is still stored, so a
        // failed request reports it as the result data.
        return false;
    }

    /**
     * 当请求完成后回调
     * @param json
     */
    @Override
    public void onSuccess(JSONObject json) {
        // A null body leaves any cached JSON in place.
        if (json != null) {
            mResult = json;
        }
    }

    /**
     * 当请求异常中断后回调
     * @param ex
     * @param isOnCallback
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        mHasError = true;
        Log.devLog.e(mTag + ex.getMessage(), ex);
        // Any other exception type keeps the default CONNECTERROR code.
        if (ex instanceof JSONException) {
            mErrorCode = ErrorCode.JSONERROR;
        } else if (ex instanceof SSLHandshakeException) {
            mErrorCode = ErrorCode.CERT_ERROR;
        }
    }

    /**
     * 当手动取消请求后回调
     * @param cex
     */
    @Override
    public void onCancelled(CancelledException cex) {
        mHasError = true;
        mErrorCode = ErrorCode.CANCEL;
        Log.devLog.i(mTag + "网络访问被取消");
    }

    /**
     * 当请求结束后回调
     */
    @Override
    public void onFinished() {
        Log.devLog.i(mTag + "网络请求结果:");
        if (mHasError || mResult == null) {
            // The failure result carries the ErrorCode's code and message, plus whatever JSON was
            // stored, possibly null.
            onFailure(new HttpResult(mErrorCode, mResult));
        } else {
            // optInt and optString give 0 and an empty string for missing fields, so a body
            // without "status" yields code 0, which isSuccess rejects.
            int code = mResult.optInt("status");
            String msg = mResult.optString("message");
            Object data = mResult.opt("data");
            onResult(new HttpResult(code, msg, data, mResult.toString()));
        }
    }

    abstract void onFailure(HttpResult result);
    /**
     * 请求结果(根据实际情况处理)
     * @param result json数据
     */
    abstract void onResult(HttpResult result);
}
