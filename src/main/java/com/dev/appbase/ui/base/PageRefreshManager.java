/*
 * Runs a paged list on the SwipeRefreshLayout and RecyclerView that a PageHolder supplies.
 * onCreate must be called first: it wires pull-to-refresh, the layout manager, the scroll listener
 * and an adapter that knows the built-in footer, no-data and net-error models plus the holder's
 * own mappings. loadData asks the holder to fetch a page, and the callback rebuilds or extends the
 * adapter list with header data, items, separators and a footer. mCurrentPage, mIsLoading and
 * mNoMoreData are shared by the loader, the scroll listener that loads at the bottom, and the
 * footer, net-error and no-data click handlers.
 */
package com.dev.appbase.ui.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.R;
import com.dev.appbase.ui.common.LinearLayoutManagerFixed;
import com.dev.appbase.ui.detail_page.ItemType;
import com.dev.appbase.ui.detail_page.RecyclerViewAdapter;
import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.ViewHolderMapItem;
import com.dev.appbase.ui.detail_page.model.CutLineModel;
import com.dev.appbase.ui.detail_page.model.InnerCutLineModel;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.http.OnLoadListDataCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PageRefreshManager {

    private Context mContext;
    private PageHolder mPageHolder;
    private OnRecyclerViewScrollListener mOnRecyclerViewScrollListener;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last page reported by a successful load; it stays 0 until the first success, so loadNextPage
     * before that requests page 1.
     */
    private int mCurrentPage;
    /**
     * True from loadData until the callback answers; while set, every further loadData call
     * returns at once.
     */
    private boolean mIsLoading;
    /**
     * Set when a success reaches maxPage or page 1 comes back empty; only a request for page 1
     * clears it.
     */
    private boolean mNoMoreData;
    /**
     * Captured when the adapter creates a footer holder; until then footer notifications are
     * skipped and bottom detection needs a fully visible last item.
     */
    private BaseFooterViewHolder mFooterViewHolder;
    private BaseNetErrorViewHolder mNetErrorViewHolder;
    private boolean mResumeRefresh;
    /**
     * Enables per-child geometry dispatch in onScrolled.
     */
    private boolean mListenerScroll;
    /**
     * When true, separator models are placed between loaded items.
     */
    private boolean mAutoCutLine = true;

    public PageRefreshManager(Context context, PageHolder pageHolder) {
        this.mContext = context;
        this.mPageHolder = pageHolder;
    }

    public void setOnRecyclerViewScrollListener(OnRecyclerViewScrollListener onRecyclerViewScrollListener) {
        this.mOnRecyclerViewScrollListener = onRecyclerViewScrollListener;
    }

    /**
     * Must run before any other method that uses the adapter, layout manager or refresh layout,
     * since all are created here; returns this for chaining.
     */
    public PageRefreshManager onCreate() {
        mSwipeRefreshLayout = mPageHolder.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });

        // The refresh spinner moves from -40dp to 24dp, since end is start plus 64dp.
        int start = DimenUtils.dp2px(-40);
        int end = start + DimenUtils.dp2px(64);
        mSwipeRefreshLayout.setProgressViewOffset(false, start, end);

        mRecyclerView = mPageHolder.getRecyclerView();

        mLayoutManager = new LinearLayoutManagerFixed(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(mScrollListener);

        Set<ViewHolderMapItem> holderMapSet = new HashSet<>();
        // The holder's return value replaces the set; a null return skips the holder's mappings.
        holderMapSet = mPageHolder.mapViewHolder(holderMapSet);

        // The instance initializer registers the built-in footer, no-data, pic-text no-data and
        // net-error types before the holder's own mappings are added below.
        mAdapter = new RecyclerViewAdapter(mContext) {
            {
                putModelType(FooterViewHolder.FooterModel.class, FooterViewHolder.class,
                        R.layout.page_detail_footer_layout);
                putModelType(NoDataViewHolder.NoDataModel.class, NoDataViewHolder.class,
                        R.layout.page_detail_nodata_layout);
                putModelType(PicTextNoDataViewHolder.PicTextNoDataModel.class, PicTextNoDataViewHolder.class,
                        R.layout.page_detail_pic_text_nodata_layout);
                putModelType(NetErrorViewHolder.NetErrorModel.class, NetErrorViewHolder.class,
                        R.layout.page_detail_net_error_layout);
            }
        };
        mAdapter.setCreateViewHolderListener(mViewHolderCreateListener);
        mAdapter.setBindViewHolderListener(mBindModelListener);

        // 将配置中的所有item放入adapter
        if (holderMapSet != null) {
            for (ViewHolderMapItem item : holderMapSet) {
                mAdapter.putModelType(item.getModelClazz(), item.getHolderClazz(), item.getLayoutId());
            }
        }
        mRecyclerView.setAdapter(mAdapter);
        return this;
    }

    /**
     * Needs onCreate first, because mAdapter is null before it.
     */
    public void putViewHolderMap(ViewHolderMapItem viewHolderMapItem) {
        mAdapter.putModelType(viewHolderMapItem.getModelClazz(),
                viewHolderMapItem.getHolderClazz(), viewHolderMapItem.getLayoutId());
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void startLoad() {
        loadData(1);
    }

    public void loadNextPage() {
        loadData(mCurrentPage + 1);
    }

    /**
     * Page 1 is never blocked by mNoMoreData, so pull-to-refresh works after the end. Example:
     * after page 3 of 3, loadData(4) returns, while loadData(1) clears the flag and proceeds.
     */
    private void loadData(int currentPage) {
        if (mIsLoading || (currentPage != 1 && mNoMoreData)) return;
        if (currentPage == 1) mNoMoreData = false;
        mSwipeRefreshLayout.setRefreshing(true);
        mIsLoading = true;
        if (mFooterViewHolder != null) {
            mFooterViewHolder.onStartLoad(currentPage);
        }
        // The holder must call one of the callback methods, or mIsLoading stays true and every
        // later load is refused.
        mPageHolder.onLoadData(currentPage, mLoadDataCallback);
    }

    private OnLoadListDataCallback mLoadDataCallback = new OnLoadListDataCallback() {
        @Override
        public void onFailure(int currentPage) {
            onLoadDataFailure(currentPage);
        }

        @Override
        public void onSuccess(int currentPage, int maxPage, List<?> list) {
            onLoadDataSuccess(currentPage, maxPage, list);
        }
    };

    /**
     * Clears the loading state; a net-error model is added only when a first-page load fails on an
     * empty list, so data already shown is kept.
     */
    private void onLoadDataFailure(int currentPage) {
        mSwipeRefreshLayout.setRefreshing(false);
        mIsLoading = false;
        if (mFooterViewHolder != null) {
            mFooterViewHolder.onLoadFailure(currentPage);
        }
        if (currentPage <= 1 && mAdapter.getDataList().isEmpty()) {
            Object model = mPageHolder.netErrorModel();
            if (model != null) {
                mAdapter.getDataList().add(model);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onLoadDataSuccess(int currentPage, int maxPage, List<?> list) {
        // Taken from the callback, so the next automatic load asks for this page plus one.
        mCurrentPage = currentPage;
        mSwipeRefreshLayout.setRefreshing(false);
        mIsLoading = false;
        if (mFooterViewHolder != null) {
            mFooterViewHolder.onLoadSuccess(currentPage, maxPage, list);
        }

        List<Object> headerListData = null;
        // A first-page success replaces the whole list, starting again with the holder's header
        // data.
        if (currentPage <= 1) {
            mAdapter.clearDataList();
            headerListData = mPageHolder.headerListData();
            if (headerListData != null && !headerListData.isEmpty()) {
                mAdapter.addDataList(headerListData);
            }
        }

        // The previous footer is removed by class match, so new items go before it and a fresh
        // footer is appended at the end.
        Object footerModel = mPageHolder.footerModel();
        if (footerModel != null && mAdapter.getDataList() != null && !mAdapter.getDataList().isEmpty()
                && mAdapter.getDataList().get(mAdapter.getDataList().size() - 1).getClass() == footerModel.getClass()) {
            mAdapter.getDataList().remove(mAdapter.getDataList().size() - 1);
        }

        if (currentPage <= 1 && (list == null || list.isEmpty())) {
            // The holder is told whether the header data was empty, and paging stops after an
            // empty first page.
            Object noDataModel = mPageHolder.noDataModel(headerListData == null || headerListData.isEmpty());
            if (noDataModel != null) {
                mAdapter.getDataList().add(noDataModel);
            }
            mNoMoreData = true;
        } else {
            // Each item is followed by an InnerCutLineModel, and the last one is swapped for a
            // CutLineModel. Example: items A and B give A, inner, B, CutLine, footer. An empty
            // later page only puts the footer back.
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                Object model = list.get(i);
                mAdapter.getDataList().add(model);
                if (mAutoCutLine) {
                    mAdapter.getDataList().add(new InnerCutLineModel());
                }
            }
            if (size > 0 && mAutoCutLine) {
                mAdapter.getDataList().remove(mAdapter.getDataList().size() - 1);
                mAdapter.getDataList().add(new CutLineModel());
            }
            if (footerModel != null) {
                mAdapter.getDataList().add(footerModel);
            }
        }
        // With maxPage 3, the success for page 3 stops further paging.
        if (currentPage >= maxPage) {
            mNoMoreData = true;
        }
        // One full refresh covers removals and appends alike.
        mAdapter.notifyDataSetChanged();
    }

    public void setResumeRefresh(boolean resumeRefresh) {
        this.mResumeRefresh = resumeRefresh;
    }

    /**
     * When scrolling stops and the last visible position reaches the last list index, the next
     * page is loaded. Example: with 20 models, loading starts once position 19 is visible.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int lastItemIndex;
                if (mFooterViewHolder != null) {
                    // With a footer, a partly visible last row is enough, so the footer only has
                    // to appear; without one the last row must be fully visible.
                    lastItemIndex = mLayoutManager.findLastVisibleItemPosition();
                } else {
                    lastItemIndex = mLayoutManager.findLastCompletelyVisibleItemPosition();
                }
                if (lastItemIndex >= 0 && mAdapter.getDataList().size() - 1 <= lastItemIndex
                        && !mIsLoading && !mNoMoreData) {
                    loadData(mCurrentPage + 1);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mOnRecyclerViewScrollListener != null) {
                mOnRecyclerViewScrollListener.onScroll(recyclerView, dx, dy);
            }
            // Passes each visible child's top, bottom and the list height to holders that
            // implement OnScrollListener.
            if (mListenerScroll) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                int last = mLayoutManager.findLastVisibleItemPosition();
                // Negative or inverted positions mean nothing is laid out, so dispatch is skipped.
                if (last < first || first < 0) return;
                int childCount = mRecyclerView.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View view = mRecyclerView.getChildAt(i);
                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                        if (holder instanceof OnScrollListener) {
                            OnScrollListener listener = (OnScrollListener) holder;
                            listener.onScroll(view.getTop(), view.getBottom(), mRecyclerView.getHeight());
                        }
                    }
                }
            }
        }
    };

    private RecyclerViewAdapter.OnCreateViewHolderListener mViewHolderCreateListener = new RecyclerViewAdapter.OnCreateViewHolderListener() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, ItemType itemType) {
            return null;
        }

        @Override
        public void onViewHolderCreated(ViewGroup parent, ItemType itemType, ViewHolder viewHolder) {
            // The footer's first status comes from the flags, and no-more-data takes precedence
            // over loading.
            if (viewHolder instanceof BaseFooterViewHolder) {
                mFooterViewHolder = (BaseFooterViewHolder) viewHolder;
                int status;
                if (mNoMoreData) {
                    status = BaseFooterViewHolder.STATUS_NOMORE;
                } else if (mIsLoading) {
                    status = BaseFooterViewHolder.STATUS_LOADING;
                } else {
                    status = BaseFooterViewHolder.STATUS_LOAD_MORE;
                }
                mFooterViewHolder.setStatus(status);
                mFooterViewHolder.itemView.setOnClickListener(mFooterClickedListener);
            } else if (viewHolder instanceof BaseNetErrorViewHolder) {
                mNetErrorViewHolder = (BaseNetErrorViewHolder) viewHolder;
                mNetErrorViewHolder.setOnClickListener(mNetErrorClickedListener);
            } else if (viewHolder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) viewHolder;
                noDataViewHolder.setOnClickListener(mNoDataClickListener);
            }
        }
    };

    private View.OnClickListener mFooterClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A footer that shows a load failure can be tapped to retry.
            if (mFooterViewHolder != null
                    && mFooterViewHolder.getStatus() == BaseFooterViewHolder.STATUS_FAILURE) {
                loadNextPage();
            }
        }
    };

    /**
     * Retries through loadNextPage; with nothing loaded yet mCurrentPage is 0, so this requests
     * page 1.
     */
    private View.OnClickListener mNetErrorClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadNextPage();
        }
    };

    private View.OnClickListener mNoDataClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // After an empty first page mCurrentPage is 1, so this reloads page 1 and clears
            // mNoMoreData.
            loadData(mCurrentPage);
        }
    };

    private RecyclerViewAdapter.OnBindViewHolderListener mBindModelListener = new RecyclerViewAdapter.OnBindViewHolderListener() {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, Object model) {
            mPageHolder.onBindViewHolder(holder, position, model);
        }
    };

    /**
     * Turns on the per-child geometry dispatch; returns this for chaining.
     */
    public PageRefreshManager setScrollListenerAble(boolean value) {
        this.mListenerScroll = value;
        return this;
    }

    /**
     * Places the position at the top edge, then stopScroll halts any fling still running.
     */
    public void scrollTo(int position) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        mRecyclerView.stopScroll();
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Affects only pages loaded after the call; models already in the list stay as they are.
     */
    public void setAutoCutLine(boolean autoCutLine) {
        this.mAutoCutLine = autoCutLine;
    }

    public interface OnRecyclerViewScrollListener {
        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Implemented by view holders that want their position inside the list on each scroll.
     */
    public interface OnScrollListener {
        void onScroll(int top, int bottom, int parentHeight);
    }

    /**
     * Supplies the views, the model-to-holder mappings, the header, footer, no-data and net-error
     * models, binding and fetching.
     */
    public interface PageHolder {
        SwipeRefreshLayout getSwipeRefreshLayout();

        RecyclerView getRecyclerView();

        Set<ViewHolderMapItem> mapViewHolder(Set<ViewHolderMapItem> set);

        List<Object> headerListData();

        Object footerModel();

        /**
         * Receives true when the first page had no header data to show.
         */
        Object noDataModel(boolean headerDataEmpty);

        Object netErrorModel();

        void onBindViewHolder(ViewHolder holder, int position, Object model);

        /**
         * Fetches the given page and reports through the callback with the page number and
         * maxPage.
         */
        void onLoadData(int currentPage, OnLoadListDataCallback callback);
    }
}
