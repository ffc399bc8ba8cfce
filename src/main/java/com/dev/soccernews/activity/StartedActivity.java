/*
 * Shows the in-play screen for one match: a web view sized from the screen width, a row of five
 * text tabs, and a fragment container. doSome reads the match id from mMatchItemModel, starts the
 * score request that sets the title, wires the tabs and shows the sk fragment first. Tabs 1, 2, 4
 * and 5 swap fragments by hiding and showing them in one container. Tab 3 instead opens
 * PreStartActivity with the fetched score.
 */
package com.dev.soccernews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.ui.loadsir.callback.ReloadMsg;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpCallBackListener;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.appbase.util.system.SystemUtil;
import com.dev.soccernews.R;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.fragment.StartedGqFragment;
import com.dev.soccernews.fragment.StartedLtFragment;
import com.dev.soccernews.fragment.StartedSkFragment;
import com.dev.soccernews.fragment.StartedZrFragment;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

import ren.yale.android.cachewebviewlib.CacheWebView;

/**
 * 赛程 比赛中页面
 */
public class StartedActivity extends BaseDetailActivity {
    @ViewInject(R.id.tv_tab1)
    private TextView mTab1;
    @ViewInject(R.id.tv_tab2)
    private TextView mTab2;
    @ViewInject(R.id.tv_tab3)
    private TextView mTab3;
    @ViewInject(R.id.tv_tab4)
    private TextView mTab4;
    @ViewInject(R.id.tv_tab5)
    private TextView mTab5;

    /**
     * Tabs in screen order; a tab's position plus one is the flag passed to switchFragment(int).
     */
    private ArrayList<TextView> tabList = new ArrayList<>();
    private String matchId;
    private String score;
    private BaseFragment gqFragment = StartedGqFragment.newInstance();
    private BaseFragment ltFragment = StartedLtFragment.newInstance();
    private BaseFragment skFragment = StartedSkFragment.newInstance();
    private BaseFragment zrFragment = StartedZrFragment.newInstance();
    /**
     * Flag of the tab now shown. It starts at 1 because doSome shows skFragment directly, so
     * tapping the first tab before any other is a no-op.
     */
    private int currentFlag = 1;

    private BaseFragment currentFragment;
    private FragmentManager mFragmentManager;

    /**
     * The tapped tab gets white text on yellow and all others black on white, and its flag is
     * switched to. mTab3 never reaches this listener because initView gives it its own handler.
     */
    private View.OnClickListener mTabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabList.size(); i++) {
                if (v == tabList.get(i)) {
                    tabList.get(i).setTextColor(ResourceUtils.getColor(R.color.white));
                    tabList.get(i).setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                    switchFragment(i + 1);
                } else {
                    tabList.get(i).setTextColor(ResourceUtils.getColor(R.color.black));
                    tabList.get(i).setBackgroundColor(ResourceUtils.getColor(R.color.white));
                }
            }

        }
    };

    /**
     * The flag is stored before the switch, and flag 3 or any unknown value matches no case, so
     * currentFlag can change while the shown fragment stays the same.
     */
    private void switchFragment(int flag) {
        if (currentFlag == flag) {
            return;
        }
        currentFlag = flag;
        switch (currentFlag) {
            case 1:
                if (skFragment == null) {
                    skFragment = StartedSkFragment.newInstance();
                }
                switchFragment(skFragment);
                break;
            case 2:
                if (gqFragment == null) {
                    gqFragment = StartedGqFragment.newInstance();
                }
                switchFragment(gqFragment);
                break;
            case 4:
                if (zrFragment == null) {
                    zrFragment = StartedZrFragment.newInstance();
                }
                switchFragment(zrFragment);
                break;
            case 5:
                if (ltFragment == null) {
                    ltFragment = StartedLtFragment.newInstance();
                }
                switchFragment(ltFragment);
                break;
        }
    }

    /**
     * Adds the target fragment on first use and only shows it later, hiding the current one in the
     * same transaction. Fragments stay attached, so their state survives tab changes.
     */
    private void switchFragment(BaseFragment to) {
        if (to != currentFragment) {
            if (!to.isAdded()) {
                if (currentFragment != null) {
                    mFragmentManager.beginTransaction().hide(currentFragment)
                            .add(R.id.fragment_started_container, to).commit();
                } else {
                    mFragmentManager.beginTransaction().add(R.id.fragment_started_container, to).commit();
                }
            } else {
                if (currentFragment != null) {
                    mFragmentManager.beginTransaction().hide(currentFragment).show(to).commit();
                } else {
                    mFragmentManager.beginTransaction().show(to).commit();
                }
            }
            currentFragment = to;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSome();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doSome();
    }

    /**
     * Runs from onCreate and onNewIntent. The match id must be read from mMatchItemModel before
     * loadScore and initView use it.
     */
    private void doSome() {
        matchId = mMatchItemModel.getMatchId();
        mFragmentManager = getSupportFragmentManager();
        loadScore();
        loadData();
        initView();
        switchFragment(skFragment);
        // A reused page is back on live stats: the tab highlight and the flag follow.
        mTabItemClickListener.onClick(mTab1);
    }

    private void initView() {
        CacheWebView cacheWebView = (CacheWebView) findViewById(R.id.web_view);
        // Height is half the screen width, so a 1080 px wide screen gives a 540 px tall web view.
        cacheWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtil.getScreenWidth() / 2));
        cacheWebView.setWebViewClient(new WebViewClient());
        cacheWebView.loadUrl("http://www.match-feed.example/TestCode/branch/live-event/index.html?Mid=" + matchId + "&Rid=");
        tabList.clear();
        tabList.add(mTab1);
        tabList.add(mTab2);
        tabList.add(mTab3);
        tabList.add(mTab4);
        tabList.add(mTab5);
        mTab1.setOnClickListener(mTabItemClickListener);
        mTab2.setOnClickListener(mTabItemClickListener);
        // Passes score as it stands when tapped, which is null if the score response has not
        // arrived yet.
        mTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转比赛前页面
                PreStartActivity.openActivity(thisActivity(), getMatchItemModel().getMatchId(),
                        score,
                        getStatus());

            }
        });
        mTab4.setOnClickListener(mTabItemClickListener);
        mTab5.setOnClickListener(mTabItemClickListener);
    }

    /**
     * The title becomes "home score away", for example "Home 1-0 Away". With status 0 the score is
     * replaced by "VS" both in the title and in the value later passed to PreStartActivity. A
     * failed request sets a fixed title and leaves score unchanged.
     */
    private void loadScore() {
        HttpClient.post(HttpParamsUtil.getMatchScore(matchId), new HttpCallBackListener() {
            @Override
            public void onSuccess(HttpResult result) {
                JSONObject jsonObject = result.getDataAsJSONObject();
                if (jsonObject != null) {
                    score = jsonObject.optString("score");
                    if (getStatus() == 0) {
                        score = "VS";
                    }
                    setActivityTitle(
                            jsonObject.optString("hname") + " " + score + " " + jsonObject.optString("aname"));
                }
            }

            @Override
            public void onFailure(ErrorType errorType, HttpResult result) {
                setActivityTitle("赛中");
            }
        });
    }

    private void loadData() {
    }

    @Override
    protected int getContentLayoutIdUseCommonTitle() {
        return R.layout.activity_content_started;
    }

    public static void openActivity(Context context, String matchId, int status) {
        Intent intent = new Intent(context, StartedActivity.class);
        intent.putExtra(EXTRA_MATCH_INFO, matchId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Reloads the visible fragment when a ReloadMsg names this activity's class.
     */
    public void onEventMainThread(ReloadMsg msg) {
        if (msg != null) {
            if (TextUtils.equals(msg.getName(), thisActivity().getClass().getName())) {
                currentFragment.reload(null);
            }
        }
    }
}
