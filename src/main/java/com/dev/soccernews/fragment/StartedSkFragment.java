/*
 * Shows live statistics for a match inside a BaseDetailActivity. loadData posts the host
 * activity's match id and splits the response's brief, details and time_line objects into a
 * StartedModel.SkModel. It then draws either a brief panel or a detail panel, plus an event
 * timeline. isShowDetail remembers which panel is open, so every refresh redraws that same panel,
 * and the two click listeners swap between them. After a response with a data object, a Timer
 * fires every 30 seconds and posts to InnerHandler, which calls loadData again without a dialog;
 * polling stops for good once the first timeline event is match_ended.
 */
package com.dev.soccernews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.appbase.util.system.Log;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.BaseDetailActivity;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.detail.StartedModel;
import com.dev.soccernews.view.CircleProgressBarWithText;
import com.dev.soccernews.view.DuikangView;
import com.dev.soccernews.view.LineProgressBarWithText;
import com.dev.soccernews.view.SkListItemView;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class StartedSkFragment extends BaseFragment {

    /**
     * Survives refreshes, so a pull-to-refresh or timer poll keeps the detail panel open if the
     * user had opened it; showDetail sets it true and showBrief sets it false.
     */
    private boolean isShowDetail = false;
    /**
     * Replaced by a fresh model on every response that carries a data object; showDetail and
     * showBrief read it, so they must only run after loadData has assigned it.
     */
    private StartedModel.SkModel data;
    /**
     * Read inside the response callbacks to stop the pull-to-refresh spinner, so those callbacks
     * rely on it being assigned by the time they run.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Null whenever polling is not running; startTimer only creates a timer when this is null, so
     * repeated successful responses never stack up several timers.
     */
    private Timer timer;

    /**
     * Set once the timeline reports match_ended and never cleared, so later responses no longer
     * restart polling.
     */
    private boolean needStopTimer;

    /**
     * Hides the brief panel before showDetail reveals the detail panel; the trigger view is only
     * visible when details exist, so the detail panel always has data to show.
     */
    private View.OnClickListener mTjxqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            findViewById(R.id.brief_container).setVisibility(View.GONE);
            showDetail();
        }
    };

    /**
     * Mirror of the listener above: hides the detail panel and lets showBrief redraw and reveal
     * the brief panel.
     */
    private View.OnClickListener mShouqiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            findViewById(R.id.detail_container).setVisibility(View.GONE);
            showBrief();
        }
    };

    /**
     * Fills every detail widget from data.getDetails(); when details are null nothing changes, the
     * flag is left as it was and no container is made visible.
     */
    private void showDetail() {
        StartedModel.SkModel.DetailsBean dataDetail = data.getDetails();
        if (dataDetail != null) {
            isShowDetail = true;
            findViewById(R.id.detail_container).setVisibility(View.VISIBLE);

            LineProgressBarWithText lpbtDetailSz = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_sz);//射正
            // Each LineProgressBarWithText gets a label and then the H-side and A-side values, in
            // that order.
            lpbtDetailSz.setData("射正", dataDetail.getGoal().getH().getShoton(),
                    dataDetail.getGoal().getA().getShoton());

            LineProgressBarWithText lpbtDetailSp = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_sp);//射偏
            lpbtDetailSp.setData("射偏", dataDetail.getGoal().getH().getShotoff(),
                    dataDetail.getGoal().getA().getShotoff());

            LineProgressBarWithText lpbtDetailJq = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_jq);//角球
            // The six foul-state text views mirror each other: H red, yellow and fouls run toward
            // the centre, then A fouls, yellow and red. getNumberString turns a missing or
            // malformed value into "0".
            lpbtDetailJq.setData("角球", dataDetail.getGoal().getH().getCorner(),
                    dataDetail.getGoal().getA().getCorner());

            //犯规情况
            ((TextView) findViewById(R.id.tv_bried_state11)).setText(
                    getNumberString(dataDetail.getDefend().getH().getRed()));
            ((TextView) findViewById(R.id.tv_bried_state22)).setText(
                    getNumberString(dataDetail.getDefend().getH().getYellow()));
            ((TextView) findViewById(R.id.tv_bried_state33)).setText(
                    getNumberString(dataDetail.getDefend().getH().getFouls()));
            ((TextView) findViewById(R.id.tv_bried_state44)).setText(
                    getNumberString(dataDetail.getDefend().getA().getFouls()));
            ((TextView) findViewById(R.id.tv_bried_state55)).setText(
                    getNumberString(dataDetail.getDefend().getA().getYellow()));
            ((TextView) findViewById(R.id.tv_bried_state66)).setText(
                    getNumberString(dataDetail.getDefend().getA().getRed()));

            LineProgressBarWithText mjbj = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_mjbj);//门将补救
            mjbj.setData("门将补救",
                    dataDetail.getDefend().getH().getSaves(),
                    dataDetail.getDefend().getA().getSaves());

            LineProgressBarWithText smfd = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_smfd);//射门封堵
            smfd.setData("射门封堵",
                    dataDetail.getDefend().getH().getShots_blocked(),
                    dataDetail.getDefend().getA().getShots_blocked());

            LineProgressBarWithText lj = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_lj);//拦截
            lj.setData("拦截",
                    dataDetail.getDefend().getH().getInterceptions(),
                    dataDetail.getDefend().getA().getInterceptions());

            LineProgressBarWithText mxjw = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_mxjw);//门线解围
            mxjw.setData("门线解围",
                    dataDetail.getDefend().getH().getGoal_line_clearances(),
                    dataDetail.getDefend().getA().getGoal_line_clearances());

            LineProgressBarWithText lpbtDetailKql = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_kql);//控球率
            // Possession arrives as a fraction and is rounded to a whole percentage string.
            lpbtDetailKql.setDataWithBFH("控球率", "" + Math.round(dataDetail.getAgainst().getH().getPossession() * 100.0), "" + Math.round(dataDetail.getAgainst().getA().getPossession() * 100.0));

            CircleProgressBarWithText cpbt1 = (CircleProgressBarWithText) findViewById(R.id.cpbt1);//传球成功率
            // CircleProgressBarWithText takes the two side values first and the label last, unlike
            // the line bars.
            cpbt1.setData(dataDetail.getAgainst().getH().getPosses_success_per(),
                    dataDetail.getAgainst().getA().getPosses_success_per(), "传球成功率");
            CircleProgressBarWithText cpbt2 = (CircleProgressBarWithText) findViewById(R.id.cpbt2);//争抢成功率
            cpbt2.setData(dataDetail.getAgainst().getH().getBattle_success_per(),
                    dataDetail.getAgainst().getA().getBattle_success_per(), "争抢成功率");

            LineProgressBarWithText lpbtDetailHr = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_hr);//换人
            // Change and was_fouled are concatenated onto "" to become strings before they are
            // passed to setData.
            lpbtDetailHr.setData("换人", "" + dataDetail.getAgainst().getH().getChange(), "" + dataDetail.getAgainst().getA().getChange());

            LineProgressBarWithText lpbtDetailBfg = (LineProgressBarWithText) findViewById(R.id.lpbt_detail_bfg);//被犯规
            lpbtDetailBfg.setData("被犯规", "" + dataDetail.getAgainst().getH().getWas_fouled(), "" + dataDetail.getAgainst().getA().getWas_fouled());

            DuikangView view1 = (DuikangView) findViewById(R.id.dk_1);//短传
            // DuikangView takes the label followed by successful and total counts for the H side,
            // then the same pair for the A side.
            view1.setData("短传",
                    dataDetail.getAgainst().getH().getPasses_short_successful(),
                    dataDetail.getAgainst().getH().getPasses_short_total(),
                    dataDetail.getAgainst().getA().getPasses_short_successful(),
                    dataDetail.getAgainst().getA().getPasses_short_total());

            DuikangView view2 = (DuikangView) findViewById(R.id.dk_2);//中传
            view2.setData("中传",
                    dataDetail.getAgainst().getH().getPasses_medium_successful(),
                    dataDetail.getAgainst().getH().getPasses_medium_total(),
                    dataDetail.getAgainst().getA().getPasses_medium_successful(),
                    dataDetail.getAgainst().getA().getPasses_medium_total());

            DuikangView view3 = (DuikangView) findViewById(R.id.dk_3);//长传
            view3.setData("长传",
                    dataDetail.getAgainst().getH().getPasses_long_successful(),
                    dataDetail.getAgainst().getH().getPasses_long_total(),
                    dataDetail.getAgainst().getA().getPasses_long_successful(),
                    dataDetail.getAgainst().getA().getPasses_long_total());

            DuikangView view4 = (DuikangView) findViewById(R.id.dk_4);//头球争抢
            view4.setData("头球争抢",
                    dataDetail.getAgainst().getH().getDuels_header_successful(),
                    dataDetail.getAgainst().getH().getDuels_header_total(),
                    dataDetail.getAgainst().getA().getDuels_header_successful(),
                    dataDetail.getAgainst().getA().getDuels_header_total());

            DuikangView view5 = (DuikangView) findViewById(R.id.dk_5);//铲球争抢
            view5.setData("铲球争抢",
                    dataDetail.getAgainst().getH().getDuels_tackle_successful(),
                    dataDetail.getAgainst().getH().getDuels_tackle_total(),
                    dataDetail.getAgainst().getA().getDuels_tackle_successful(),
                    dataDetail.getAgainst().getA().getDuels_tackle_total());

            DuikangView view6 = (DuikangView) findViewById(R.id.dk_6);//冲刺争抢
            view6.setData("冲刺争抢",
                    dataDetail.getAgainst().getH().getDuels_sprint_successful(),
                    dataDetail.getAgainst().getH().getDuels_sprint_total(),
                    dataDetail.getAgainst().getA().getDuels_sprint_successful(),
                    dataDetail.getAgainst().getA().getDuels_sprint_total());

            // Wires the collapse control on each render; setting the same listener again just
            // replaces it.
            findViewById(R.id.tv_shouqi).setOnClickListener(mShouqiClickListener);
        }
    }

    /**
     * Fills the brief panel and makes it the only one shown. The detail container is hidden
     * explicitly here so the two panels stay exclusive, whichever path called this method.
     */
    private void showBrief() {
        StartedModel.SkModel.BriefBean dataBrief = data.getBrief();
        if (dataBrief != null) {
            isShowDetail = false;
            findViewById(R.id.brief_container).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_container).setVisibility(View.GONE);

            LineProgressBarWithText lpbtShoton = (LineProgressBarWithText) findViewById(R.id.vpbt1);
            lpbtShoton.setSpecialData("射正",
                    dataBrief.getH().getShoton(),
                    dataBrief.getA().getShoton());
            LineProgressBarWithText lpbtShotoff = (LineProgressBarWithText) findViewById(R.id.vpbt2);
            lpbtShotoff.setData("射偏",
                    dataBrief.getH().getShotoff(),
                    dataBrief.getA().getShotoff());
            LineProgressBarWithText lpbtPossession = (LineProgressBarWithText) findViewById(R.id.vpbt3);
            // Example: a possession of 0.564 becomes 56.4, Math.round gives 56, and the bar
            // receives "56".
            lpbtPossession.setDataWithBFH("控球率",
                    "" + Math.round(dataBrief.getH().getPossession() * 100.0),
                    "" + Math.round(dataBrief.getA().getPossession() * 100.0));

            ((TextView) findViewById(R.id.tv_bried_state1)).setText(getNumberString(dataBrief.getH().getRed()));
            ((TextView) findViewById(R.id.tv_bried_state2)).setText(getNumberString(dataBrief.getH().getYellow()));
            ((TextView) findViewById(R.id.tv_bried_state3)).setText(getNumberString(dataBrief.getH().getFouls()));
            ((TextView) findViewById(R.id.tv_bried_state4)).setText(getNumberString(dataBrief.getA().getFouls()));
            ((TextView) findViewById(R.id.tv_bried_state5)).setText(getNumberString(dataBrief.getA().getYellow()));
            ((TextView) findViewById(R.id.tv_bried_state6)).setText(getNumberString(dataBrief.getA().getRed()));

            View tvTjxq = findViewById(R.id.tv_tjxq);
            // The link to the detail panel appears only when the response included details, so
            // showDetail is never reached through it without data.
            tvTjxq.setVisibility(data.getDetails() != null ? View.VISIBLE : View.GONE);
            tvTjxq.setOnClickListener(mTjxqClickListener);
        }
    }

    public static StartedSkFragment newInstance() {
        return new StartedSkFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load shows the blocking dialog; a pull-to-refresh loads again silently.
        loadData(true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_sk);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    /**
     * Maps the two known event codes to display text and returns any other value, including null
     * or empty, unchanged. Because mapped text matches no case, calling this twice on the same
     * event is harmless.
     */
    private String getEventName(String event) {
        if (!TextUtils.isEmpty(event)) {
            switch (event) {
                case "period_start":
                    event = "半场";
                    break;
                case "match_ended":
                    event = "全场结束";
                    break;
                default:
                    break;
            }
        }
        return event;
    }

    /**
     * isShowDlg only controls the blocking progress dialog. It is true for the first load and
     * reload, and false for pull-to-refresh and timer polls, which update silently.
     */
    private void loadData(boolean isShowDlg) {
        // The match id comes from the hosting activity, so this fragment must be attached to a
        // BaseDetailActivity.
        Log.m.i("StartedSkFragment loadData");
        if (isShowDlg) {
            showActivityDialog();
        }
        HttpClient.post(HttpParamsUtil.startedSk(((BaseDetailActivity) getActivity()).getMatchItemModel().getMatchId()), new HttpCommonCallBackListener(getContext()) {

            @Override
            public void onSuccess(HttpResult result) {
                JSONObject joResult = result.getDataAsJSONObject();
                if (joResult != null) {
                    // A new model is built for each response, so a section missing from this
                    // response does not keep the previous response's values.
                    data = new StartedModel.SkModel();
                    boolean hasBrief = false;
                    boolean hasDetails = false;
                    boolean hasTimeLine = false;
                    // opt returns null for a missing key, and the instanceof checks skip null or
                    // non-object values. A section counts as present only when it parses to a
                    // non-null bean.
                    Object briefObj = joResult.opt("brief");
                    if (briefObj instanceof JSONObject) {
                        String briefStr = briefObj.toString();
                        StartedModel.SkModel.BriefBean brief = JsonUtil.fromJson(briefStr, StartedModel.SkModel.BriefBean.class);
                        data.setBrief(brief);
                        hasBrief = brief != null;

                    }
                    Object detailsObj = joResult.opt("details");
                    if (detailsObj instanceof JSONObject) {
                        String detailsStr = detailsObj.toString();
                        StartedModel.SkModel.DetailsBean detail = JsonUtil.fromJson(detailsStr, StartedModel.SkModel.DetailsBean.class);
                        data.setDetails(detail);
                        hasDetails = detail != null;
                    }
                    Object timeLineObj = joResult.opt("time_line");
                    if (timeLineObj instanceof JSONObject) {
                        String timeLineStr = timeLineObj.toString();
                        StartedModel.SkModel.TimeLineBean timeLine = JsonUtil.fromJson(timeLineStr, StartedModel.SkModel.TimeLineBean.class);
                        data.setTime_line(timeLine);
                        hasTimeLine = timeLine != null;
                    }

                    // The empty state is chosen only when none of the three sections parsed; one
                    // section on its own is enough to render.
                    if (!hasBrief && !hasDetails && !hasTimeLine) {
                        showEmpty();
                    } else {
                        if (!isShowDetail) {
                            showBrief();
                        } else {
                            showDetail();
                        }
                        // The time_line object is parsed a second time here for the list; if it is
                        // absent, the list container keeps whatever visibility it had before.
                        JSONObject jsonObject = result.getDataAsJSONObject();
                        Object time_line = jsonObject.opt("time_line");
                        if (time_line instanceof JSONObject) {
                            String timeLineJson = time_line.toString();
                            StartedModel.SkModel.TimeLineBean listBeanTime = JsonUtil.fromJson(timeLineJson, StartedModel.SkModel.TimeLineBean.class);
                            if (listBeanTime != null && listBeanTime.getList() != null && listBeanTime.getList().size() > 0) {
                                findViewById(R.id.list_container).setVisibility(View.VISIBLE);
                                LinearLayout ll = (LinearLayout) findViewById(R.id.lllll);
                                // Clears rows from the previous refresh before adding new ones, so
                                // repeated polls do not duplicate the timeline.
                                ll.removeAllViews();
                                List<StartedModel.SkModel.TimeLineBean.ListBean> list = listBeanTime.getList();

                                // A first event of match_ended ends polling permanently and
                                // reports status 100 to the host activity.
                                if (TextUtils.equals(list.get(0).getEvent(), "match_ended")) {

                                    needStopTimer = true;
                                    stopTimer();
                                    ((BaseDetailActivity) getActivity()).setStatus(100);
                                }

                                String firstEvent = list.get(0).getEvent();
                                // When the first entry has no event, a synthetic row is inserted
                                // above it using the list's msg or, failing that, the second
                                // entry's time. Example: with no msg and a second entry at time
                                // 63', the new row reads "63' " followed by the in-progress text;
                                // without a time, only the text is used.
                                if (TextUtils.isEmpty(firstEvent)) {
                                    StartedModel.SkModel.TimeLineBean.ListBean listBean = new StartedModel.SkModel.TimeLineBean.ListBean();
                                    String msg = listBeanTime.getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        listBean.setEvent(msg);
                                    } else {
                                        String time = "";
                                        if (list.size() > 1) {
                                            time = list.get(1).getTime();
                                        }
                                        listBean.setEvent((TextUtils.isEmpty(time) ? "" : time + " ") + "比赛正常进行中");
                                    }
                                    list.add(0, listBean);
                                } else {
                                    // Only the first entry is mapped here; the loop below maps
                                    // every entry, and the first one passes through unchanged on
                                    // its second mapping.
                                    list.get(0).setEvent(getEventName(firstEvent));
                                }
                                // One SkListItemView is created per entry in list order, after any
                                // synthetic row has been inserted at index 0.
                                for (int i = 0; i < list.size(); i++) {
                                    SkListItemView itemView = new SkListItemView(getContext());
                                    StartedModel.SkModel.TimeLineBean.ListBean listBean = list.get(i);
                                    listBean.setEvent(getEventName(listBean.getEvent()));
                                    itemView.setData(listBean);
                                    ll.addView(itemView);
                                }
                            } else {
                                findViewById(R.id.list_container).setVisibility(View.GONE);
                            }
                        }
                        showSuccess();
                    }
                    // These clean-up steps run for both the rendered and the empty outcome, so the
                    // dialog and the spinner are always dismissed once a data object arrives.
                    closeActivityDialog();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                    // Polling starts after any response with a data object, even one that showed
                    // the empty state, unless match_ended has been seen.
                    if (!needStopTimer) {
                        startTimer();
                    }
                } else {
                    // A response without a data object also counts as empty. Polling is not
                    // restarted here.
                    showEmpty();
                    closeActivityDialog();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(ErrorType type, HttpResult result) {
                super.onFailure(type, result);
                closeActivityDialog();
                // SYSTEM errors show the network-error view; every other error type shows the
                // empty state. A timer already running is not stopped, so polls keep retrying.
                if (type == ErrorType.SYSTEM) {
                    showNetError();
                } else {
                    showEmpty();
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The first tick comes 30 seconds after start and then every 30 seconds. The task runs on the
     * Timer's own thread, so it only posts a message and the reload runs on the handler's thread.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    innerHandler.sendEmptyMessage(HANDLER_REFRESH);
                }
            }, 30000, 30000);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer has to
     * build a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no further refresh messages are posted once the fragment is
        // destroyed, and drops one already posted.
        stopTimer();
        innerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_started_sk;
    }

    /**
     * Normalises counts for display. Example: "3" gives "3"; null, "" or "abc" give "0".
     */
    public String getNumberString(String s) {
        return String.valueOf(getNumber(s));
    }

    /**
     * Returns 0 for empty input and for anything Integer.parseInt rejects, such as "3.5", after
     * printing the stack trace.
     */
    public int getNumber(String s) {
        int i = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                i = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    @Override
    public void reload(View v) {
        // Used by the base class's retry action; reloads with the blocking dialog, like the first
        // load.
        super.reload(v);
        loadData(true);
    }

    private static final int HANDLER_REFRESH = 1;

    /**
     * Built together with the fragment, so it is bound to the looper of the thread that created
     * the fragment.
     */
    private InnerHandler innerHandler = new InnerHandler(this);

    /**
     * Static so pending messages do not capture the fragment through an implicit outer reference;
     * the fragment is reached only through a SoftReference.
     */
    public static class InnerHandler extends Handler {
        private SoftReference<StartedSkFragment> softReference;

        public InnerHandler(StartedSkFragment startedSkFragment) {
            softReference = new SoftReference<StartedSkFragment>(startedSkFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has already been collected, the message is dropped without effect.
            StartedSkFragment fragment = softReference.get();
            if (fragment != null) {
                fragment.handle(msg);
            }
        }
    }

    /**
     * HANDLER_REFRESH is the only message handled: a silent reload without the dialog. Any other
     * what value is ignored.
     */
    private void handle(Message msg) {
        if (msg != null) {
            int what = msg.what;
            if (what == HANDLER_REFRESH) {
                loadData(false);
            }
        }
    }
}
