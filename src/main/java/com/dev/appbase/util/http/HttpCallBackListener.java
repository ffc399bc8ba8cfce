package com.dev.appbase.util.http;

/**
 * 网络请求结果回调类
 */
public interface HttpCallBackListener {
    /**
     * 请求成功响应
     * @param result 回调的请求结构
     */
    void onSuccess(HttpResult result);

    /**
     * 请求失败
     * @param errorType 失败类型
     * @param result 回调的请求结构
     */
    void onFailure(ErrorType errorType, HttpResult result);
}
