/*
 * Fragment form of the pull-to-refresh list. onCreateView inflates getLayoutResId and sets up the
 * swipe layout and adapter mappings; onViewCreated then starts the first load. startRefresh calls
 * loadData, whose callback replaces the rows on success. On failure it adds a placeholder only
 * when the list is empty, and tapping a placeholder retries. pullRefreshAble enables the swipe
 * gesture, and pullRefreshAnim decides whether loads started in code show the spinner.
 */
package com.dev.appbase.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.appbase.R;
import com.dev.appbase.ui.common.LinearLayoutManagerFixed;
import com.dev.appbase.ui.detail_page.RecyclerViewAdapter;
import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.ViewHolderMapItem;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.http.OnLoadDataCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailPageFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnabled(pullRefreshAble());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        // The spinner starts 40dp above the top and rests 64dp lower, about 24dp below the top
        // edge.
        int circleStartTop = DimenUtils.dp2px(-40);
        int circleEndTop = circleStartTop + DimenUtils.dp2px(64);
        mSwipeRefreshLayout.setProgressViewOffset(false, circleStartTop, circleEndTop);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerFixed(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is built on each onCreateView, so a recreated view starts with an empty
        // list.
        mAdapter = new RecyclerViewAdapter(getActivity());
        Set<ViewHolderMapItem> holderMapSet = new HashSet<>();
        holderMapSet = mapViewHolder(holderMapSet);
        if (holderMapSet != null) {
            for (ViewHolderMapItem item : holderMapSet) {
                mAdapter.putModelType(item.getModelClazz(), item.getHolderClazz(), item.getLayoutId());
            }
        }
        mAdapter.setBindViewHolderListener(mBindViewHolderListener);
        recyclerView.setAdapter(mAdapter);

        return rootView;
    }

    /**
     * Returns the same id that onCreateView inflates, so the two stay in step.
     */
    @Override
    public int setLayout() {
        return getLayoutResId();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a fragment whose view is rebuilt loads again.
        startRefresh();
    }

    protected void startRefresh() {
        // When false, no spinner appears for this load, though a swipe gesture still shows its
        // own; the result handlers turn it off either way.
        if (pullRefreshAnim()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        loadData(mLoadDataCallback);
    }

    private OnLoadDataCallback mLoadDataCallback = new OnLoadDataCallback() {
        @Override
        public void onFailure() {
            onLoadDataFailure();
        }

        @Override
        public void onSuccess(List<?> dataList) {
            onLoadDataSuccess(dataList);
        }
    };

    /**
     * The default reports failure immediately, which shows the network-error row; overrides must
     * call one of the callback methods for the spinner to stop.
     */
    public void loadData(OnLoadDataCallback callback) {
        callback.onFailure();
    }

    public void onLoadDataFailure() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Rows already shown survive a failed refresh; the placeholder is added only to an empty
        // list.
        if (mAdapter.getDataList().isEmpty()) {
            mAdapter.getDataList().add(new NetErrorViewHolder.NetErrorModel());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onLoadDataSuccess(List<?> dataList) {
        // Unlike the activity version, this stops the spinner before the rows change.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.clearDataList();
        mAdapter.addDataList(dataList);
        if (mAdapter.getDataList().isEmpty()) {
            mAdapter.getDataList().add(new NoDataViewHolder.NoDataModel(true));
        }
        mAdapter.notifyDataSetChanged();
    }

    public Set<ViewHolderMapItem> mapViewHolder(Set<ViewHolderMapItem> set) {
        return set;
    }

    private RecyclerViewAdapter.OnBindViewHolderListener mBindViewHolderListener = new RecyclerViewAdapter.OnBindViewHolderListener() {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, Object data) {
            DetailPageFragment.this.onBindViewHolder(holder, position, data);
        }
    };

    public void onBindViewHolder(ViewHolder holder, int position, Object data) {
        if (holder instanceof NetErrorViewHolder && data instanceof NetErrorViewHolder.NetErrorModel) {
            NetErrorViewHolder viewHolder = (NetErrorViewHolder) holder;
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRefresh();
                }
            });
        } else if (holder instanceof NoDataViewHolder && data instanceof NoDataViewHolder.NoDataModel) {
            NoDataViewHolder viewHolder = (NoDataViewHolder) holder;
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRefresh();
                }
            });
        }
    }

    /**
     * Controls whether the swipe gesture is allowed; it is read once in onCreateView.
     */
    protected boolean pullRefreshAble() {
        return true;
    }

    protected boolean pullRefreshAnim() {
        return true;
    }

    /**
     * An overriding layout must still contain swipe_refresh_layout and recycler_view, because
     * onCreateView casts and uses both.
     */
    protected int getLayoutResId() {
        return R.layout.refresh_list_common;
    }
}
