/*
 * Callback contract for paged list loads, reporting page position and rows.
 */
package com.dev.appbase.util.http;

import java.util.List;

/**
 * 列表数据加载回调接口
 */
public interface OnLoadListDataCallback {
    void onSuccess(int currentPage, int maxPage, List<?> rows);
    void onFailure(int currentPage);
}
