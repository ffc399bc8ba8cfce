/*
 * Base activity that wires each screen into shared services. onCreate registers the activity with
 * ActivityCollector, creates its PermissionManager, optionally wraps the subclass layout in a
 * common title layout, injects xUtils views and registers with EventBus, and onDestroy undoes
 * these registrations. Lifecycle and activity-result events are forwarded to BaseActivityListener
 * objects, and mIsForeground follows onResume and onPause for ActivityCollector.isUserSee. The
 * back key either finishes the screen or, on a home activity, exits the app after a second press
 * within two seconds.
 */
package com.dev.appbase.ui.base;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.appbase.AppBase;
import com.dev.appbase.R;
import com.dev.appbase.ui.common.BaseActivityListener;
import com.dev.appbase.ui.common.ILoadingDialog;
import com.dev.appbase.ui.common.SoccerLoadingDialog;
import com.dev.appbase.ui.common.StatusBarUtil;
import com.dev.appbase.ui.common.Toast;
import com.dev.appbase.util.common.HandlerAble;
import com.dev.appbase.util.common.InnerHandler;
import com.dev.appbase.util.common.StatisticsUtil;
import com.dev.appbase.util.security.PermissionManager;
import com.dev.appbase.util.todo.TodoHelper;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.xutils.x;

/**
 * @Description Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements HandlerAble {

    /**
     * Set only when the common title layout was inflated; showNetError and showNoData do nothing
     * without it.
     */
    private boolean mUseCommonTitle;
    /**
     * True between onResume and onPause.
     */
    private boolean mIsForeground;

    private FrameLayout mFrameLayoutContainer;
    /**
     * Holds the overlay added last by showNetError or showNoData; reloadData removes only this one
     * view.
     */
    private View mNetErrorView;
    private TextView mTitleView;

    /**
     * Wall-clock milliseconds recorded by markTime(), and 0 until that is first called.
     */
    private long mMarkTime;
    private InnerHandler mHandler = new InnerHandler(this);
    private ILoadingDialog mLoadingDialogManager;
    /**
     * A concurrent queue, so its weakly consistent iterators tolerate listeners adding or removing
     * themselves while a callback loop runs.
     */
    private final ConcurrentLinkedQueue<BaseActivityListener> mBaseActivityListeners = new ConcurrentLinkedQueue<>();
    private PermissionManager mPermissionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtil.activityCreateStatistics(this);
        // 添加到ActivityCollector
        ActivityCollector.addActivity(this);
        mPermissionManager = new PermissionManager(this);


        // A non-zero id selects the common title layout and inflates the subclass content into
        // frame_content. With 0, the subclass must call setContentView itself and gets no title
        // bar, error view or no-data view.
        int contentResourceId = getContentLayoutIdUseCommonTitle();
        if (contentResourceId != 0) {
            mUseCommonTitle = true;
            setContentView(R.layout.activity_base_title_layout);

            mFrameLayoutContainer = (FrameLayout) findViewById(R.id.frame_content);
            // Inflated without a parent, so the content root's own layout params are not resolved
            // against the container.
            mFrameLayoutContainer.addView(LayoutInflater.from(this).inflate(contentResourceId, null));
        }
        // Injection needs the content view already in place; with the common title layout it was
        // set just above.
        x.view().inject(this);
        // Paired with the unregister call in onDestroy; onEventMainThread(Event) gives every
        // subclass a handler method.
        EventBus.getDefault().register(this);
    }

    protected void onInitView(@Nullable Bundle savedInstanceState) {
    }

    protected void setBgResource(int resId) {
        // Targets the ll_container view of whatever layout is current.
        findViewById(R.id.ll_container).setBackgroundResource(resId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtil.activityStartStatistics(this);
    }

    @Override
    public void onContentChanged() {
        // Runs after every setContentView, whether from onCreate's common layout or from a
        // subclass, so each content change reapplies the status bar colour and the back-button
        // wiring.
        super.onContentChanged();
        // 设置状态栏颜色
         StatusBarUtil.setStatusBarColor(thisActivity(), Color.parseColor("#0B0B0F"));

        // 设置导航栏返回按钮监听器
        View iv_back = this.findViewById(R.id.iv_back);
        // A click listener the subclass has already set is kept. The default listener routes to
        // onBackButtonClicked, which subclasses may override.
        if (iv_back != null && !iv_back.hasOnClickListeners()) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackButtonClicked(v);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.activityResumeStatistics(this);
        mIsForeground = true;

        for (BaseActivityListener activityListener : mBaseActivityListeners) {
            activityListener.onResume();
        }
        TodoHelper.getInstance().todo(thisActivity());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.activityPauseStatistics(this);
        mIsForeground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: EventBus unregistration, listener onDestroy callbacks,
        // removal from the collector, and finally clearing the listeners so none outlive the
        // activity.
        EventBus.getDefault().unregister(this);
        for (BaseActivityListener activityListener : mBaseActivityListeners) {
            activityListener.onDestroy();
        }
        ActivityCollector.removeActivity(this);
        mBaseActivityListeners.clear();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super hands a fragment's own request back to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 这里进行onActivityResult事件的分发
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each listener receives every result, whatever the request code, and must filter for its
        // own.
        for (BaseActivityListener activityListener : mBaseActivityListeners) {
            activityListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    public boolean isHomeActivity() {
        // Subclasses return true to mark a home screen, which enables double-back exit and keeps
        // it alive in finishRemainHomeActivity.
        return false;
    }

    protected Application app() {
        return AppBase.app();
    }

    protected BaseActivity thisActivity() {
        return this;
    }

    public PermissionManager getPermissionManager() {
        return mPermissionManager;
    }

    /**
     * 记录标记时间
     */
    protected void markTime() {
        mMarkTime = System.currentTimeMillis();
    }

    /**
     * 获取记录标记时间
     */
    protected long getMarkTime() {
        return mMarkTime;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The default consumes every message; subclasses override it to handle what they post via
        // getHandler().
        return true;
    }

    protected InnerHandler getHandler() {
        return mHandler;
    }

    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 首页两次按返回键退出程序
        if (isHomeActivity() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last recorded one shows a toast and records the
            // time, while a press within 2000 ms finishes every registered activity. For example,
            // presses at 0 ms and 1500 ms exit, but at 0 and 2500 ms the second press only shows
            // the toast again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.s("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
            }
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // onBackButtonClicked runs first; by default it finishes and returns true, so
                // super is skipped. Super handles the key only when the hook returns false, and
                // the event is reported unhandled only if both decline.
                if (!onBackButtonClicked(null) && !super.onKeyDown(keyCode, event)) {
                    return false;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    protected ILoadingDialog createLoadingDialogManager() {
        return new SoccerLoadingDialog(this);
    }

    public ILoadingDialog getLoadingDialogManager() {
        // Created lazily on first request through the overridable factory, then reused.
        if (mLoadingDialogManager == null) {
            mLoadingDialogManager = createLoadingDialogManager();
        }
        return mLoadingDialogManager;
    }

    public void setActivityTitle(String title) {
        // Looked up on every call; does nothing when the current layout has no tv_title.
        mTitleView = (TextView) findViewById(R.id.tv_title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * 共用标题栏组件使用某布局资源
     *
     * @return
     */
    protected int getContentLayoutIdUseCommonTitle() {
        // 0 means no common title layout; see onCreate.
        return 0;
    }

    /**
     * 返回键按钮被点击
     *
     * @param view
     */
    protected boolean onBackButtonClicked(View view) {
        // Called with null from onKeyDown and with the clicked view from the title back button;
        // returning true marks the back action as handled.
        finish();
        return true;
    }

    /**
     * 获取标题右侧文字按钮
     *
     * @return
     */
    protected TextView getTitleRightTextButton() {
        return (TextView) findViewById(R.id.tv_right);
    }

    /**
     * 获取标题右侧图片按钮
     *
     * @return
     */
    protected ImageView getTitleRightImgButton() {
        return (ImageView) findViewById(R.id.iv_right);
    }

    /**
     * 是否沉浸式状态栏
     *
     * @return
     */
    protected boolean isTransparentStatusBar() {
        // False for device models whose name contains the checked substring, compared
        // case-insensitively; true otherwise.
        if (Build.MODEL.toLowerCase().contains("oppo")) {
            return false;
        }
        return true;
    }

    /**
     * 状态栏字体颜色是否为浅色
     *
     * @return
     */
    protected boolean isLightStatusBar() {
        // Same model check as isTransparentStatusBar.
        if (Build.MODEL.toLowerCase().contains("oppo")) {
            return false;
        }
        return true;
    }

    /**
     * 是否支持下拉刷新(默认支持)
     *
     * @return
     */
    protected boolean pullRefreshAble() {
        return true;
    }

    /**
     * 是否在Resume时刷新
     *
     * @return
     */
    protected boolean isResumeRefresh() {
        return false;
    }

    public void addActivityListener(BaseActivityListener activityListener) {
        // A listener already present by equals is ignored, so each listener gets each callback
        // once.
        if (!mBaseActivityListeners.contains(activityListener)) {
            mBaseActivityListeners.add(activityListener);
        }
    }

    public void removeActivityListener(BaseActivityListener activityListener) {
        mBaseActivityListeners.remove(activityListener);
    }

    /**
     * 设置屏幕透明度恢复
     */
    protected void lightOn() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Restores full opacity after lightOff set the window alpha to 0.3.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    /**
     * 设置屏幕透明度变暗
     */
    protected void lightOff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BaseActivityListener activityListener : mBaseActivityListeners) {
            activityListener.onConfigurationChanged(newConfig);
        }
    }

    public static class Event {

    }

    /**
     * Subscriber method for EventBus main-thread delivery of BaseActivity.Event; it is empty here,
     * so subclasses override it to react.
     */
    public void onEventMainThread(Event event) {

    }

    public void showNetError() {
        // Each call inflates a new overlay in place of mNetErrorView, and the refresh icon calls
        // reloadData.
        if (mUseCommonTitle) {
            // One overlay at a time, so reloadData uncovers the content.
            mFrameLayoutContainer.removeView(mNetErrorView);
            mNetErrorView = LayoutInflater.from(this).inflate(R.layout.page_detail_net_error_layout, null);
            mFrameLayoutContainer.addView(mNetErrorView);
            mNetErrorView.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
        }
    }

    public void showNoData() {
        if (mUseCommonTitle) {
            mFrameLayoutContainer.removeView(mNetErrorView);
            mNetErrorView = LayoutInflater.from(this).inflate(R.layout.page_detail_nodata_layout, null);
            mFrameLayoutContainer.addView(mNetErrorView);
            mNetErrorView.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadData();
                }
            });
        }
    }

    public void reloadData() {
        // Subclasses overriding reloadData should call super so the overlay is removed before data
        // is fetched again.
        mFrameLayoutContainer.removeView(mNetErrorView);
    }

    /**
     * 设置全屏
     *
     * @param enable
     */
    protected void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past screen decorations; both are set or cleared together.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults, including a fontScale of 1, so text
        // is not scaled by the system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}
