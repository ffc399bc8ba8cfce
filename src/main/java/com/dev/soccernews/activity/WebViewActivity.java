/*
 * Shows a web page whose address and title come in as intent extras, and turns navigations to
 * "objc:" URLs into app screens instead of loading them. openActivity builds the intent that
 * onCreate reads. onCreate configures the WebView, installs a client that intercepts URLs, then
 * loads the page. Intercepted URLs are split on "/:/" and dispatched by segment count and command
 * text: rank and team commands reopen this activity with URLs from getRankUrl or getTeamUrl, and
 * match commands open PreStartActivity or StartedActivity.
 */
package com.dev.soccernews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.soccernews.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 加载Web页面.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Filled by xUtils view injection from R.id.web_view; onCreate reads it only after
     * super.onCreate.
     */
    @ViewInject(R.id.web_view)
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty title extra falls back to the default text.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "Web页面";
        }
        setActivityTitle(title);

        String url = getIntent().getStringExtra("url");
        WebSettings webSettings = mWebView.getSettings();
        //保存表单数据
        webSettings.setSaveFormData(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //缩放
        webSettings.setSupportZoom(false);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持多窗口
        webSettings.setSupportMultipleWindows(true);

        //启用DOM存储
        webSettings.setDomStorageEnabled(true);

        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持缓存
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network even though the app cache is enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL, so every "objc:" URL is
                // consumed even when no branch below matches it.
                boolean isIntercept = true; //true拦截, false不拦截
                if (null != url && url.contains("objc:")) {
                    // Example: "objc:pushToMatchInterfaceWithID/:/123/:/fin" splits into three
                    // parts: the command, "123" and "fin".
                    String[] totalPara = url.split("/:/");
                    // Two parts: the second part is the tournament id.
                    if (totalPara.length == 2 && totalPara[0].contains("pushToSLHTML_RankWithId")) {
                        String tournamentId = totalPara[1];
                        openActivity(thisActivity(), getRankUrl(tournamentId), "排名");
                    }
                    if (totalPara.length == 3 && totalPara[0].contains("pushToMatchInterfaceWithID")) {
                        String matchId = totalPara[1];
                        // The third part picks the screen: "notstart" opens PreStartActivity with
                        // 0.
                        if (TextUtils.equals("notstart", totalPara[2])) {
                            PreStartActivity.openActivity(thisActivity(), matchId, 0);
                        } else {
                            // Any other state passes 1 to StartedActivity, or 100 when it is
                            // "fin".
                            int status = 1;
                            if (TextUtils.equals("fin", totalPara[2])) {
                                status = 100;
                            }
                            StartedActivity.openActivity(thisActivity(), matchId, status);
                        }
                    }
                    // Four parts: team id, season id and tournament id, in that order.
                    if (totalPara.length == 4 && totalPara[0].contains("pushToTeamInfoInterfaceWithTeamid:withSeasonid:withTournamentid")) {
                        openActivity(thisActivity(), getTeamUrl(totalPara[1], totalPara[2], totalPara[3]), "球队");
                    }
                } else {
                    // Any other URL gets the default WebViewClient decision.
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
                return isIntercept;
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * "men" in any case maps to one fixed ranking page; any other id is appended as-is as the
     * TournamentId query value.
     */
    public static String getRankUrl(String tournamentId) {
        if ("men".equalsIgnoreCase(tournamentId)) {
            return "http://www.matchdata.example/TestCode/branch/coldApp/FbRanking_fifaMen.html?s=FifaStanding&TournamentId=men";
        } else {
            return "http://www.matchdata.example/TestCode/branch/coldApp/FbRanking_standing.html?s=FbStanding&TournamentId=" + tournamentId;
        }
    }

    /**
     * The three ids are concatenated unencoded, in the order given.
     */
    public static String getTeamUrl(String teamid, String seasonid, String tournamentid) {
        String url = "http://www.matchdata.example/TestCode/branch/coldApp/FbTeam_info_club.html";
        url += "?teamid=" + teamid + "&seasonid=" + seasonid + "&tournamentid=" + tournamentid;
        return url;
    }

    @Override
    protected int getContentLayoutIdUseCommonTitle() {
        return R.layout.activity_webview;
    }

    /**
     * The extra keys "url" and "title" must match the ones onCreate reads.
     */
    public static void openActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
