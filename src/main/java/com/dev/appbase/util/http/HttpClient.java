/*
 * Entry point for JSON requests and file downloads on the xUtils x.http() engine. post and get
 * both go through request, which checks connectivity first and then wraps the listener in an
 * HttpRawCallback. That callback's result decides between success, an APPLICATION failure and a
 * SYSTEM failure. download makes the same check, relays DownloadCallBack hooks to the file
 * listener and can verify the file's MD5 before reporting success. Each method returns the xUtils
 * Cancelable, or null when nothing was sent because the network was down.
 */
package com.dev.appbase.util.http;

import com.dev.appbase.util.security.MD5;
import com.dev.appbase.util.system.SystemUtil;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 统一网络请求客户端
 */
public class HttpClient {

    /**
     * 网络POST请求
     * @param params 请求参数
     * @param listener 请求回调
     */
    public static Callback.Cancelable post(RequestParams params, final HttpCallBackListener listener) {
        return request(HttpMethod.POST, params, listener);
    }

    /**
     * 网络GET请求
     * @param params 请求参数
     * @param listener 请求回调
     */
    public static Callback.Cancelable get(RequestParams params, final HttpCallBackListener listener) {
        return request(HttpMethod.GET, params, listener);
    }

    /**
     * 网络下载文件请求
     * @param params 请求参数
     * @param listener 请求回调
     */
    public static Callback.Cancelable download(RequestParams params, final boolean needMd5Check, final String md5, final HttpFileCallBackListener listener) {
        Callback.Cancelable cancelable = null;
        // When offline, the failure is delivered synchronously before returning null, and no
        // xUtils request is made.
        if (!SystemUtil.isNetworkConnected()) {
            if (listener != null) {
                listener.onFailure(ErrorCode.INTERNETERROR.getMsg());
            }
        } else {
            // The URI is the log tag prefix. Once a request starts, these hooks call listener
            // without a null check, so a non-null listener is required here.
            cancelable = x.http().get(params, new DownloadCallBack(params.getUri()) {
                @Override
                void onBegin() {
                    listener.onStarted();
                }

                @Override
                void onFileLoading(long total, long current, boolean isDownloading) {
                    listener.onLoading(total, current, isDownloading);
                }

                @Override
                void onResult(File file) {
                    try {
                        if (needMd5Check) {
                            // Exact, case-sensitive comparison, so md5 must be written in the same
                            // form MD5.md5 returns for the file.
                            if (MD5.md5(file).equals(md5)) {
                                listener.onSuccess(file);
                            } else {
                                listener.onFailure("文件校验失败");
                            }
                        } else {
                            listener.onSuccess(file);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to read the file for hashing is reported as a failure, not as
                        // success.
                        listener.onFailure("文件MD5获取失败");
                    }
                }

                @Override
                void onFailure(String message) {
                    listener.onFailure(message);
                }
            });
        }
        return cancelable;
    }

    /**
     * 网络请求基础方法
     * @param method 请求方法
     * @param params 请求参数
     * @param listener 请求回调
     */
    private static Callback.Cancelable request(HttpMethod method, RequestParams params, final HttpCallBackListener listener) {
        Callback.Cancelable cancelable = null;
        // Offline requests fail immediately as SYSTEM with the INTERNETERROR code 100002 and no
        // data.
        if (!SystemUtil.isNetworkConnected()) {
            if (listener != null) {
                listener.onFailure(ErrorType.SYSTEM, new HttpResult(ErrorCode.INTERNETERROR, null));
            }
        } else {
            cancelable = x.http().request(method, params, new HttpRawCallback(params.getUri()) {
                @Override
                void onResult(HttpResult result) {
                    // Success means status 10001; any other parsed status, for example 0 when the
                    // body has none, goes to the listener as an APPLICATION failure with the full
                    // result.
                    if (result.isSuccess()) {
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure(ErrorType.APPLICATION, result);
                        }
                    }
                }

                @Override
                void onFailure(HttpResult result) {
                    if (listener != null) {
                        listener.onFailure(ErrorType.SYSTEM, result);
                    }
                }
            });
        }
        return cancelable;
    }
}
