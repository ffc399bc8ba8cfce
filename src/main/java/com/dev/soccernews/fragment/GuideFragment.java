/*
 * Shows guide tournaments as tabbed pages. Once the view exists it loads the tournament list and
 * builds one GuideListFragment per tournament. It then reacts to two EventBus messages. One slides
 * the top bar up or down by its own height, with two flags so only one slide runs at a time. The
 * other replaces the tab set when the tournament names change, reusing existing pages by name. The
 * adapter's name and page lists match by index, so they must always change together.
 */
package com.dev.soccernews.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.dev.appbase.model.common.NotProguard;
import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.appbase.util.system.Log;
import com.dev.soccernews.R;
import com.dev.soccernews.common.EventMsg;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.guide.GuideListModel;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class GuideFragment extends BaseFragment {
    private ViewPager mViewPager;
    private PagerSlidingTabStrip tabLayout;
    private View topView;
    /**
     * Created only on the first successful load; the title-update handler reads and edits its two
     * lists in place.
     */
    private MyPagerAdapter mMyAdapter;

    @Override
    public int setLayout() {
        return R.layout.fragment_guide;
    }

    // 顶部栏是否显示，以及动画是否正在执行
    private boolean isTabLayoutShow = true;
    /**
     * Both flags change only just before a slide starts or in onAnimationEnd. A request that
     * arrives mid-slide is therefore dropped rather than queued, and isTabLayoutShow describes the
     * last finished slide.
     */
    private boolean isAnimationShowing = false;

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment stays registered while its view is destroyed and made again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.psts_tab);
        topView = findViewById(R.id.ll_top);
        // Runs after the views are found because the success callback fills mViewPager and
        // tabLayout.
        loadData();
    }

    private void loadData() {
        // 获取指导页数据
        getLoadingDialogManager().showLoadingDialog();
        // The post is asynchronous; the dialog shown above stays up until one of the two callbacks
        // closes it.
        HttpClient.post(HttpParamsUtil.guide("", ""),
                new HttpCommonCallBackListener(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // The success view shows and the dialog closes before parsing, so a result
                        // that yields no model leaves an empty page rather than the error view.
                        getLoadService().showSuccess();
                        getLoadingDialogManager().closeLoadingDialog();
                        initViews(result.getDataAsJSONObject());
                    }

                    @Override
                    public void onFailure(ErrorType errorType, HttpResult result) {
                        // The base callback shows the toast and closes the host activity's dialog.
                        // This fragment then closes its own dialog and switches to the error view,
                        // whose reload runs loadData again.
                        super.onFailure(errorType, result);
                        getLoadingDialogManager().closeLoadingDialog();
                        showNetError();
                    }
                });
    }

    @Override
    public void reload(View v) {
        loadData();
    }

    private void initViews(JSONObject obj) {
        // If parsing gives no model, nothing more happens and the page stays without tabs.
        GuideListModel model = JsonUtil.fromJson(obj.toString(), GuideListModel.class);
        if (model != null) {
            // 初始化指导界面
            initQuickChoseAndViewPager(model.getTournamentItems());
        }
    }

    /**
     * 生成适配器
     */
    private void initQuickChoseAndViewPager(List<GuideListModel.TournamentItem> tournamentItems) {
        // A null or empty list leaves the pager without an adapter.
        if (tournamentItems != null && tournamentItems.size() > 0) {
            List<GuideListFragment> fragmentList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < tournamentItems.size(); i++) {
                GuideListModel.TournamentItem item = tournamentItems.get(i);
                nameList.add(item.getTournament());
                // Names and pages are added in the same step, so index i in both lists always
                // refers to the same tournament.
                fragmentList.add(GuideListFragment.newInstance(item.getTournamentid()));
            }
            mMyAdapter = new MyPagerAdapter(getChildFragmentManager(), getContext(), fragmentList, nameList);
            mViewPager.setAdapter(mMyAdapter);
            mViewPager.setCurrentItem(0);
            // The strip reads its tab count and titles from the pager's adapter, so it is bound
            // after setAdapter.
            tabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the guarded register in onCreateView, so one registration spans every view
        // this fragment creates.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and message type and runs it on
     * the main thread, so the flags are only touched from that thread.
     */
    @NotProguard
    public void onEventMainThread(final EventMsg.ShowHideTabLayoutMsg msg) {
        // 显示或隐藏topLayout
        if (msg != null) {
            if (msg.isShow()) {
                // Show request: ignored while any slide runs or when the bar is already shown.
                if (isAnimationShowing || isTabLayoutShow) {
                    // 当前正在执行动画 或者正在显示 忽略
                    return;
                } else {
                    isAnimationShowing = true;
                    topView.clearAnimation();
                    topView.setEnabled(false);
                    // 当前正在隐藏 显示
                    Log.m.i("显示开始");
                    ObjectAnimator animator = new ObjectAnimator();
                    animator.setTarget(topView);
                    animator.setDuration(300);
                    animator.setPropertyName("TranslationY");
                    // 动画内容
                    animator.setFloatValues(topView.getTranslationY(),
                            topView.getTranslationY() + topView.getHeight());
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimationShowing = false;
                            isTabLayoutShow = true;
                            topView.setEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start();
                }
            } else {
                // Hide request: ignored while any slide runs or when the bar is already hidden.
                if (isAnimationShowing || !isTabLayoutShow) {
                    // 当前正在执行动画 或者正在隐藏 忽略
                    return;
                } else {
                    isAnimationShowing = true;
                    topView.clearAnimation();
                    topView.setEnabled(false);
                    // 当前正在显示 隐藏
                    Log.m.i("隐藏开始");
                    ObjectAnimator animator = new ObjectAnimator();
                    animator.setTarget(topView);
                    animator.setDuration(300);
                    animator.setPropertyName("TranslationY");
                    // 动画内容
                    animator.setFloatValues(topView.getTranslationY(), topView.getTranslationY() - topView.getHeight());
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Flags update only on completion; a finished hide also posts
                            // HideTopMsg below, while a finished show posts nothing.
                            isAnimationShowing = false;
                            isTabLayoutShow = false;
                            topView.setEnabled(true);
                            // 发送隐藏Top消息
                            EventBus.getDefault().post(new EventMsg.HideTopMsg());
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start();
                }
            }
        }
    }

    @NotProguard
    public void onEventMainThread(EventMsg.UpdateGuideTitleMsg msg) {
        // 刷新Title
        if (msg != null) {
            // A null list is ignored. An empty one clears every tab unless the pager is already
            // empty.
            List<GuideListModel.TournamentItem> tournamentItems = msg.getTournamentItems();
            if (tournamentItems != null) {
                // 排序用副本 保持与fragmentList下标对应
                List<String> oldNameList = new ArrayList<>(mMyAdapter.getNameList());
                List<String> newNameList = new ArrayList<>();
                for (int i = 0; i < tournamentItems.size(); i++) {
                    GuideListModel.TournamentItem item = tournamentItems.get(i);
                    newNameList.add(item.getTournament());
                }
                // Only the set of names is compared, not their order. Old [B, A] and new [A, B]
                // both sort to [A, B], so nothing changes and the tabs keep their old order.
                List<String> sortedOldNameList = new ArrayList<>(oldNameList);
                Collections.sort(sortedOldNameList);
                Collections.sort(newNameList);
                boolean hasChange = false;
                if (sortedOldNameList.size() == newNameList.size()) {
                    for (int i = 0; i < sortedOldNameList.size(); i++) {
                        if (!TextUtils.equals(sortedOldNameList.get(i), newNameList.get(i))) {
                            hasChange = true;
                            break;
                        }
                    }

                } else {
                    // 个数不相等直接生成新的数据
                    hasChange = true;
                }

                if (hasChange) {
                    Log.m.i("更新指导页TitleList");
                    // This is the adapter's own list, cleared below, so the new list is built in
                    // full before that clear.
                    List<GuideListFragment> oldFragmentList = mMyAdapter.getFragmentList();
                    List<GuideListFragment> newFragmentList = new ArrayList<>();
                    for (int i = 0; i < newNameList.size(); i++) {
                        String newName = newNameList.get(i);
                        boolean isExists = false;
                        // 存在直接移入 不存在需要新生成
                        for (int k = 0; k < oldNameList.size(); k++) {
                            String oldName = oldNameList.get(k);
                            if (TextUtils.equals(newName, oldName)) {
                                newFragmentList.add(oldFragmentList.get(k));
                                isExists = true;
                                break;
                            }
                        }
                        if (!isExists) {
                            // 需要重新生成 按名字找到对应的赛事
                            for (GuideListModel.TournamentItem item : tournamentItems) {
                                if (TextUtils.equals(newName, item.getTournament())) {
                                    newFragmentList.add(GuideListFragment.newInstance(item.getTournamentid()));
                                    break;
                                }
                            }
                        }
                    }
                    // 清空之前的数据 重新赋值
                    mMyAdapter.getFragmentList().clear();
                    mMyAdapter.getFragmentList().addAll(newFragmentList);
                    mMyAdapter.getNameList().clear();
                    // Tabs now follow sorted name order, which can differ from the order the
                    // message sent.
                    mMyAdapter.getNameList().addAll(newNameList);

                    // The pager asks getItemPosition for each existing page: a kept page moves to
                    // its new index, and a dropped one gets POSITION_NONE and is removed.
                    mMyAdapter.notifyDataSetChanged();
                    tabLayout.notifyDataSetChanged();
                } else {
                    Log.m.i("无需更新指导页TitleList");
                }
            }
        }
    }

    /**
     * Pager adapter over two parallel lists of equal length, pages and titles, which GuideFragment
     * edits in place and then notifies.
     */
    private static class MyPagerAdapter extends FragmentPagerAdapter {
        private List<GuideListFragment> fragmentList;
        private List<String> nameList;
        private Context context;

        public MyPagerAdapter(FragmentManager fm, Context context,
                              List<GuideListFragment> fragmentList, List<String> nameList) {
            super(fm);
            this.context = context;
            this.fragmentList = fragmentList;
            this.nameList = nameList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        /**
         * Pages stay while their tournament does; one whose tournament is gone leaves the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!fragmentList.contains(object)) {
                super.destroyItem(container, position, object);
            }
        }

        /** Pages are kept by fragment, not by slot, so a changed tournament list finds its own. */
        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page with this id and looks the tag up before calling
            // getItem, so a kept fragment is found again at its new position.
            return System.identityHashCode(fragmentList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // For example, a page moved from index 1 to 0 reports 0, and one no longer listed
            // reports POSITION_NONE.
            int index = fragmentList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return nameList != null ? nameList.get(position) : "";
        }

        public List<String> getNameList() {
            return nameList;
        }

        public List<GuideListFragment> getFragmentList() {
            return fragmentList;
        }
    }

}
