/*
 * Generic callback that receives either a typed result through onSuccess or an ErrorCode through
 * onFailure.
 */
package com.dev.appbase.model.common;

import com.dev.appbase.util.http.ErrorCode;

/**
 * 回调事件
 */

public interface CallBackListener<T> {

    void onSuccess(T t);

    void onFailure(ErrorCode errorCode);

}
