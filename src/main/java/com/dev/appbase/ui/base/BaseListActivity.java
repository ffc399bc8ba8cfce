/*
 * Activity that shows the shared refresh-list layout and delegates paging and refresh to a
 * PageRefreshManager, while acting as that manager's PageHolder. The holder methods supply the
 * views, the per-page data load and the placeholder models the manager uses. The first load runs
 * in onCreate, unless isResumeRefresh is true, in which case every onResume triggers a load. The
 * defaults report each page as failed, so subclasses override onLoadData and onBindViewHolder to
 * show real data.
 */
package com.dev.appbase.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.ViewHolderMapItem;
import com.dev.appbase.util.http.OnLoadListDataCallback;

import java.util.List;
import java.util.Set;

/**
 * List
 */

public class BaseListActivity extends BaseActivity implements PageRefreshManager.PageHolder {

    /**
     * Built when the activity instance is created, with the activity as both context and holder.
     */
    private PageRefreshManager mPageRefreshManager = new PageRefreshManager(this, this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitView(savedInstanceState);

        // A subclass that returns 0 here skips manager setup and loading altogether.
        if (getContentLayoutIdUseCommonTitle() != 0) {
            getPageRefreshManager().onCreate();
            // When resume refresh is on, onResume, which follows onCreate, does the first load, so
            // loading here as well would fetch twice.
            if (!isResumeRefresh()) {
                getPageRefreshManager().startLoad();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isResumeRefresh()) {
            getPageRefreshManager().startLoad();
        }
    }

    @Override
    protected int getContentLayoutIdUseCommonTitle() {
        return R.layout.refresh_list_common;
    }

    @Override
    public void onLoadData(int reloadPage, OnLoadListDataCallback onLoadListDataCallback) {
        // Default reports the requested page as failed; subclasses load data and answer through
        // the callback.
        onLoadListDataCallback.onFailure(reloadPage);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Object itemData) {

    }

    @Override
    public Set<ViewHolderMapItem> mapViewHolder(Set<ViewHolderMapItem> holderMap) {
        return holderMap;
    }

    @Override
    public Object netErrorModel() {
        return new NetErrorViewHolder.NetErrorModel();
    }

    @Override
    public Object footerModel() {
        return null;
    }

    @Override
    public Object noDataModel(boolean fullScreen) {
        return new NoDataViewHolder.NoDataModel(fullScreen);
    }

    @Override
    public List<Object> headerListData() {
        return null;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return findViewById(R.id.recycler_view);
    }

    public PageRefreshManager getPageRefreshManager() {
        return mPageRefreshManager;
    }
}
