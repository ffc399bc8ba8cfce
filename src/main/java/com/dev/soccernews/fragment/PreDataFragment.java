/*
 * Builds the pre-match statistics screen for one match, reading the match id from the hosting
 * detail activity once the view exists. loadData posts a single request whose reply is an array of
 * typed sections; each known type is parsed into a PreDataModel class and drawn into its own
 * container, which is shown only when that section's status is 1 and hidden otherwise. The history
 * section goes through refreshHistory, which calls refreshHeadToHead; a tap on one of its buttons
 * later re-fetches just the head-to-head part and redraws it through the same method. Help icons
 * open one shared dialog that is built on first use and reused afterwards, and reload repeats the
 * whole load.
 */
package com.dev.soccernews.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.appbase.util.system.Log;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.AllPlayerActivity;
import com.dev.soccernews.activity.BaseDetailActivity;
import com.dev.soccernews.activity.WebViewActivity;
import com.dev.soccernews.common.TxtUtil;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.detail.PreDataModel;
import com.dev.soccernews.view.ColorLineView;
import com.dev.soccernews.view.InjuredItemView;
import com.dev.soccernews.view.LssjLineView;
import com.dev.soccernews.view.QyAView;
import com.dev.soccernews.view.QyHView;
import com.dev.soccernews.view.QdtdView;
import com.dev.soccernews.view.SaishiItemView;
import com.dev.soccernews.view.TableTextView;
import com.dev.soccernews.view.TwoLineProgressBar;
import com.dev.soccernews.view.progressbar.GjzdTextProgressView;
import com.dev.soccernews.view.progressbar.LineProgressBar;
import com.dev.soccernews.view.progressbar.ThreeCircleProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a BaseDetailActivity: onViewCreated and the "more players" click both
 * cast getActivity() to it without checking.
 */
public class PreDataFragment extends BaseFragment {
    /**
     * Set once in onViewCreated and used by both the full data request and the head-to-head
     * refresh request.
     */
    private String matchId;
    /**
     * mTitle, mContent and mIvClose are assigned only when showHelpDialog first builds the dialog;
     * later calls reuse the same views.
     */
    private TextView mTitle;
    private TextView mContent;
    private ImageView mIvClose;
    /**
     * Stays null until the first help tap; after that the same dialog instance is refilled and
     * shown again, never rebuilt.
     */
    private Dialog helpDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_pre_data;
    }

    /**
     * Takes no arguments; the match id comes from the host activity rather than from a Bundle.
     */
    public static PreDataFragment newInstance() {
        return new PreDataFragment();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadData, because the request parameters are built from matchId.
        matchId = ((BaseDetailActivity) getActivity()).getMatchItemModel().getMatchId();
        loadData();
    }

    private void loadData() {
        // The progress dialog opened here is closed in both callbacks below, so every request path
        // ends with it dismissed.
        showActivityDialog();
        HttpClient.post(HttpParamsUtil.match_data(matchId), new HttpCommonCallBackListener(getContext()) {

            @Override
            public void onSuccess(HttpResult result) {
                // Logs the raw reply before any parsing.
                Log.m.i(result.getDataAsString());
                JSONArray array = result.getDataAsJSONArray();
                // A null or empty array skips every section, yet control still reaches the dialog
                // close and showSuccess below, so an empty reply shows the success state with all
                // containers as the layout left them.
                if (array != null && array.length() > 0) {
                    String itemType = "";
                    JSONObject itemObj = null;
                    for (int i = 0; i < array.length(); i++) {
                        itemObj = array.optJSONObject(i);
                        // Entries that are not JSON objects are skipped rather than ending the
                        // loop.
                        if (itemObj == null) {
                            continue;
                        }
                        // optString gives an empty string when "type" is missing, which matches no
                        // branch, so such entries are ignored, as are unknown type names.
                        itemType = itemObj.optString("type");
                        //联赛数据
                        if (TextUtils.equals("tournament_data", itemType)) {
                            // Each branch re-serialises the section object and hands it to
                            // JsonUtil to bind it to its model class; a null result takes the same
                            // hide path as a non-1 status.
                            final PreDataModel.TournamentData data = JsonUtil.fromJson(itemObj.toString(),
                                    PreDataModel.TournamentData.class);
                            // Status 1 is the only value that shows a section; any other value
                            // hides its container.
                            if (data != null && data.getStatus() == 1) {
                                findViewById(R.id.lssj_container).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_lssj_h1)).setText(data.getH().getMark());
                                ((TextView) findViewById(R.id.tv_lssj_a1)).setText(data.getA().getMark());
                                ((TextView) findViewById(R.id.tv_qiu_1)).setText(data.getH().getRank());
                                ((TextView) findViewById(R.id.tv_qiu_2)).setText(data.getA().getRank());

                                ColorLineView clv1 = (ColorLineView) findViewById(R.id.clv1);
                                // Win, draw and loss arrive as strings and are parsed to ints,
                                // e.g. "10", "5", "3" gives {10, 5, 3}; the three labels are left
                                // empty, unlike the head-to-head bar, which is given text labels.
                                clv1.setData(new int[]{Integer.parseInt(data.getH().getWin()), Integer.parseInt(data.getH
                                        ().getDraw()), Integer.parseInt(data.getH().getLoss())}, true, new String[]{"",
                                        "", ""});
                                ColorLineView clv2 = (ColorLineView) findViewById(R.id.clv2);
                                clv2.setData(new int[]{Integer.parseInt(data.getA().getWin()), Integer.parseInt(data.getA
                                        ().getDraw()), Integer.parseInt(data.getA().getLoss())}, true, new String[]{"",
                                        "", ""});

                                // Appends six comparison rows in a fixed order: points, average
                                // goals for, average goals against, average goal difference, top
                                // scorer and top assister.
                                LinearLayout container = (LinearLayout) findViewById(R.id.ll_lssj);
                                container.addView(createLssjLineView("积分", data.getH().getPoint(), "", data.getA().getPoint(), ""));
                                container.addView(createLssjLineView("场均进球", String.valueOf(data.getH().getGoalsfor_avg()), "", String
                                        .valueOf(data.getA().getGoalsfor_avg()), ""));
                                container.addView(createLssjLineView("场均失球", String.valueOf(data.getH().getGoalsagainst_avg()), "",
                                        String.valueOf(data.getA().getGoalsagainst_avg()), ""));
                                container.addView(createLssjLineView("场均净胜球", String.valueOf(data.getH().getGoalsdiff_avg()), "",
                                        String.valueOf(data.getA().getGoalsdiff_avg()), ""));
                                // The count suffix is added only when the count is non-empty, so a
                                // count of "12" shows as "12球" and an empty count shows nothing
                                // beside the name.
                                container.addView(createLssjLineView("射手王", data.getH().getGoals(), TxtUtil.isEmpty(data.getH()
                                        .getGoals_num()) ? "" : data.getH().getGoals_num() + "球", data.getA().getGoals(),
                                        TxtUtil.isEmpty(data.getA().getGoals_num()) ? "" : data.getA().getGoals_num() +
                                                "球"));
                                container.addView(createLssjLineView("助攻王", data.getH().getAssists(), TxtUtil.isEmpty(data.getH()
                                        .getAssists_num()) ? "" : data.getH().getAssists_num() + "次", data.getA()
                                        .getAssists(), TxtUtil.isEmpty(data.getA().getAssists_num()) ? "" : data.getA()
                                        .getAssists_num() + "次"));

                                // data is final so this click handler can read the tournament id
                                // after onSuccess has returned.
                                findViewById(R.id.tv_paiming).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url;
                                        String tournamentId = data.getTournamentid();
                                        // The id "men", in any letter case, opens a dedicated
                                        // ranking page; any other id is appended as the
                                        // TournamentId query value of the standings page.
                                        if ("men".equalsIgnoreCase(tournamentId)) {
                                            url = "http://www.rankings" +
                                                    ".example/TestCode/branch/coldApp/FbRanking_fifaMen.html?s=FifaStanding&TournamentId=men";
                                        } else {
                                            url = "http://www.rankings" +
                                                    ".example/TestCode/branch/coldApp/FbRanking_standing.html?s=FbStanding&TournamentId=" +
                                                    tournamentId;
                                        }
                                        // Opens the page in the app's own web view with a fixed
                                        // title.
                                        WebViewActivity.openActivity(getActivity(), url, "排名");
                                    }
                                });

                            } else {
                                findViewById(R.id.lssj_container).setVisibility(View.GONE);
                            }
                        }
                        //进攻方向
                        else if (TextUtils.equals("directions", itemType)) {
                            final PreDataModel.Directions data = JsonUtil.fromJson(itemObj.toString(), PreDataModel
                                    .Directions.class);
                            if (data != null && data.getStatus() == 1) {
                                findViewById(R.id.gjzd_container).setVisibility(View.VISIBLE);
                                // The four gauges pair home values in red with away values in
                                // light blue, goals first and then assists; the percentage texts
                                // that follow use the same home/away order.
                                GjzdTextProgressView ptgv1 = (GjzdTextProgressView) findViewById(R.id.ptgv1);
                                ptgv1.setData(data.getH().getGoal(), data.getH().getGoal(), ResourceUtils.getColor(R
                                        .color.red));
                                GjzdTextProgressView ptgv2 = (GjzdTextProgressView) findViewById(R.id.ptgv2);
                                ptgv2.setData(data.getA().getGoal(), data.getA().getGoal(), ResourceUtils.getColor(R
                                        .color.blue_light));
                                GjzdTextProgressView ptgv3 = (GjzdTextProgressView) findViewById(R.id.ptgv3);
                                ptgv3.setData(data.getH().getAssist(), data.getH().getAssist(), ResourceUtils.getColor
                                        (R.color.red));

                                GjzdTextProgressView ptgv4 = (GjzdTextProgressView) findViewById(R.id.ptgv4);
                                ptgv4.setData(data.getA().getAssist(), data.getA().getAssist(), ResourceUtils.getColor
                                        (R.color.blue_light));
                                ((TextView) findViewById(R.id.tv_gjzd_1)).setText(data.getH().getGoal_per());
                                ((TextView) findViewById(R.id.tv_gjzd_2)).setText(data.getA().getGoal_per());
                                ((TextView) findViewById(R.id.tv_gjzd_3)).setText(data.getH().getAssist_per());
                                ((TextView) findViewById(R.id.tv_gjzd_4)).setText(data.getA().getAssist_per());


                                // msg and mark are parallel lists: the entry of mark at the same
                                // index decides the icon, "1" giving qz_q and anything else qz_r.
                                LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll_gjzd1);
                                List<String> msg1 = data.getH().getMsg();
                                List<String> mark1 = data.getH().getMark();
                                // Only a null msg list skips the loop; mark is read by index for
                                // every msg entry, so it has to be at least as long.
                                if (msg1 != null) {
                                    for (int j = 0; j < msg1.size(); j++) {
                                        setItem(ll1, msg1.get(j), TextUtils.equals(mark1.get(j), "1") ? R.mipmap.qz_q : R
                                                .mipmap.qz_r);
                                    }
                                }
                                LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll_gjzd2);
                                List<String> msg2 = data.getA().getMsg();
                                List<String> mark2 = data.getA().getMark();
                                if (msg2 != null) {
                                    for (int j = 0; j < msg2.size(); j++) {
                                        setItem(ll2, msg2.get(j), TextUtils.equals(mark2.get(j), "1") ? R.mipmap.qz_q : R
                                                .mipmap.qz_r);
                                    }
                                }
                                ((TextView) findViewById(R.id.tv_qwqw)).setText(data.getH().getRankData());
                                ((TextView) findViewById(R.id.tv_qwqw1)).setText(data.getA().getRankData());
                                ((ThreeCircleProgressView) findViewById(R.id.three1)).setData(data.getH().getVsWDL());
                                ((ThreeCircleProgressView) findViewById(R.id.three2)).setData(data.getA().getVsWDL());

                                // Both help icons share one listener, which tells them apart by
                                // view id.
                                findViewById(R.id.iv_help_jg).setOnClickListener(mHelpImageClickListener);
                                findViewById(R.id.iv_help_fs).setOnClickListener(mHelpImageClickListener);
                            } else {
                                findViewById(R.id.gjzd_container).setVisibility(View.GONE);
                            }
                        }
                        //球员伤停
                        else if (TextUtils.equals("player_injured", itemType)) {
                            PreDataModel.PlayerInjured data = JsonUtil.fromJson(itemObj.toString(), PreDataModel
                                    .PlayerInjured.class);
                            if (data != null && data.getStatus() == 1) {
                                findViewById(R.id.qyst_container).setVisibility(View.VISIBLE);
                                LineProgressBar lpb1 = (LineProgressBar) findViewById(R.id.lpb1);
                                // The two affect values are summed into the red share and the rest
                                // of 100 is drawn white; for example 10 and 30 give 40 red and 60
                                // white.
                                double count1 = data.getHaffect().get(0) + data.getHaffect().get(1);
                                double count11 = 100 - count1;
                                // Both bars get the same stroke width and the same red/white
                                // colour pair, so the home and away bars look alike.
                                lpb1.setStrokeWidth(30);
                                lpb1.setColorArr(new int[]{ResourceUtils
                                        .getColor(R.color.red), ResourceUtils.getColor(R.color.white)});
                                lpb1.setProgressArr(new double[]{count1, count11});
                                LineProgressBar lpb2 = (LineProgressBar) findViewById(R.id.lpb2);
                                double count2 = data.getAaffect().get(0) + data.getAaffect().get(1);
                                double count22 = 100 - count2;
                                lpb2.setStrokeWidth(30);
                                lpb2.setColorArr(new int[]{ResourceUtils
                                        .getColor(R.color.red), ResourceUtils.getColor(R.color.white)});
                                lpb2.setProgressArr(new double[]{count2, count22});
                                ((TextView) findViewById(R.id.tv_h1111)).setText(String.format("%s%%~%s%%", data
                                        .getHaffect().get
                                                (0), data
                                        .getHaffect().get(1)));
                                ((TextView) findViewById(R.id.tv_h2222)).setText(String.format("%s%%~%s%%", data
                                        .getAaffect().get
                                                (0), data
                                        .getAaffect().get(1)));

                                // One InjuredItemView is added per injured player, home players to
                                // ll_st1 and away players to ll_st2; a null list adds none.
                                LinearLayout llst1 = (LinearLayout) findViewById(R.id.ll_st1);
                                List<PreDataModel.PlayerInjured.HBean> h = data.getH();
                                if (h != null) {
                                    for (int j = 0; j < h.size(); j++) {
                                        InjuredItemView item = new InjuredItemView(getContext());
                                        item.setData(h.get(j));
                                        llst1.addView(item);
                                    }
                                }
                                LinearLayout llst2 = (LinearLayout) findViewById(R.id.ll_st2);
                                List<PreDataModel.PlayerInjured.HBean> a = data.getA();
                                if (a != null) {
                                    for (int j = 0; j < a.size(); j++) {
                                        InjuredItemView item = new InjuredItemView(getContext());
                                        item.setData(a.get(j));
                                        llst2.addView(item);
                                    }
                                }
                            } else {
                                findViewById(R.id.qyst_container).setVisibility(View.GONE);
                            }
                        }
                        //历史交锋
                        else if (TextUtils.equals("history", itemType)) {
                            PreDataModel.History data = JsonUtil.fromJson(itemObj.toString(), PreDataModel.History
                                    .class);
                            // History is handed over whole; refreshHistory does its own null and
                            // status check and hides nothing when those fail.
                            refreshHistory(data);
                        }
                        //球队赛程
                        else if (TextUtils.equals("team_schedules", itemType)) {
                            PreDataModel.TeamSchedule data = JsonUtil.fromJson(itemObj.toString(), PreDataModel
                                    .TeamSchedule.class);
                            // The schedule section shows one upcoming fixture per side, home side
                            // in the "h" views and away side in the "a" views.
                            if (data != null && data.getStatus() == 1) {
                                findViewById(R.id.qdsc_container).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_dateh)).setText(data.getH().getDate());
                                ((TextView) findViewById(R.id.tv_datea)).setText(data.getA().getDate());

                                ((TextView) findViewById(R.id.tv_timeh)).setText(data.getH().getTime());
                                ((TextView) findViewById(R.id.tv_timeh1)).setText(data.getH().getTournament());
                                ((TextView) findViewById(R.id.tv_timea)).setText(data.getA().getTime());
                                ((TextView) findViewById(R.id.tv_timea1)).setText(data.getA().getTournament());

                                ((TextView) findViewById(R.id.tv_team1)).setText(data.getH().getHen());
                                ((TextView) findViewById(R.id.tv_team2)).setText(data.getH().getAen());
                                ((TextView) findViewById(R.id.tv_team3)).setText(data.getA().getHen());
                                ((TextView) findViewById(R.id.tv_team4)).setText(data.getA().getAen());
                            } else {
                                findViewById(R.id.qdsc_container).setVisibility(View.GONE);
                            }
                        }
                        //球队特点
                        else if (TextUtils.equals("team_feature", itemType)) {
                            PreDataModel.TeamFeature data = JsonUtil.fromJson(itemObj.toString(), PreDataModel
                                    .TeamFeature.class);
                            if (data != null && data.getStatus() == 1) {
                                findViewById(R.id.qdtd_container).setVisibility(View.VISIBLE);
                                // Each feature list has a matching level list read at the same
                                // index; a null or empty feature list leaves its column without
                                // rows.
                                LinearLayout llH1 = (LinearLayout) findViewById(R.id.ll_td_h1);
                                if (data.getHadvfeature() != null && data.getHadvfeature().size() > 0) {
                                    for (int j = 0; j < data.getHadvfeature().size(); j++) {
                                        QdtdView view = new QdtdView(getContext());
                                        view.setData(data.getHadvfeature().get(j), data.getHadvlevel().get(j));
                                        llH1.addView(view);
                                    }
                                }
                                LinearLayout llH2 = (LinearLayout) findViewById(R.id.ll_td_h2);
                                if (data.getHdisfeature() != null && data.getHdisfeature().size() > 0) {
                                    for (int j = 0; j < data.getHdisfeature().size(); j++) {
                                        QdtdView view = new QdtdView(getContext());
                                        view.setData(data.getHdisfeature().get(j), data.getHdislevel().get(j));
                                        llH2.addView(view);
                                    }
                                }
                                LinearLayout llA1 = (LinearLayout) findViewById(R.id.ll_td_a1);
                                if (data.getAadvfeature() != null && data.getAadvfeature().size() > 0) {
                                    for (int j = 0; j < data.getAadvfeature().size(); j++) {
                                        QdtdView view = new QdtdView(getContext());
                                        view.setData(data.getAadvfeature().get(j), data.getAadvlevel().get(j));
                                        llA1.addView(view);
                                    }
                                }
                                LinearLayout llA2 = (LinearLayout) findViewById(R.id.ll_td_a2);
                                if (data.getAdisfeature() != null && data.getAdisfeature().size() > 0) {
                                    for (int j = 0; j < data.getAdisfeature().size(); j++) {
                                        QdtdView view = new QdtdView(getContext());
                                        view.setData(data.getAdisfeature().get(j), data.getAdislevel().get(j));
                                        llA2.addView(view);
                                    }
                                }

                            } else {
                                findViewById(R.id.qdtd_container).setVisibility(View.GONE);
                            }
                        }
                        //球员评分
                        else if (TextUtils.equals("player_score", itemType)) {
                            PreDataModel.PlayerScore data = JsonUtil.fromJson(itemObj.toString(), PreDataModel
                                    .PlayerScore.class);
                            if (data != null && data.getStatus() == 1) {
                                findViewById(R.id.qypf_container).setVisibility(View.VISIBLE);
                                LinearLayout llh = (LinearLayout) findViewById(R.id.ll_pf_h);
                                List<PreDataModel.PlayerScore.ItemBean> h = data.getH();
                                if (h != null) {
                                    for (int j = 0; j < h.size(); j++) {
                                        // Home ratings use QyHView and away ratings use QyAView,
                                        // one view per rated player.
                                        QyHView view = new QyHView(getContext());
                                        view.setData(h.get(j));
                                        llh.addView(view);
                                    }
                                }
                                LinearLayout lla = (LinearLayout) findViewById(R.id.ll_pf_a);
                                List<PreDataModel.PlayerScore.ItemBean> a = data.getA();
                                if (a != null) {
                                    for (int j = 0; j < a.size(); j++) {
                                        QyAView view = new QyAView(getContext());
                                        view.setData(a.get(j));
                                        lla.addView(view);
                                    }
                                }
                                // The "more" link passes the host activity's info string, as the
                                // "data" extra, to the full player list screen.
                                findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The info string is read at click time, not when the
                                        // section is drawn, so it reflects the activity's value at
                                        // that moment.
                                        String infoStr = ((BaseDetailActivity) getActivity()).getInfoStr();
                                        Intent intent = new Intent(getActivity(), AllPlayerActivity.class);
                                        intent.putExtra("data", infoStr);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                findViewById(R.id.qypf_container).setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Closing the dialog and showing success happen after the loop, whatever sections
                // were present or hidden.
                closeActivityDialog();
                showSuccess();
            }

            @Override
            public void onFailure(ErrorType type, HttpResult result) {
                // The base callback runs first, then the screen picks its state: a SYSTEM error
                // shows the network error view and any other error type shows the empty view.
                super.onFailure(type, result);
                closeActivityDialog();
                if (type == ErrorType.SYSTEM) {
                    showNetError();
                } else {
                    showEmpty();
                }
            }
        });
    }


    /**
     * History is drawn from three parts: overall head-to-head (refreshHeadToHead), then the
     * recent-record summary, then per-team recent tables. Views are shown only when status is 1.
     */
    private void refreshHistory(final PreDataModel.History data) {
        // A null model or a status other than 1 leaves the history container untouched rather than
        // hiding it.
        if (data != null && data.getStatus() == 1) {
            findViewById(R.id.history_data_container).setVisibility(View.VISIBLE);
            // This button re-requests only the head-to-head part; the recent-record part drawn
            // below is not refreshed by it.
            findViewById(R.id.tv_tzk).setOnClickListener(mTzkClickListener);

            PreDataModel.History.HistoryBean history = data.getHistory();
            // The head-to-head block is drawn first, through the same method the refresh button
            // later uses.
            refreshHeadToHead(history);

            PreDataModel.History.RecentRecordBean recent_record = data.getRecent_record();
            // The recent-match count is the home side's win, draw and loss total; for example 3, 1
            // and 2 give a title with (6), and a total of 0 shows the bare title.
            int num2 = recent_record.getH().getWin() + recent_record.getH().getDraw() + recent_record
                    .getH().getLoss();
            TextView tvJqjf = (TextView) findViewById(R.id.tv_jqzj);
            if (num2 > 0) {
                tvJqjf.setText(String.format(Locale.CHINA, "近期交锋(%d)", num2));
            } else {
                tvJqjf.setText("近期交锋");
            }

            LinearLayout ll_jqjf = (LinearLayout) findViewById(R.id.ll_jqjf);
            // Cleared before adding so a repeated call replaces the two comparison bars instead of
            // stacking more below them.
            ll_jqjf.removeAllViews();
            TwoLineProgressBar jinqiu1 = new TwoLineProgressBar(getContext());
            // Goals for and goals against per match, home first and away second, both drawn in
            // red.
            jinqiu1.setData(recent_record.getH().getGoalFor(), recent_record.getA().getGoalFor(), "进球/场",
                    ResourceUtils.getColor(R.color.red));
            ll_jqjf.addView(jinqiu1);
            TwoLineProgressBar shiqiu1 = new TwoLineProgressBar(getContext());
            shiqiu1.setData(recent_record.getH().getGoalAssist(), recent_record.getA().getGoalAssist(), "失球/场",
                    ResourceUtils.getColor(R.color.red));
            ll_jqjf.addView(shiqiu1);
            ((TextView) findViewById(R.id.tv_history_h_name)).setText(recent_record.getHname());
            ((TextView) findViewById(R.id.tv_history_h_score)).setText(String.format(Locale.CHINA, "%d胜%d平%d负",
                    recent_record.getH().getWin(), recent_record.getH().getDraw(), recent_record
                            .getH().getLoss()));
            // The home table lists the home team's recent matches; its parallel lists (date,
            // tournament, hen, score, aen, odds) are read at the same index.
            PreDataModel.History.RecentRecordBean.BeanX.StatBeanX stat1 = recent_record.getH().getStat();
            TableTextView ttvHistoryH = (TableTextView) findViewById(R.id.ttv_history_h);
            // The table is shown only when there is at least one date; row count equals the number
            // of dates.
            if (stat1 != null && stat1.getDate() != null && stat1.getDate().size() > 0) {
                ttvHistoryH.setVisibility(View.VISIBLE);

                // Row index maps to that row's six cell strings, in column order date, tournament,
                // home, score, away, odds.
                SparseArray<ArrayList<String>> homeRows = new SparseArray<>();
                for (int i = 0; i < stat1.getDate().size(); i++) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(stat1.getDate().get(i));
                    list.add(stat1.getTournament().get(i));
                    String hen = stat1.getHen().get(i);
                    String score = stat1.getScore().get(i);
                    String aen = stat1.getAen().get(i);
                    // A score that does not split into exactly two parts on ":" is added without a
                    // result marker.
                    String[] split = score.split(":");
                    if (split.length == 2) {
                        int s1 = Integer.parseInt(split[0]);
                        int s2 = Integer.parseInt(split[1]);
                        // The side matching the home team's name gets a suffix for its own result:
                        // #1 win, #2 draw, #3 loss. For "2:1" with that team as hen, hen gets
                        // "#1"; if it was aen instead, aen gets "#3".
                        if (s1 > s2) {
                            if (TextUtils.equals(recent_record.getHname(), hen)) {
                                hen = hen + "#1";
                            }
                            if (TextUtils.equals(recent_record.getHname(), aen)) {
                                aen = aen + "#3";
                            }
                        } else if (s1 == s2) {
                            if (TextUtils.equals(recent_record.getHname(), hen)) {
                                hen = hen + "#2";
                            }
                            if (TextUtils.equals(recent_record.getHname(), aen)) {
                                aen = aen + "#2";
                            }
                        } else {
                            if (TextUtils.equals(recent_record.getHname(), hen)) {
                                hen = hen + "#3";
                            }
                            if (TextUtils.equals(recent_record.getHname(), aen)) {
                                aen = aen + "#1";
                            }
                        }
                    }
                    list.add(hen);
                    list.add(score);
                    list.add(aen);
                    list.add(stat1.getAsia_odds().get(i));
                    homeRows.put(i, list);
                }

                // Six columns sized by the shared weightSum array, with the last (odds) column
                // aligned right.
                ttvHistoryH.setRowAndColumn(stat1.getDate().size(), 6).setColWeightSum(weightSum).setLastColRight()
                        .setData(homeRows).show();
            } else {
                ttvHistoryH.setVisibility(View.GONE);
            }

            ((TextView) findViewById(R.id.tv_history_a_name)).setText(recent_record.getAname());
            ((TextView) findViewById(R.id.tv_history_a_score)).setText(String.format(Locale.CHINA,
                    "%d胜%d平%d负",
                    recent_record.getA().getWin(), recent_record.getA().getDraw(), recent_record
                            .getA().getLoss()));
            // The away table repeats the home-table build, but results are marked against the away
            // team's name.
            PreDataModel.History.RecentRecordBean.BeanX.StatBeanX stat2 = recent_record.getA().getStat();
            TableTextView ttvHistoryA = (TableTextView) findViewById(R.id.ttv_history_a);
            if (stat2 != null && stat2.getDate() != null && stat2.getDate().size() > 0) {
                ttvHistoryA.setVisibility(View.VISIBLE);
                SparseArray<ArrayList<String>> awayRows = new SparseArray<>();
                for (int i = 0; i < stat2.getDate().size(); i++) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(stat2.getDate().get(i));
                    list.add(stat2.getTournament().get(i));
                    String hen = stat2.getHen().get(i);
                    String score = stat2.getScore().get(i);
                    String aen = stat2.getAen().get(i);
                    String[] split = score.split(":");
                    // As in the home table, a score that is not "home:away" is added unmarked.
                    if (split.length == 2) {
                        int s1 = Integer.parseInt(split[0]);
                        int s2 = Integer.parseInt(split[1]);
                        if (s1 > s2) {
                            // Same marking rule as the home table, with the away team's name as
                            // the tracked side.
                            if (TextUtils.equals(recent_record.getAname(), hen)) {
                                hen = hen + "#1";
                            }
                            if (TextUtils.equals(recent_record.getAname(), aen)) {
                                aen = aen + "#3";
                            }
                        } else if (s1 == s2) {
                            if (TextUtils.equals(recent_record.getAname(), hen)) {
                                hen = hen + "#2";
                            }
                            if (TextUtils.equals(recent_record.getAname(), aen)) {
                                aen = aen + "#2";
                            }
                        } else {
                            if (TextUtils.equals(recent_record.getAname(), hen)) {
                                hen = hen + "#3";
                            }
                            if (TextUtils.equals(recent_record.getAname(), aen)) {
                                aen = aen + "#1";
                            }
                        }
                    }
                    list.add(hen);
                    list.add(score);
                    list.add(aen);
                    list.add(stat2.getAsia_odds().get(i));
                    awayRows.put(i, list);
                }
                // Uses the same six-column weights and right-aligned last column as the home table
                // so the two tables line up.
                ttvHistoryA.setRowAndColumn(stat2.getDate().size(), 6).setColWeightSum(weightSum).setLastColRight()
                        .setData(awayRows).show();
            } else {
                ttvHistoryA.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches head-to-head data on its own and redraws only that block with refreshHeadToHead.
     */
    private View.OnClickListener mTzkClickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View view) {
            showActivityDialog();
            // Uses the same matchId as the full load but a different request built by withHost.
            HttpClient.post(HttpParamsUtil.withHost(matchId), new HttpCommonCallBackListener(getContext()) {

                @Override
                public void onSuccess(HttpResult result) {
                    // The reply data is bound straight to HistoryBean; a null model leaves the
                    // current head-to-head views as they were.
                    PreDataModel.History.HistoryBean model = result.getDataAsModel(PreDataModel.History.HistoryBean.class);
                    if (model != null) {
                        refreshHeadToHead(model);
                    }
                    closeActivityDialog();
                }

                @Override
                public void onFailure(ErrorType type, HttpResult result) {
                    // On failure the dialog is only closed; unlike the full load, no error or
                    // empty state is shown and the base failure handler is not called.
                    closeActivityDialog();
                }
            });
        }
    };

    /**
     * Draws the overall head-to-head block: title with match count, a win/draw/win bar, comparison
     * bars and a five-column match table. Called from both refreshHistory and the refresh button,
     * so it clears what it adds before drawing again.
     */
    private void refreshHeadToHead(PreDataModel.History.HistoryBean history) {
        // num is the total head-to-head count; 0 shows the bare title and hides the coloured bar.
        int num = history.getNum();

        TextView tv_lsjf = (TextView) findViewById(R.id.tv_lsjf);
        ColorLineView colorLineView = (ColorLineView) findViewById(R.id.clv_history);
        if (num > 0) {
            tv_lsjf.setText(String.format(Locale.CHINA, "历史交锋(%d)", num));

            colorLineView.setVisibility(View.VISIBLE);
            // Home wins, draws and away wins feed the bar, each with a label such as "4胜", "2平",
            // "3胜".
            colorLineView.setData(new int[]{history.getHwin(), history.getDraw(),
                    history.getAwin()}, false, new
                            String[]{history.getHwin() + "胜", history
                            .getDraw()
                            + "平", history.getAwin() + "胜"});
        } else {
            tv_lsjf.setText("历史交锋");
            colorLineView.setVisibility(View.GONE);
        }
        LinearLayout ll_lsjf = (LinearLayout) findViewById(R.id.ll_lsjf);
        // Clearing first makes a redraw from the refresh button replace the bars rather than
        // append to them.
        ll_lsjf.removeAllViews();
        PreDataModel.History.HistoryBean.ProgressbarBean progressbar = history.getProgressbar();

        // The possession bar is added only when at least one side has a possession value above 0;
        // the goals-for and goals-against bars are always added.
        if (progressbar.getH().getPossession() > 0 || progressbar.getA().getPossession() > 0) {
            TwoLineProgressBar view = new TwoLineProgressBar(getContext());
            view.setDataWithBFH(progressbar.getH().getPossession(), progressbar.getA().getPossession(), "控球率",
                    ResourceUtils.getColor(R.color.blue));
            ll_lsjf.addView(view);
        }
        // Goals for per match, home then away, in red; the next bar does the same for goals
        // conceded.
        TwoLineProgressBar jinqiu = new TwoLineProgressBar(getContext());
        jinqiu.setData(progressbar.getH().getGoalFor(), progressbar.getA().getGoalFor(), "进球/场",
                ResourceUtils.getColor(R
                        .color.red));
        ll_lsjf.addView(jinqiu);

        TwoLineProgressBar shiqiu = new TwoLineProgressBar(getContext());
        shiqiu.setData(progressbar.getH().getGoalAssist(), progressbar.getA().getGoalAssist(), "失球/场",
                ResourceUtils.getColor(R
                        .color.red));
        ll_lsjf.addView(shiqiu);
        PreDataModel.History.HistoryBean.StatBean stat = history.getStat();

        TableTextView tableHistory = (TableTextView) findViewById(R.id.table_history);
        if (stat != null && stat.getDate() != null && stat.getDate().size() > 0) {
            tableHistory.setVisibility(View.VISIBLE);
            // Five columns: date, tournament, home team, score, away team; no odds and no result
            // markers here.
            tableHistory.setRowAndColumn(stat.getDate().size(), 5);
            // Column weights sum to 8, giving the team columns twice the width of the tournament
            // and score columns.
            tableHistory.setColWeightSum(new double[]{2, 1, 2, 1, 2});
            SparseArray<ArrayList<String>> dataList = new SparseArray<>();
            for (int i = 0; i < stat.getDate().size(); i++) {
                ArrayList<String> list = new ArrayList<>();
                list.add(stat.getDate().get(i));
                list.add(stat.getTournament().get(i));
                list.add(stat.getHen().get(i));
                list.add(stat.getScore().get(i));
                list.add(stat.getAen().get(i));
                dataList.put(i, list);
            }
            tableHistory.setData(dataList).show();
        } else {
            tableHistory.setVisibility(View.GONE);
        }

    }

    /**
     * Six column weights shared by the two recent-record tables, summing to 9.8; the date and team
     * columns are widest and the score column narrowest.
     */
    private double[] weightSum = new double[]{2, 1, 2.2, 0.8, 2.2, 1.6};

    /**
     * Creates one comparison row: a label, the home value with its suffix, and the away value with
     * its suffix.
     */
    private LssjLineView createLssjLineView(String name, String l1, String l2, String r1, String r2) {
        LssjLineView view = new LssjLineView(getContext());
        view.setData(name, l1, l2, r1, r2);
        return view;
    }

    /**
     * Adds one text row with an icon; the text colour comes from an inline "color:" value inside
     * the HTML text when one can be read.
     */
    private void setItem(LinearLayout ll, String htmlText, int iconResId) {
        SaishiItemView item = new SaishiItemView(getActivity());
        item.setHtmlText(htmlText);
        // Text without a "color:" marker, or empty or null text, gets white.
        if (!TextUtils.isEmpty(htmlText) && htmlText.contains("color:")) {
            try {
                int index = htmlText.indexOf("color:");
                // Takes the seven characters after the marker, e.g. "color:#ff8800;" yields
                // "#ff8800" for Color.parseColor.
                String color = htmlText.substring(index + 6, index + 13);
                item.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
                // If the text after the marker is too short or is not a colour value, the catch
                // logs it and falls back to white.
                item.setTextColor(ResourceUtils.getColor(R.color.white));
            }
        } else {
            item.setTextColor(ResourceUtils.getColor(R.color.white));
        }
        item.setIcon(iconResId);
        ll.addView(item);
    }

    @Override
    public void reload(View v) {
        // Runs the base reload first, then the full request again with the same matchId.
        super.reload(v);
        loadData();
    }

    private View.OnClickListener mHelpImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String content = "";
            // Chooses the help text by which icon was tapped: the defence text for iv_help_fs and
            // the attack text for iv_help_jg.
            switch (view.getId()) {
                case R.id.iv_help_fs:
                    content = "防守硬度值V587衡量一支球队防守能力的魔球数值，在0-100之间。数据饲料：球队统计、球员统计、新闻报道、历史阵型。";
                    break;
                case R.id.iv_help_jg:
                    content = "进攻火力值V587衡量一支球队进球能力的魔球数值，在0-100之间。数据饲料：球队统计、球员统计、新闻报道、历史阵型。";
                    break;
                default:
                    break;
            }
            // Each help text holds the "V587" marker once; showHelpDialog splits on it.
            showHelpDialog(content);
        }
    };

    /**
     * Splits content on "V587": the part before becomes the title and the part after becomes the
     * body.
     */
    private void showHelpDialog(String content) {
        // The dialog is built and its views bound only once; later calls just refill the title and
        // body and show it again.
        if (helpDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialog2);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_help, null);
            mTitle = (TextView) v.findViewById(R.id.tv_title);
            mContent = (TextView) v.findViewById(R.id.tv_content);
            mIvClose = (ImageView) v.findViewById(R.id.iv_close);
            // For the attack text, the part before the marker becomes the title and the
            // description after it the body.
            String[] v587s = content.split("V587");
            mTitle.setText(v587s[0]);
            mContent.setText(v587s[1]);
            builder.setView(v);
            helpDialog = builder.show();
            // Touching outside does not close the dialog, so the close icon is the way out besides
            // the back key.
            helpDialog.setCanceledOnTouchOutside(false);
        } else {
            // Reuses the views bound at first build, so only the text changes between the two help
            // topics.
            String[] v587s = content.split("V587");
            mTitle.setText(v587s[0]);
            mContent.setText(v587s[1]);
            helpDialog.show();
        }

        // A new close listener is set on every call; it dismisses the dialog only if it is
        // showing.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
            }
        });
    }

}
