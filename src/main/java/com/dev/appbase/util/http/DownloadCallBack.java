/*
 * Turns xUtils download events into four package-private hooks: start, progress, a final file, or
 * a failure message. onSuccess, onError and onCancelled only record state and log, and onFinished
 * then reads that state and calls exactly one of onResult or onFailure. The failure text comes
 * from the stored ErrorCode.
 */
package com.dev.appbase.util.http;

import com.dev.appbase.util.system.Log;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 文件下载回调类
 */
public abstract class DownloadCallBack implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>{
    /** 返回的数据 */
    private File	mResult;
    /** 请求是否出错 */
    private boolean mHasError;
    /** 错误码 */
    private ErrorCode mErrorCode;
    /** 请求标签 */
    private String mTag;
    public DownloadCallBack(String tag) {
        super();
        mHasError = false;
        mResult = null;
        // Default failure text; onError keeps it, so any download error is reported with the
        // CONNECTERROR message.
        mErrorCode = ErrorCode.CONNECTERROR;
        mTag = tag;
    }

    @Override
    public void onSuccess(File file) {
        if (file != null) {
            mResult = file;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        mHasError = true;
        Log.devLog.e(mTag + ex.getMessage(), ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        // Only changes the message; failure is still decided in onFinished by the error flag or a
        // missing file.
        mErrorCode = ErrorCode.CANCEL;
        Log.devLog.i(mTag + "网络访问被取消");
    }

    @Override
    public void onFinished() {
        Log.devLog.i(mTag + "网络请求结果:" + mResult);
        if (mHasError || mResult == null) {
            onFailure(mErrorCode.getMsg());
        } else {
            onResult(mResult);
        }
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        onBegin();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        onFileLoading(total, current, isDownloading);
    }

    /**
     * Package-private hooks, so subclasses must be declared in this package, as HttpClient does.
     */
    abstract void onBegin();
    abstract void onResult(File file);
    abstract void onFailure(String message);
    abstract void onFileLoading(long total, long current, boolean isDownloading);
}
