/*
 * Callback contract for loading a non-paged list, reporting rows or failure.
 */
package com.dev.appbase.util.http;

import java.util.List;

/**
 * 数据加载回调接口
 */
public interface OnLoadDataCallback {
    void onSuccess(List<?> result);
    void onFailure();
}
