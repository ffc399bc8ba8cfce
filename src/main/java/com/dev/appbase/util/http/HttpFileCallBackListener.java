package com.dev.appbase.util.http;

import java.io.File;

/**
 * 文件下载请求结果回调类
 */
public interface HttpFileCallBackListener {
    /**
     * 开始请求
     */
    void onStarted();

    /**
     * 请求成功响应
     * @param file 回调的请求结构
     */
    void onSuccess(File file);

    /**
     * 请求失败
     * @param errorMessage 回调的请求结构
     */
    void onFailure(String errorMessage);

    /**
     * 请求进度
     * @param total 文件总长度
     * @param current 当前下载长度
     * @param isDownloading 是否在下载
     */
    void onLoading(long total, long current, boolean isDownloading);
}
