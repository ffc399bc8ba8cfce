/*
 * Tracks the footer state of a paged list. Starting a load sets LOADING, a failure sets FAILURE,
 * and a success picks LOAD_MORE or NOMORE from the page indices. Subclasses read getStatus or
 * override setStatus to render the state, which is 0 before the first call.
 */
package com.dev.appbase.ui.base;

import android.view.View;

import com.dev.appbase.ui.detail_page.ViewHolder;

import java.util.List;

/**
 * 列表底部加载状态ViewHolder基类
 */

public abstract class BaseFooterViewHolder extends ViewHolder {

    public static final int STATUS_LOAD_MORE = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAILURE = 3;
    public static final int STATUS_NOMORE = 4;

    private int mCurrentStatus;

    public BaseFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void onStartLoad(int pageIndex) {
        setStatus(STATUS_LOADING);
    }

    public void onLoadSuccess(int pageIndex, int maxPageIndex, List<?> items) {
        // Page 2 of a maximum of 3 gives LOAD_MORE, and page 3 of 3 gives NOMORE; items is never
        // consulted.
        if (pageIndex < maxPageIndex) {
            setStatus(STATUS_LOAD_MORE);
        } else {
            setStatus(STATUS_NOMORE);
        }
    }

    public void onLoadFailure(int pageIndex) {
        setStatus(STATUS_FAILURE);
    }

    public int getStatus() {
        return mCurrentStatus;
    }

    public void setStatus(int status) {
        this.mCurrentStatus = status;
    }

}
