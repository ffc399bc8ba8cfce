/*
 * Base for match detail screens: on creation and on each new intent it applies the detail
 * background and rebuilds its match state from the intent extras. Subclasses read that state
 * through the protected fields and the getters. The back button goes to HomeActivity instead of
 * the previous screen.
 */
package com.dev.soccernews.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.soccernews.R;
import com.dev.soccernews.model.guide.MatchItemModel;

@SuppressLint("Registered")
public class BaseDetailActivity extends BaseActivity {

    protected static final String EXTRA_MATCH_INFO = "extra_match_info";
    /**
     * Comes from the "status" extra and is 0 when that extra is absent; setStatus can overwrite it
     * until the next intent reload.
     */
    private int status;
    protected String score;
    protected MatchItemModel mMatchItemModel;

    public String getInfoStr() {
        return JsonUtil.toJson(mMatchItemModel);
    }

    public MatchItemModel getMatchItemModel() {
        return mMatchItemModel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSomeT();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        doSomeT();
    }

    /**
     * Replaces the model with a fresh one that has only the match id set; PreStartActivity fills in
     * the rest when its header loads. score is null when its extra is missing.
     */
    private void doSomeT() {
        setBgResource(R.mipmap.detail_bg);
        String matchId = getIntent().getStringExtra(EXTRA_MATCH_INFO);
        score = getIntent().getStringExtra("score");
        status = getIntent().getIntExtra("status", 0);
        mMatchItemModel = new MatchItemModel();
        mMatchItemModel.setMatchId(matchId);
    }

    /**
     * 监听返回按钮点击，返回首页
     *
     * @param rootView 根视图
     */
    @Override
    protected boolean onBackButtonClicked(View rootView) {
        Intent intent = new Intent(thisActivity(), HomeActivity.class);
        startActivity(intent);
        finish();
        return true;
    }


}
