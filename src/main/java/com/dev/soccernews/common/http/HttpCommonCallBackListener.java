/*
 * Base HTTP callback that reports failures the same way for every request. SYSTEM and APPLICATION
 * errors show the server message as a toast, and any other error type shows nothing. The loading
 * dialog is then closed when the context is a BaseActivity. Subclasses supply onSuccess and may
 * override onFailure, calling super first.
 */
package com.dev.soccernews.common.http;

import android.content.Context;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.appbase.ui.common.Toast;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpCallBackListener;
import com.dev.appbase.util.http.HttpResult;

import java.lang.ref.SoftReference;

/**
 * 统一错误信息
 */
public abstract class HttpCommonCallBackListener implements HttpCallBackListener {

    /**
     * Held softly so a pending request does not keep the screen reachable; once the reference is
     * cleared, onFailure skips closing the dialog.
     */
    private SoftReference<Context> mContextSoft;


    public HttpCommonCallBackListener(Context context) {
        mContextSoft = new SoftReference<Context>(context);
    }


    @Override
    public void onFailure(ErrorType errorType, HttpResult result) {
        switch (errorType) {
            case SYSTEM:
                Toast.s(result.getMsg());
                break;
            case APPLICATION:
                Toast.s(result.getMsg());
                break;
            default:
                break;
        }

        // 关闭加载对话框
        Context context = mContextSoft.get();
        if (context != null
                && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.getLoadingDialogManager().closeLoadingDialog();
        }
    }
}
