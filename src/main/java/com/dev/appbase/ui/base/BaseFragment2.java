/*
 * Base fragment that inflates the layout id a subclass returns from setLayout and returns it
 * directly as the fragment view, without a LoadSir wrapper, so it offers no error, empty or
 * success state switching. It logs lifecycle events and passes the fragment to StatisticsUtil in
 * onResume and onPause. setUserVisibleHint stores visibility and calls onFragmentShow or
 * onFragmentGone. The root view field is set in onCreateView and again in onViewCreated; view
 * lookups and setFragmentTitle depend on it. A per-fragment loading dialog is created lazily, and
 * showActivityDialog and closeActivityDialog use the host BaseActivity's dialog.
 */
package com.dev.appbase.ui.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.common.ILoadingDialog;
import com.dev.appbase.ui.common.SoccerLoadingDialog;
import com.dev.appbase.util.common.StatisticsUtil;
import com.dev.appbase.util.system.Log;

/**
 * 基类Fragment.
 *
 * 与BaseFragment 不同的是,该 Fragment 不使用 loadSir 代理布局.
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * Key for a title string in the arguments Bundle; onViewCreated reads it and applies it to
     * tv_title when that view exists.
     */
    public static final String ARGUMENT_TITLE = "argument_title";

    /**
     * Holds the inflated layout. onViewCreated resets it to the same view, because onCreateView
     * returns it unwrapped.
     */
    private View mRootView;

    /**
     * Built on the first getLoadingDialogManager call and reused afterwards.
     */
    private ILoadingDialog mLoadingDialogManager;

    /**
     * 当前 Fragment 是否对用户可见,默认 false,
     * 由 {@link #setUserVisibleHint(boolean)} 设置.
     */
    protected boolean mIsVisibleToUser = false;

    /**
     * 抽象方法 ---- setLayout().
     * @return 返回LayoutId
     */
    public abstract int setLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.n.i(getClass().getName()+ " onCreate");
    }

    /**
     * 记录可见状态,并根据状态调用{@link #onFragmentShow()}方法
     * 或者 {@link #onFragmentGone()} 方法.
     *
     * @param isVisibleToUser Fragment Visible 状态.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Stored before the hooks run so subclass callbacks already see the new value.
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onFragmentShow();
        } else {
            onFragmentGone();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.n.i(getClass().getName()+ " onDestroy");
    }

    /**
     * onCreateView 方法.
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState savedInstanceState
     * @return 返回根布局 view
     */
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's own layout params are not applied here.
        mRootView = View.inflate(getActivity(), setLayout(), null);
        return mRootView;
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void reload(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.n.i(getClass().getName()+ " onResume");

        //<!--开始统计 Fragment 时间-->
        StatisticsUtil.fragmentResumeStatistics(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.n.v("onViewCreated");
        // The view returned by onCreateView becomes the root view that lookups search.
        mRootView = view;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null, which setFragmentTitle skips.
            String title = bundle.getString(ARGUMENT_TITLE, null);
            setFragmentTitle(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.n.i(getClass().getName()+ " onPause");

        //<!--结束统计 Fragment 时间-->
        StatisticsUtil.fragmentPauseStatistics(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        Log.n.i(getClass().getName()+ " onViewStateRestored");
    }

    /**
     * 当 Fragment 变为可见时调用该方法.
     */
    public void onFragmentShow() {}

    /**
     * 当 Fragment 变为不可见时调用该方法.
     */
    public void onFragmentGone() {}

    /**
     * 页面被选中时调用.
     *
     * @param position 选中的 position
     * @param fragment 选中的 Fragment
     */
    public void onPageSelected(int position, Fragment fragment) {}

    /**
     * 创建加载 Dialog 对象
     *
     * @return ILoadingDialog
     */
    protected ILoadingDialog createLoadingDialogManager() {
        // Called at most once, through getLoadingDialogManager; override to use another
        // ILoadingDialog.
        return new SoccerLoadingDialog(getActivity());
    }

    /**
     * get ILoadingDialog.
     * @return ILoadingDialog
     */
    protected ILoadingDialog getLoadingDialogManager() {
        // The first call creates the dialog and later calls return the cached one.
        if (mLoadingDialogManager == null) {
            mLoadingDialogManager = createLoadingDialogManager();
        }
        return mLoadingDialogManager;
    }

    /**
     * 在根布局中查找 view.
     * @param id view resource id
     * @return View
     */
    protected View findViewById(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        // Thrown when no root view exists yet; an id missing from the layout returns null instead.
        throw new RuntimeException("请在onViewCreated之后调用此方法");
    }

    /**
     * Replaces the view that lookups search, and returns it so it can be used in a return
     * statement.
     */
    protected View setRootView(View rootView) {
        mRootView = rootView;
        return rootView;
    }

    /**
     * 设置当前 Fragment 的 title.
     *
     * @param title 字符串
     */
    protected void setFragmentTitle(String title) {
        // Does nothing when the title is null, the view is absent, or the layout lacks tv_title.
        if (mRootView != null && title != null) {
            TextView titleTv = mRootView.findViewById(R.id.tv_title);
            if (titleTv != null) {
                titleTv.setText(title);
            }
        }
    }

    /**
     * 显示 Activity IDialog.
     */
    protected void showActivityDialog() {
        FragmentActivity activity = getActivity();
        // Only a BaseActivity host has a shared dialog; otherwise the call does nothing.
        if (activity != null
                && activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .getLoadingDialogManager()
                    .showLoadingDialog();
        }
    }

    /**
     * 关闭 Activity IDialog.
     */
    protected void closeActivityDialog() {
        FragmentActivity activity = getActivity();
        // Same host check as showActivityDialog, so closing is a no-op outside a BaseActivity.
        if (activity != null
                && activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .getLoadingDialogManager()
                    .closeLoadingDialog();
        }
    }
}
