/*
 * Shows a web data page in a WebView and turns special links from that page into native screens.
 * Links containing objc: are split on /:/ and sent to the team page in WebViewActivity, or to the
 * pre-match or match activity. All other links load in the WebView as usual.
 */
package com.dev.soccernews.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.PreStartActivity;
import com.dev.soccernews.activity.StartedActivity;
import com.dev.soccernews.activity.WebViewActivity;

/**
 * @Description 数据页
 */
public class DataFragment extends BaseFragment {
    private WebView mWebView;

    public static DataFragment newInstance() {
        return new DataFragment();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_data;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The success state is shown at once; page loading is left to the WebView.
        showSuccess();
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Pages are always fetched from the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isIntercept = true;
                // Any URL containing objc: is swallowed. True is returned so the WebView never
                // navigates to it, whether or not one of the two patterns below matches.
                if (url != null && url.contains("objc:")) {
                    // 页面内的交互按钮 如球队详情 或者赛况详情
                    String[] urlHx = url.split("/:/");
                    // Example:
                    // objc:pushToTeamInfoInterfaceWithTeamid:withSeasonid:withTournamentid/:/12/:/34/:/56
                    // splits into four parts, giving team 12, season 34 and tournament 56.
                    if (urlHx.length == 4
                            && urlHx[0].contains("pushToTeamInfoInterfaceWithTeamid:withSeasonid:withTournamentid")) {
                        String teamId = urlHx[1];
                        String seasonId = urlHx[2];
                        String tournamentId = urlHx[3];
                        String teamUrl = WebViewActivity.getTeamUrl(teamId, seasonId, tournamentId);
                        // 跳转到球队详情
                        WebViewActivity.openActivity(getActivity(), teamUrl, "球队");
                    }
                    if (urlHx.length == 3
                            && urlHx[0].contains("pushToMatchInterfaceWithID")) {
                        String matchId = urlHx[1];
                        String status = urlHx[2];
                        // Status notstart opens the pre-match screen with 0. Status fin opens the
                        // match screen with 100, and any other status opens it with 1.
                        if (TextUtils.equals("notstart", status)) {
                            // 未开赛
                            PreStartActivity.openActivity(getActivity(), matchId, 0);
                        } else {
                            int type = 1;
                            if (TextUtils.equals("fin", status)) {
                                type = 100;
                            }
                            // 赛况
                            StartedActivity.openActivity(getActivity(), matchId, type);
                        }
                    }
                } else {
                    // The default WebViewClient returns false here, so ordinary links load in this
                    // WebView.
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
                return isIntercept;
            }
        });
        // Loaded after the client is set, so navigations from the first page pass through the
        // handler above.
        mWebView.loadUrl("http://www.ranking-host.example/TestCode/branch/coldApp/FbRanking_standing.html");
    }


}
