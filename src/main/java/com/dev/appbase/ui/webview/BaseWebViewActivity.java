package com.dev.appbase.ui.webview;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.http.HttpParamsUtil;
import com.dev.appbase.util.system.Log;
import com.dev.appbase.util.todo.TodoHelper;

import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;

public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Kept in step with the title view by setTitleText, and shown once registerTitleView runs.
     */
    private String mTitle;
    private String mUrl;
    /**
     * When true, loadUrl goes through createUrlWithAuthParams, which subclasses may override; when
     * false the common params are still added to non-empty urls containing "dev".
     */
    private boolean mAuthParams;
    // 显示历史webview，如果历史不为空，则优先进入历史
    private boolean mBackHistory;
    // 是否支持下拉刷新，默認不支持
    private boolean mPullRefresh;
    private TextView mTitleView;// 标题
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Null until registerWebView; goBack checks for that, but loadUrl and invokeJsMethod need
     * registration first.
     */
    private NWebView mWebView;
    // 设置web的加载模式，默认为LOAD_DEFAULT
    private int mCacheMode = WebSettings.LOAD_DEFAULT;

    /**
     * Holds classes, not instances: a fresh doer is built for every message, in registration
     * order, and duplicates are allowed.
     */
    private final List<Class<? extends MessageDoer>> mDoerList = new ArrayList<>();

    public static final String EXTRA_PULL_REFRESH = "extra_pull_refresh";// 是否支持下拉刷新
    public static final String EXTRA_BACK_HISTORY = "extra_back_history";// 显示历史webview
    public static final String EXTRA_USE_CACHE = "extra_use_cache";

    /**
     * Only stores values; the flags take effect when registerWebView reads them.
     */
    protected void init(String title, String url, boolean authParams, boolean pullRefresh, boolean backHistory) {
        mTitle = title;
        mUrl = url;
        mAuthParams = authParams;
        mPullRefresh = pullRefresh;
        mBackHistory = backHistory;
    }

    /**
     * Has an effect only before registerWebView, which copies mCacheMode into the settings once.
     */
    protected void setNoCache() {
        mCacheMode = WebSettings.LOAD_NO_CACHE;
    }

    protected void setAuthParams(boolean authParams) {
        mAuthParams = authParams;
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    protected void registerTitleView(TextView titleView) {
        mTitleView = titleView;
        // A null or empty title leaves the view's existing text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
    }

    public void setTitleText(String title) {
        mTitle = title;
        // Before a title view is registered the text is only stored, and it appears when
        // registerTitleView runs.
        if (null != mTitleView) {
            mTitleView.setText(mTitle);
        }
    }

    public String getTitleText() {
        return mTitle;
    }

    protected void registerBackView(View backView) {
        backView.setOnClickListener(mBackButtonClickedListener);
    }

    protected void registerWebView(SwipeRefreshLayout swipeRefreshLayout,
                                   NWebView webView) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // The spinner starts 40dp above the top edge and travels 64dp, ending 24dp below it; dp2px
        // converts both to pixels.
        int srFrom = DimenUtils.dp2px(-40f);
        int srTo = srFrom + DimenUtils.dp2px(64f);
        mSwipeRefreshLayout.setProgressViewOffset(false, srFrom, srTo);

        // With pull-refresh off the layout stays disabled, since the touch listener only toggles
        // it when mPullRefresh is true.
        mSwipeRefreshLayout.setEnabled(mPullRefresh);

        mWebView = webView;
        mWebView.setOnTouchListener(mOnWebViewTouchListener);
        mWebView.setProgressChangedListener(mProgressChangedListener);

        // 设置WebView属性，能够执行Javascript脚本
        WebSettings settings = mWebView.getSettings();
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);//关闭缩放功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(mCacheMode);

        // 安卓5.0上兼容http问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // http images still show in an https page; http scripts do not run in it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.n.i("webView打开" + url);
                Log.n.d("shouldOverrideUrlLoading url:" + url);
                Uri uriIn = Uri.parse(url);
                String scheme = uriIn.getScheme();
                String host = uriIn.getHost();
                String path = uriIn.getPath();
                if ("devapp".equals(scheme) && "appapi.example".equals(host)
                        && "/openApp/link".equals(path)) {
                    String jsonData = uriIn.getQueryParameter("jsonData");
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        int type = jsonObject.optInt("type");
                        Object objData = jsonObject.opt("data");
                        // 走通用的待办事宜逻辑
                        TodoHelper.getInstance().setAndDo(thisActivity(), type, objData);
                    } catch (JSONException | NullPointerException e) {
                        // no jsonData, or not a JSON object
                        e.printStackTrace();
                        // A missing or malformed jsonData falls back to loading the link as an
                        // ordinary url.
                        view.loadUrl(url);
                    }
                } else {
                    try {
                        URLDecoder.decode(url, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls setWebViewFlag, a function the page itself must define, after every
                // finished load.
                view.loadUrl("javascript:setWebViewFlag()");
            }
        });
        // Pages reach the bridge as window.obj.postNotification(uri, data).
        mWebView.addJavascriptInterface(new JsBridge(this), "obj");
    }

    private View.OnClickListener mBackButtonClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back button steps back in web history when goBack allows it, and otherwise
            // closes the screen.
            if (!goBack()) {
                finish();
            }
        }
    };

    private View.OnTouchListener mOnWebViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mSwipeRefreshLayout != null && mPullRefresh) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On each touch-down, pull-to-refresh is enabled only when isOnTop() is
                        // true, so a drag inside a scrolled page scrolls it; lifting or cancelling
                        // re-enables the layout.
                        mSwipeRefreshLayout.setEnabled(mWebView.isOnTop());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                }
            }
            // Returning false leaves the event to the WebView, so scrolling and clicks still reach
            // the page.
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key steps back in page history when allowed, and otherwise falls
                // through to default handling.
                ret = goBack() || super.onKeyDown(keyCode, event);
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private boolean goBack() {
        // Needs mBackHistory, a registered WebView and a page to return to; when any is missing
        // the callers close the screen or use default back handling.
        boolean ret = mBackHistory && mWebView != null
                && mWebView.canGoBack();
        if (ret) {
            mWebView.goBack();
        }
        return ret;
    }

    private NWebView.ProgressChangedListener mProgressChangedListener = new NWebView.ProgressChangedListener() {
        @Override
        public void onProgressChanged(WebView view, int newProgress,
                                      int maxProgress) {
            // The spinner mirrors page progress: it is shown while progress is below the max and
            // hidden at the max, and the isRefreshing checks avoid redundant calls.
            if (newProgress == maxProgress) {
                if (mSwipeRefreshLayout != null
                        && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            } else {
                if (mSwipeRefreshLayout != null
                        && !mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        }
    };

    /**
     * Shows the spinner at once, then reloads mUrl through loadUrl so that the params are added
     * again.
     */
    public void refreshWebView() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        loadUrl(mUrl);
    }

    /**
     * In both branches only non-empty urls containing "dev" get the common params, unless a
     * subclass overrides createUrlWithAuthParams; an empty url is loaded unchanged.
     */
    private void loadUrl(String url) {
        if (mAuthParams) {
            url = createUrlWithAuthParams(url);
        } else {
            if (!TextUtils.isEmpty(url) && url.contains("dev")) {
                url = withRequestParams(url);
            }
        }
        mWebView.loadUrl(url);
    }

    /**
     * Overridable hook used only when mAuthParams is true; as written it gives the same result as
     * the other branch.
     */
    protected String createUrlWithAuthParams(String url) {
        String authUrl = url;
        if (!TextUtils.isEmpty(url) && url.contains("dev")) {
            authUrl = withRequestParams(url);
        }

        return authUrl;
    }

    /**
     * The url with the common request params appended as an encoded query (the params' toString
     * is a log form, not a url).
     */
    private static String withRequestParams(String url) {
        // Params come from HttpParamsUtil for this url and are percent-encoded, with null values
        // sent as empty; a url ending ?a=1 with param k=v ends ?a=1&k=v, keeping its existing
        // query.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (KeyValue param : HttpParamsUtil.getRequestParams(url).getBodyParams()) {
            builder.appendQueryParameter(param.key, param.getValueStrOrEmpty());
        }
        return builder.toString();
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The pull gesture has already shown the spinner, so this only reloads.
            loadUrl(mUrl);
        }
    };

    /**
     * synchronized serializes calls arriving from the JavaScript bridge thread; the real work is
     * posted to the UI thread, so the page always receives null rather than a doer's result.
     */
    synchronized String handlerWebViewMsg(final String uri, final String data) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only a page from the host this screen was opened on may talk to the app.
                if (TextUtils.equals(Uri.parse(String.valueOf(mUrl)).getHost(), Uri.parse(String.valueOf(mWebView.getUrl())).getHost())) {
                    dealWebViewMsg(uri, data);
                }
            }
        });

        return null;
    }

    /**
     * Builds each registered class through its no-arg constructor and skips it when init fails or
     * it does not accept; the first doer that beforeDealMessageDoer approves returns deal's
     * result. A class that throws is logged and skipped, and null is returned when none handles
     * the message.
     */
    protected String dealWebViewMsg(String uri, String data) {
        for (Class<? extends MessageDoer> doerClazz : mDoerList) {
            try {
                Constructor<? extends MessageDoer> con = doerClazz
                        .getDeclaredConstructor();
                // Allows doers whose constructor is not public.
                con.setAccessible(true);
                MessageDoer doer = con.newInstance();
                if (doer == null || !doer.init(this, uri, data)
                        || !doer.accept()) {
                    continue;
                }
                // A false here moves on to the next doer instead of stopping.
                if (beforeDealMessageDoer(doer)) {
                    return doer.deal();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void registerDoer(Class<? extends MessageDoer> doer) {
        mDoerList.add(doer);
    }

    protected void registerDoer(List<Class<? extends MessageDoer>> doerList) {
        mDoerList.addAll(doerList);
    }

    /**
     * Lets subclasses veto a doer that accepted; the default lets every accepting doer run.
     */
    protected boolean beforeDealMessageDoer(MessageDoer messageDoer) {
        return true;
    }

    protected void invokeJsMethod(String method, String params) {
        // Double quotes in params become single quotes so that they cannot end the string literal:
        // method show with params {"a":1} loads javascript:show("{'a':1}"). Params must not be
        // null.
        String jsName = "javascript:" + method + "(\"" + params.replace("\"", "'")
                + "\")";
        mWebView.loadUrl(jsName);
    }
}
