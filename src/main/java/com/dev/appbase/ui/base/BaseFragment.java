/*
 * Base fragment that inflates the layout id a subclass returns from setLayout, wraps it in a
 * LoadSir LoadLayout, and hands that wrapper to the framework as the fragment's view, so
 * subclasses can switch between error, empty and content states through the LoadService. Lifecycle
 * callbacks log, and onResume and onPause pass the fragment to StatisticsUtil. setUserVisibleHint
 * stores visibility, then calls onFragmentShow or onFragmentGone. The root view is first set in
 * onCreateView and then replaced in onViewCreated, so lookups through findViewById and
 * setFragmentTitle need onCreateView to have run. A fragment-owned loading dialog is built lazily,
 * while showActivityDialog and closeActivityDialog drive the host BaseActivity's dialog instead.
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
import com.dev.appbase.ui.loadsir.callback.EmptyCallback;
import com.dev.appbase.ui.loadsir.callback.ErrorCallback;
import com.dev.appbase.util.common.StatisticsUtil;
import com.dev.appbase.util.system.Log;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * 基类Fragment
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Key for a title string in the arguments Bundle; onViewCreated reads it and writes it into
     * the tv_title view when the layout has one.
     */
    public static final String ARGUMENT_TITLE = "argument_title";

    /**
     * Starts as the inflated layout, then becomes the view passed to onViewCreated, which is the
     * LoadLayout returned by onCreateView.
     */
    private View mRootView;

    /**
     * Null until onCreateView runs, so showNetError, showEmpty and showSuccess must not be called
     * before then.
     */
    private LoadService loadService;

    /**
     * Built on the first getLoadingDialogManager call and reused for the rest of the fragment's
     * life.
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

        // Stored before the hooks run so onFragmentShow and onFragmentGone can already read the
        // new value.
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
     * @return 返回loadSir代理的view
     */
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater,
                             final @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root XML element's layout params are not applied;
        // the wrapper gets MATCH_PARENT params below instead.
        mRootView = View.inflate(getActivity(), setLayout(), null);

        //注册loadSir代理默认布局
        loadService = LoadSir.getDefault().register(mRootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry taps on LoadSir's state views land here; reload does nothing by default,
                // so subclasses override it to request data again.
                reload(v);
            }
        });

        LoadLayout loadLayout = loadService.getLoadLayout();
        loadLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The wrapper, not the inflated layout, becomes the fragment's view, which is why
        // onViewCreated later receives the LoadLayout.
        return loadLayout;
    }

    public void reload(View v) {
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
        // From here on, lookups start at the LoadLayout rather than at the inflated layout.
        mRootView = view;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null, which setFragmentTitle ignores.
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
        // Called at most once, through getLoadingDialogManager; override to supply another
        // ILoadingDialog. It uses the activity the fragment is attached to.
        return new SoccerLoadingDialog(getActivity());
    }

    /**
     * get ILoadingDialog.
     * @return ILoadingDialog
     */
    protected ILoadingDialog getLoadingDialogManager() {
        // The first call creates the dialog and every later call returns that same instance.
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
        // Fails loudly instead of returning null when no root view exists yet; an id that is
        // absent from the layout still returns null.
        throw new RuntimeException("请在onViewCreated之后调用此方法");
    }

    /**
     * Changes the view that findViewById and setFragmentTitle search, and returns its argument so
     * it can be used directly in a return statement.
     */
    protected View setRootView(View rootView) {
        mRootView = rootView;
        return rootView;
    }

    /**
     * 获取 loadState 代理。
     * @return LoadService
     */
    protected LoadService getLoadService() {
        return loadService;
    }

    /**
     * 设置当前 Fragment 的 title.
     *
     * @param title 字符串
     */
    protected void setFragmentTitle(String title) {
        // Does nothing when the title is null, the view is not created yet, or the layout has no
        // tv_title.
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
        // Only a BaseActivity host has the shared dialog; any other host, or a detached fragment,
        // turns this into a no-op.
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
        if (activity != null
                && activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .getLoadingDialogManager()
                    .closeLoadingDialog();
        }
    }

    /**
     * 断网情况.
     */
    protected void showNetError() {
        // Switches the LoadLayout to the ErrorCallback view; a retry tap there leads to reload.
        getLoadService().showCallback(ErrorCallback.class);
    }

    /**
     * 数据为空的情况.
     */
    protected void showEmpty() {
        // Switches the LoadLayout to the EmptyCallback view.
        getLoadService().showCallback(EmptyCallback.class);
    }

    /**
     * 请求网络成功.
     */
    protected void showSuccess() {
        // Restores the original inflated content inside the LoadLayout.
        getLoadService().showSuccess();
    }
}
