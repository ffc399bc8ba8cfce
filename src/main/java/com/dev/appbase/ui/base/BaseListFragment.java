/*
 * Fragment version of the refresh list: it uses the shared refresh-list layout and acts as the
 * PageHolder for a PageRefreshManager created on attach. Loading starts once in onViewCreated.
 * When isResumeRefresh is true, it instead runs on every onResume and every time the fragment
 * becomes visible. Default holder methods report failure and bind nothing, so subclasses override
 * onLoadData and onBindViewHolder.
 */
package com.dev.appbase.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.ViewHolderMapItem;
import com.dev.appbase.util.http.OnLoadListDataCallback;

import java.util.List;
import java.util.Set;

/**
 * List Fragment
 */

public class BaseListFragment extends BaseFragment2 implements PageRefreshManager.PageHolder {

    private PageRefreshManager mPageRefreshManager;

    private boolean mIsDefaultLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach because it needs the context, so the manager is null before attach.
        mPageRefreshManager = new PageRefreshManager(context, this);
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set only when this onCreateView runs; a subclass that overrides it without calling super
        // leaves the flag false and gets no automatic load.
        mIsDefaultLayout = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int setLayout() {
        return R.layout.refresh_list_common;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With resume refresh on, onResume and onFragmentShow do the loading instead.
        if (mIsDefaultLayout) {
            mPageRefreshManager.onCreate();
            if (!isResumeRefresh()) {
                mPageRefreshManager.startLoad();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isResumeRefresh()) {
            mPageRefreshManager.startLoad();
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        // Makes a pager page reload each time it is shown, in addition to the load in onResume. A
        // pager may call this before the page has its view, when onResume loads it instead.
        if (isResumeRefresh() && getView() != null) {
            mPageRefreshManager.startLoad();
        }
    }

    /**
     * False by default, so a single load happens in onViewCreated.
     */
    protected boolean isResumeRefresh() {
        return false;
    }


    @Override
    public void onLoadData(int reloadPage, OnLoadListDataCallback onLoadListDataCallback) {
        // Default reports the requested page as failed; override to fetch it.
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
        // Cast is needed because findViewById here returns View; it throws if called before the
        // view exists.
        return (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) findViewById(R.id.recycler_view);
    }

    protected PageRefreshManager getPageRefreshManager() {
        return mPageRefreshManager;
    }
}
