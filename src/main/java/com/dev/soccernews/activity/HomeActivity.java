/*
 * Home screen: a bottom tab bar (appbase TabLayout with its TabItems) over a ViewPager holding the
 * guide and data pages. It is the app's home activity, so BaseActivity gives it the press-back-twice
 * exit; it starts the upgrade check, and forwards retry taps (ReloadMsg) to the visible page.
 */
package com.dev.soccernews.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.ui.common.TabLayout;
import com.dev.appbase.ui.loadsir.callback.ReloadMsg;
import com.dev.soccernews.R;
import com.dev.soccernews.common.UpgradeUtil;
import com.dev.soccernews.fragment.DataFragment;
import com.dev.soccernews.fragment.GuideFragment;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity {

    private ViewPager mViewPager;
    private BaseFragment[] mFragments = {GuideFragment.newInstance(), DataFragment.newInstance()};

    /**
     * Called from SplashActivity's timer thread; launchMode singleTask brings back the one home
     * screen instead of stacking a new one.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupViewPager(mViewPager);
        // Starts on the first (guide) tab.
        tabLayout.setCurrentPosition(0);
        UpgradeUtil.getInstance().check(thisActivity());
    }

    @Override
    public boolean isHomeActivity() {
        return true;
    }

    /**
     * Reloads the visible page when a retry tap names this activity's class.
     */
    public void onEventMainThread(ReloadMsg msg) {
        if (msg != null && TextUtils.equals(msg.getName(), thisActivity().getClass().getName())) {
            mFragments[mViewPager.getCurrentItem()].reload(null);
        }
    }
}
