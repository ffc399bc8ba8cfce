/*
 * Shows the in-play view for one match: it posts the match id of the host BaseDetailActivity and
 * fills up to three sections from the reply. The sections are an events list (gqtj_container), six
 * odds panels (ll_zdpk inside zypk_container) and a history list (ll_lstj). A load runs when the
 * view is created, on pull-to-refresh, on reload, and on each 30-second timer tick while the match
 * is unfinished. Each tick posts message 1 to InnerHandler, which calls handle and then
 * loadData(false). Every successful load clears each container before refilling it, so repeated
 * polls replace rows instead of adding to them. onDestroy stops the timer and drops any queued
 * tick.
 */
package com.dev.soccernews.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.BaseDetailActivity;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.detail.StartedModel;
import com.dev.soccernews.view.GqHistoryItemView;
import com.dev.soccernews.view.GqPointPkView;
import com.dev.soccernews.view.SaishiItemView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 比赛进行中功能板块
 *
 */

public class StartedGqFragment extends BaseFragment {

    /**
     * Built in the constructor, so it exists before startTimer can post to it; it reaches the
     * fragment only through a SoftReference.
     */
    private InnerHandler innerHandler;
    private Timer timer;
    /**
     * Set again on every successful load, and then used to choose between starting and stopping
     * polling.
     */
    private boolean isFinished;
    /**
     * Read inside both network callbacks to end the pull-to-refresh spinner.
     */
    private SwipeRefreshLayout mRefreshLayout;

    public StartedGqFragment() {
        // A no-argument Handler binds to the Looper of the thread running this constructor, so
        // timer ticks are delivered on that thread.
        innerHandler = new InnerHandler(this);
    }

    public static StartedGqFragment newInstance() {
        return new StartedGqFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_gq);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        // Only the first load shows the blocking dialog; pull-to-refresh and timer reloads pass
        // false.
        loadData(true);
    }

    private void loadData(boolean isShowDlg) {
        if (isShowDlg) {
            showActivityDialog();
        }
        // The cast requires the host activity to be a BaseDetailActivity; the match id it returns
        // is the only request parameter.
        HttpClient.post(HttpParamsUtil.startedGq(((BaseDetailActivity) getActivity()).getMatchItemModel().getMatchId()), new HttpCommonCallBackListener(getContext()) {
            @Override
            public void onSuccess(HttpResult result) {
                // A reply that comes after the page has left has nothing to fill.
                if (getActivity() == null) {
                    return;
                }
                // a status of 100 or above means the match is over
                isFinished = ((BaseDetailActivity)getActivity()).getStatus() >= 100;
                // These flags record which sections were actually drawn, and the check after the
                // three blocks uses them to choose between the empty and success states.
                boolean isGround = false;
                boolean isTape = false;
                boolean isHistory = false;
                StartedModel.GqModel model = result.getDataAsModel(StartedModel.GqModel.class);
                if (model != null) {
                    StartedModel.GqModel.TapeBean tape = model.getTape();
                    // All three sections absent shows empty; the dialog, refresh indicator and
                    // timer are still handled below.
                    if (model.getGround() == null && model.getHistory() == null && tape == null) {
                        showEmpty();
                    }

                    // A list that is present but empty takes the else branch and hides the events
                    // block.
                    if (model.getGround() != null && model.getGround().size() > 0) {
                        isGround = true;
                        LinearLayout llGqtj = (LinearLayout) findViewById(R.id.gqtj_container);
                        llGqtj.setVisibility(View.VISIBLE);
                        // Clearing before refilling keeps a 30-second poll from duplicating event
                        // rows.
                        llGqtj.removeAllViews();
                        for (int i = 0; i < model.getGround().size(); i++) {
                            addGroundItem(llGqtj, model.getGround().get(i));
                        }
                    } else {
                        findViewById(R.id.gqtj_container).setVisibility(View.GONE);
                    }

                    // All six sub-objects must be present, because the block below reads each one
                    // without further checks; if any is missing, the whole odds section is hidden.
                    if (tape != null && tape.getHA() != null && tape.getHAD() != null && tape.getOverUnder() != null && tape.getDouble() != null && tape.getAGoal() != null && tape.getHGoal() != null) {
                        isTape = true;
                        findViewById(R.id.zypk_container).setVisibility(View.VISIBLE);
                        LinearLayout llpk = (LinearLayout) findViewById(R.id.ll_zdpk);
                        // Cleared for the same reason as the events list, since each poll rebuilds
                        // all six panels.
                        llpk.removeAllViews();

                        // Each panel takes a list of maps in which key "1" is the option label and
                        // key "2" is its value from the reply. Panels appear in the order they are
                        // added: HAD, HA, OverUnder, Double, home goals, away goals. This order
                        // does not follow the numbers in the variable names.
                        GqPointPkView pkPointPkView3 = new GqPointPkView(getContext());
                        ArrayList<Map<String, String>> datas3 = new ArrayList<Map<String, String>>();
                        Map<String, String> map31 = new HashMap<String, String>();
                        map31.put("1", "主胜");
                        map31.put("2", tape.getHAD().getH());
                        datas3.add(map31);
                        Map<String, String> map32 = new HashMap<String, String>();
                        map32.put("1", "平局");
                        map32.put("2", tape.getHAD().getD());
                        datas3.add(map32);
                        Map<String, String> map33 = new HashMap<String, String>();
                        map33.put("1", "客胜");
                        map33.put("2", tape.getHAD().getA());
                        datas3.add(map33);
                        pkPointPkView3.setData("90分钟比赛结果:胜平负", tape.getHAD().getTime(), datas3, isFinished);
                        llpk.addView(pkPointPkView3);

                        GqPointPkView pkPointPkView2 = new GqPointPkView(getContext());
                        ArrayList<Map<String, String>> datas2 = new ArrayList<Map<String, String>>();
                        Map<String, String> map21 = new HashMap<String, String>();
                        map21.put("1", "主胜");
                        map21.put("2", tape.getHA().getH());
                        datas2.add(map21);
                        Map<String, String> map22 = new HashMap<String, String>();
                        map22.put("1", "客胜");
                        map22.put("2", tape.getHA().getA());
                        datas2.add(map22);
                        pkPointPkView2.setData("90分钟比赛结果:胜负", tape.getHA().getTime(), datas2, isFinished);
                        llpk.addView(pkPointPkView2);

                        GqPointPkView pkPointPkView1 = new GqPointPkView(getContext());
                        ArrayList<Map<String, String>> datas1 = new ArrayList<Map<String, String>>();
                        Map<String, String> map11 = new HashMap<String, String>();
                        map11.put("1", "大于");
                        map11.put("2", tape.getOverUnder().getOver());
                        datas1.add(map11);
                        Map<String, String> map12 = new HashMap<String, String>();
                        map12.put("1", "小于");
                        map12.put("2", tape.getOverUnder().getUnder());
                        datas1.add(map12);
                        // The goal line from the reply is appended to the title, so each poll can
                        // show a different line.
                        pkPointPkView1.setData("90分钟比赛总进球数:" + tape.getOverUnder().getLine(), tape.getOverUnder().getTime(), datas1, isFinished);
                        llpk.addView(pkPointPkView1);

                        GqPointPkView pkPointPkView4 = new GqPointPkView(getContext());
                        ArrayList<Map<String, String>> datas4 = new ArrayList<Map<String, String>>();
                        Map<String, String> map41 = new HashMap<String, String>();
                        map41.put("1", "主不败");
                        map41.put("2", tape.getDouble().getHD());
                        datas4.add(map41);
                        Map<String, String> map42 = new HashMap<String, String>();
                        map42.put("1", "分出胜负");
                        map42.put("2", tape.getDouble().getHA());
                        datas4.add(map42);
                        Map<String, String> map43 = new HashMap<String, String>();
                        map43.put("1", "客不败");
                        map43.put("2", tape.getDouble().getDA());
                        datas4.add(map43);
                        pkPointPkView4.setData("90分钟比赛结果:双选", tape.getDouble().getTime(), datas4, isFinished);
                        llpk.addView(pkPointPkView4);

                        GqPointPkView pkPointPkView6 = new GqPointPkView(getContext());
                        ArrayList<Map<String, String>> datas6 = new ArrayList<Map<String, String>>();
                        Map<String, String> map61 = new HashMap<String, String>();
                        map61.put("1", "0球");
                        map61.put("2", tape.getHGoal().getNo());
                        datas6.add(map61);
                        Map<String, String> map62 = new HashMap<String, String>();
                        map62.put("1", "1球");
                        map62.put("2", tape.getHGoal().getOne());
                        datas6.add(map62);
                        Map<String, String> map63 = new HashMap<String, String>();
                        map63.put("1", "2球");
                        map63.put("2", tape.getHGoal().getTwo());
                        datas6.add(map63);
                        Map<String, String> map64 = new HashMap<String, String>();
                        map64.put("1", "3球及以上");
                        map64.put("2", tape.getHGoal().getMore());
                        datas6.add(map64);
                        // The home team name comes from the reply model, not from the host
                        // activity.
                        pkPointPkView6.setData("全场" + model.getHname() + "进球数", tape.getHGoal().getTime(), datas6, isFinished);
                        llpk.addView(pkPointPkView6);

                        GqPointPkView pkPointPkView5 = new GqPointPkView(getContext());
                        ArrayList<Map<String, String>> datas5 = new ArrayList<Map<String, String>>();
                        Map<String, String> map51 = new HashMap<String, String>();
                        map51.put("1", "0球");
                        map51.put("2", tape.getAGoal().getNo());
                        datas5.add(map51);
                        Map<String, String> map52 = new HashMap<String, String>();
                        map52.put("1", "1球");
                        map52.put("2", tape.getAGoal().getOne());
                        datas5.add(map52);
                        Map<String, String> map53 = new HashMap<String, String>();
                        map53.put("1", "2球");
                        map53.put("2", tape.getAGoal().getTwo());
                        datas5.add(map53);
                        Map<String, String> map54 = new HashMap<String, String>();
                        map54.put("1", "3球及以上");
                        map54.put("2", tape.getAGoal().getMore());
                        datas5.add(map54);
                        pkPointPkView5.setData("全场" + model.getAname() + "进球数", tape.getAGoal().getTime(), datas5, isFinished);
                        llpk.addView(pkPointPkView5);
                    } else {
                        findViewById(R.id.zypk_container).setVisibility(View.GONE);
                    }

                    // A history list that is present but empty is hidden, just as the events list
                    // is.
                    if (model.getHistory() != null && model.getHistory().size() > 0) {
                        isHistory = true;
                        LinearLayout llLstj = (LinearLayout) findViewById(R.id.ll_lstj);
                        llLstj.setVisibility(View.VISIBLE);
                        llLstj.removeAllViews();
                        for (int i = 0; i < model.getHistory().size(); i++) {
                            addHistoryItem(llLstj, model.getHistory().get(i));
                        }
                    } else {
                        findViewById(R.id.ll_lstj).setVisibility(View.GONE);
                    }

                    // A non-null model whose sections are all missing or empty still ends in the
                    // empty state.
                    if (!isGround && !isTape && !isHistory) {
                        showEmpty();
                    } else {
                        showSuccess();
                    }
                } else {
                    showEmpty();
                }

                // This call runs even when no dialog was shown, as happens after refresh and timer
                // reloads.
                closeActivityDialog();
                if (mRefreshLayout.isRefreshing()){
                    mRefreshLayout.setRefreshing(false);
                }
                // startTimer does nothing if a timer already exists, so polling after polling
                // never stacks timers. Once the status reaches the finished range, the next
                // success cancels polling.
                if (!isFinished) {
                    startTimer();
                } else {
                    stopTimer();
                }
            }

            @Override
            public void onFailure(ErrorType errorType, HttpResult result) {
                super.onFailure(errorType, result);
                closeActivityDialog();
                // SYSTEM errors show the network-error state with its reload path, and every other
                // error type shows the empty state.
                if (errorType == ErrorType.SYSTEM) {
                    showNetError();
                } else {
                    showEmpty();
                }
                if (mRefreshLayout.isRefreshing()){
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void addHistoryItem(LinearLayout llLstj, StartedModel.GqModel.MsgBean item) {
        GqHistoryItemView gqHistoryItemView = new GqHistoryItemView(getContext());
        gqHistoryItemView.setData(item);
        llLstj.addView(gqHistoryItemView);
    }

    /**
     * 添加数据
     */
    private void addGroundItem(LinearLayout llGqtj, StartedModel.GqModel.MsgBean item) {
        // Uses the activity as the view's Context, where addHistoryItem uses getContext().
        SaishiItemView saishiItemView = new SaishiItemView(getActivity());

        //html颜色解析
        String htmlText = item.getContent();
        saishiItemView.setHtmlText(htmlText);
        // If the content holds "color:", the 7 characters right after it are parsed as the text
        // color. For example, "style='color:#1A2B3C'" gives substring(p+6, p+13) = "#1A2B3C".
        if (!TextUtils.isEmpty(htmlText) && htmlText.contains("color:")) {
            try {
                int position = htmlText.indexOf("color:");
                String color = htmlText.substring(position+6, position+13);
                saishiItemView.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
                saishiItemView.setTextColor(ResourceUtils.getColor(R.color.white));
            }
        } else {
            saishiItemView.setTextColor(ResourceUtils.getColor(R.color.white));
        }
        // Every event row gets the same icon, whatever the event type.
        saishiItemView.setIcon(R.mipmap.xsj);
        saishiItemView.setTime(item.getTime());
        llGqtj.addView(saishiItemView);
    }

    /**
     * 设置布局
     */
    @Override
    public int setLayout() {
        return R.layout.fragment_started_gq;
    }

    /**
     * 重新加载
     */
    @Override
    public void reload(View v) {
        super.reload(v);
        // Reload shows the dialog again, the same as the first load.
        loadData(true);
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        // The null check makes repeated calls from each successful load harmless while a timer is
        // active.
        if (timer == null) {
            timer = new Timer();
            // The first tick comes 30000 ms after scheduling and later ticks every 30000 ms. run
            // executes on the Timer's own thread, so it only posts a message and leaves views to
            // the handler's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    innerHandler.sendEmptyMessage(1);
                }
            }, 1000 * 30, 1000 * 30);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (timer != null) {
            // Cancel stops future ticks; a message already posted can still reach handle until
            // onDestroy removes it.
            timer.cancel();
            // Setting timer to null lets a later startTimer create a fresh Timer, since a
            // cancelled Timer cannot schedule again.
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Without this, the Timer thread would keep posting reloads after the fragment is gone.
        stopTimer();
        // A tick already posted is dropped too.
        innerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only message code 1, the timer tick, triggers a reload; other codes and null are ignored.
     */
    private void handle(Message msg) {
        if (msg == null) {
            return;
        }

        if (msg.what == 1) {
            loadData(false);
        }
    }

    /**
     * 消息处理
     */
    public static class InnerHandler extends Handler {
        // 软引用
        private SoftReference<StartedGqFragment> softReference;

        public InnerHandler(StartedGqFragment fragment) {
            softReference = new SoftReference<StartedGqFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A soft reference can be cleared under memory pressure, and then the tick is dropped
            // without reloading.
            StartedGqFragment fragment = softReference.get();
            if (fragment != null) {
                fragment.handle(msg);
            }
        }
    }
}
