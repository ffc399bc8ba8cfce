/*
 * Pull-to-refresh list screen. onCreate wires the swipe layout and a RecyclerView whose adapter
 * learns model-to-holder mappings from mapViewHolder. It then starts a load in onCreate, or on
 * every onResume when isResumeRefresh is true. startRefresh shows the spinner and calls loadData,
 * which reports back through mLoadDataCallback: success replaces the rows, failure keeps them, and
 * placeholder rows cover the empty cases. Binding goes through onBindViewHolder so the
 * placeholders retry when tapped.
 */
package com.dev.appbase.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

public class DetailPageActivity extends BaseActivity {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are looked up right after super.onCreate with no setContentView here; the layout
        // comes only from the getContentLayoutIdUseCommonTitle override.
        super.onCreate(savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnabled(pullRefreshAble());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        // The spinner starts 40dp above the top and travels 64dp, so it comes to rest about 24dp
        // below the top edge.
        int circleStartTop = DimenUtils.dp2px(-40);
        int circleEndTop = circleStartTop + DimenUtils.dp2px(64);
        mSwipeRefreshLayout.setProgressViewOffset(false, circleStartTop, circleEndTop);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerFixed(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecyclerViewAdapter(this);
        // Subclasses add entries to this empty set; a null return registers nothing.
        Set<ViewHolderMapItem> holderMapSet = new HashSet<>();
        holderMapSet = mapViewHolder(holderMapSet);
        if (holderMapSet != null) {
            for (ViewHolderMapItem item : holderMapSet) {
                mAdapter.putModelType(item.getModelClazz(), item.getHolderClazz(), item.getLayoutId());
            }
        }
        mAdapter.setBindViewHolderListener(mBindViewHolderListener);
        recyclerView.setAdapter(mAdapter);

        // onResume always follows onCreate, so with resume refresh enabled the first load happens
        // there and is not repeated here.
        if (!isResumeRefresh()) {
            startRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isResumeRefresh()) {
            startRefresh();
        }
    }

    protected void startRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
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
     * The default reports failure at once, so a screen without an override shows the network-error
     * row. The spinner stops only when one of the callback methods is called.
     */
    public void loadData(OnLoadDataCallback callback) {
        callback.onFailure();
    }

    public void onLoadDataFailure() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Rows already shown are kept after a failed refresh; the error placeholder appears only
        // when the list is empty.
        if (mAdapter.getDataList().isEmpty()) {
            mAdapter.getDataList().add(new NetErrorViewHolder.NetErrorModel());
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onLoadDataSuccess(List<?> dataList) {
        mAdapter.clearDataList();
        mAdapter.addDataList(dataList);
        if (mAdapter.getDataList().isEmpty()) {
            // An empty result shows a full-screen no-data row instead of a blank list.
            mAdapter.getDataList().add(new NoDataViewHolder.NoDataModel(true));
        }
        mAdapter.notifyDataSetChanged();

        mSwipeRefreshLayout.setRefreshing(false);
    }

    private RecyclerViewAdapter.OnBindViewHolderListener mBindViewHolderListener = new RecyclerViewAdapter.OnBindViewHolderListener() {
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, Object data) {
            DetailPageActivity.this.onBindViewHolder(holder, position, data);
        }
    };

    /**
     * Both placeholder rows retry on tap; an override that skips this method loses that behavior.
     */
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

    public Set<ViewHolderMapItem> mapViewHolder(Set<ViewHolderMapItem> set) {
        return set;
    }

    @Override
    protected int getContentLayoutIdUseCommonTitle() {
        return R.layout.refresh_list_common;
    }

    public View getContentView() {
        return findViewById(R.id.ll_container);
    }
}
