/*
 * Shows pre-match odds analysis for one match in three tabs that share one layout. The tabs map to
 * flag values 1, 2 and 3. A tab click or the initial view setup calls loadData with a flag, which
 * posts the match id and flag to the server. The success callback fills up to five sections from a
 * five-element JSON array: two lists of HTML notes, an odds line chart with a table, a recent-odds
 * percentage bar, and home/away records. currentFlag is the shared state. It stops a request when
 * the chosen tab is already loaded, it picks the labels, chart series and views for each section,
 * and it picks the text the help dialog shows.
 */
package com.dev.soccernews.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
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
import com.dev.soccernews.R;
import com.dev.soccernews.activity.BaseDetailActivity;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.detail.PrePkModel;
import com.dev.soccernews.view.ColorLineView;
import com.dev.soccernews.view.LineChartView;
import com.dev.soccernews.view.SaishiItemView;
import com.dev.soccernews.view.TableTextView;
import com.dev.soccernews.view.Zkpt1View;
import com.dev.soccernews.view.progressbar.CircularProgressBar4;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrePkFragment extends BaseFragment {

    /**
     * Takes no arguments. The match id is read later from the hosting BaseDetailActivity when data
     * loads.
     */
    public static PrePkFragment newInstance() {
        return new PrePkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Root of all five result sections. It is hidden while a request is in flight and shown again
     * when a response arrives.
     */
    private LinearLayout ll_all_container;
    private TextView mTab1;
    private TextView mTab2;
    private TextView mTab3;

    /**
     * One listener serves all three tabs. It walks tabList so the clicked tab turns
     * white-on-yellow and the others go back to black-on-white. Tab position i loads flag i + 1,
     * so the second tab requests flag 2.
     */
    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabList.size(); i++) {
                TextView textView = tabList.get(i);
                if (v == textView) {
                    textView.setTextColor(ResourceUtils.getColor(R.color.white));
                    textView.setBackgroundColor(ResourceUtils.getColor(R.color.yellow));
                    loadData(i + 1);
                } else {
                    textView.setTextColor(ResourceUtils.getColor(R.color.black));
                    textView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
                }
            }

        }
    };
    /**
     * Red, green and blue colours for the three segments of each circular bar in the flag-3
     * home/away section. They are resolved once, when the fragment is constructed.
     */
    private int[] colors = new int[]{
            ResourceUtils.getColor(R.color.red),
            ResourceUtils.getColor(R.color.green),
            ResourceUtils.getColor(R.color.blue)
    };
    /**
     * Holds the tabs in click order. The list index is what turns a clicked view into a flag
     * number.
     */
    private List<TextView> tabList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTab1 = (TextView) findViewById(R.id.tv_tab1);
        mTab2 = (TextView) findViewById(R.id.tv_tab2);
        mTab3 = (TextView) findViewById(R.id.tv_tab3);

        ll_all_container = (LinearLayout) findViewById(R.id.ll_all_container);

        // The adding order sets the flag each tab sends: tab1 gives 1, tab2 gives 2, tab3 gives 3.
        tabList.add(mTab1);
        tabList.add(mTab2);
        tabList.add(mTab3);

        mTab1.setOnClickListener(mTabClickListener);
        mTab2.setOnClickListener(mTabClickListener);
        mTab3.setOnClickListener(mTabClickListener);

        // currentFlag still holds its default 0 here, so this first call passes the same-flag
        // check and loads tab 1.
        loadData(1);
    }

    /**
     * Flag of the last requested tab: 0 before any load, then 1 to 3. It is set before the
     * response arrives, so a click on the tab already loading is ignored.
     */
    private int currentFlag;

    /**
     * Does nothing when flagId equals currentFlag, so clicking the active tab again sends no
     * request. Otherwise it records the flag, shows the loading dialog, hides the content and
     * posts. Both callbacks close the dialog when they finish.
     */
    private void loadData(final int flagId) {

        if (currentFlag != flagId) {
            currentFlag = flagId;
            showActivityDialog();
            ll_all_container.setVisibility(View.INVISIBLE);

            // The host context is cast to BaseDetailActivity to get the match id, so this fragment
            // only works inside that activity. The request carries that id and currentFlag.
            HttpClient.post(HttpParamsUtil.pkData(((BaseDetailActivity) getContext()).getMatchItemModel().getMatchId(),
                    currentFlag),
                    new HttpCommonCallBackListener(getContext()) {
                        @Override
                        public void onSuccess(HttpResult result) {
                            // Content is shown again even if the response then turns out empty. In
                            // that case showEmpty below takes over the screen.
                            ll_all_container.setVisibility(View.VISIBLE);
                            JSONArray array = result.getDataAsJSONArray();
                            // All five sections are hidden first. Each one is made visible only
                            // when its own entry has a true "status", so a section left over from
                            // the previous tab never stays on screen.
                            findViewById(R.id.wxts_container).setVisibility(View.GONE);
                            findViewById(R.id.pkzd_container).setVisibility(View.GONE);
                            findViewById(R.id.zjpl_container).setVisibility(View.GONE);
                            findViewById(R.id.jqtp_container).setVisibility(View.GONE);
                            findViewById(R.id.zktp_container).setVisibility(View.GONE);
                            // The response must be exactly five objects, one per section in a
                            // fixed order: 0 notes, 1 handicap notes, 2 odds chart and table, 3
                            // recent same odds, 4 home/away same odds. Any other length shows the
                            // empty state.
                            if (array != null && array.length() == 5) {
                                try {
                                    {
                                        JSONObject obj = array.optJSONObject(0);
                                        if (obj != null && obj.optBoolean("status")) {
                                            findViewById(R.id.wxts_container).setVisibility(View.VISIBLE);
                                            JSONArray msg = obj.optJSONArray("msg");
                                            ((LinearLayout) findViewById(R.id.ll_wxts)).removeAllViews();
                                            setItems(msg, R.id.ll_wxts, R.mipmap.xsj);
                                        } else {
                                            findViewById(R.id.wxts_container).setVisibility(View.GONE);
                                        }

                                    }

                                    {
                                        JSONObject obj = array.optJSONObject(1);
                                        if (obj != null && obj.optBoolean("status")) {
                                            findViewById(R.id.pkzd_container).setVisibility(View.VISIBLE);
                                            JSONArray msg = obj.optJSONArray("msg");
                                            ((LinearLayout) findViewById(R.id.ll_pkzd)).removeAllViews();
                                            setItems(msg, R.id.ll_pkzd, R.mipmap.xsj);
                                        } else {
                                            findViewById(R.id.pkzd_container).setVisibility(View.GONE);
                                        }

                                    }

                                    {
                                        JSONObject obj = array.optJSONObject(2);
                                        if (obj != null && obj.optBoolean("status")) {
                                            // The same JSON object is read two ways: JsonUtil maps
                                            // it to a model for the table, and raw optJSON calls
                                            // are used for "tape" and "reason".
                                            PrePkModel.Zjpl data = JsonUtil.fromJson(obj.toString(), PrePkModel.Zjpl.class);
                                            findViewById(R.id.zjpl_container).setVisibility(View.VISIBLE);

                                            TextView tv_chart_y = (TextView) findViewById(R.id.tv_chart_y);
                                            // Flag 1 labels the y axis as a win rate, and other
                                            // flags as a probability.
                                            if (currentFlag == 1) {
                                                tv_chart_y.setText("胜率%");
                                            } else {
                                                tv_chart_y.setText("概率%");
                                            }

                                            // The result caption and the three-item legend are
                                            // only shown for flag 1, which plots three series.
                                            findViewById(R.id.tv_zjpl_spf).setVisibility(currentFlag == 1 ? View.VISIBLE : View.GONE);
                                            findViewById(R.id.ll_pl_123).setVisibility(currentFlag == 1 ? View.VISIBLE : View.GONE);

                                            // "tape" holds one array of numbers per series: H, D
                                            // and A. When it is missing, the chart keeps whatever
                                            // it drew before.
                                            JSONObject tape = obj.optJSONObject("tape");
                                            if (tape != null) {
                                                JSONArray h = tape.optJSONArray("H");
                                                JSONArray d = tape.optJSONArray("D");
                                                JSONArray a = tape.optJSONArray("A");

                                                final LinearLayout pointsContainer = (LinearLayout) findViewById(R.id.ll_pl_points);
                                                LineChartView lcv = (LineChartView) findViewById(R.id.lcv_pl);

                                                // Flag 1 draws three lines (H red, D green, A blue).
                                                // Other flags draw two (H red, A blue) and never use
                                                // D.
                                                if (currentFlag == 1) {
                                                    lcv.setLineColors(new int[]{
                                                            ResourceUtils.getColor(R.color.red),
                                                            ResourceUtils.getColor(R.color.green),
                                                            ResourceUtils.getColor(R.color.blue)
                                                    });
                                                } else {
                                                    lcv.setLineColors(new int[]{
                                                            ResourceUtils.getColor(R.color.red),
                                                            ResourceUtils.getColor(R.color.blue)
                                                    });
                                                }
                                                lcv.needBgLine(LineChartView.ORIENTATION_HORIZONTAL, Color.parseColor("#7A8499"));
                                                // The point-label listener is only installed when H
                                                // has values. With 3 values in H and a listener call
                                                // passing 3 strings, three equal-weight labels are
                                                // added.
                                                if (h != null && h.length() > 0) {
                                                    if (currentFlag == 1) {
                                                        lcv.setData(getArrayList(h), getArrayList(d), getArrayList(a));
                                                    } else {
                                                        lcv.setData(getArrayList(h), getArrayList(a));
                                                    }
                                                    lcv.setOnPointsListener(new LineChartView.OnPointsListener() {
                                                        @Override
                                                        public void onPoints(ArrayList<String> points) {
                                                            pointsContainer.removeAllViews();
                                                            if (points != null && points.size() > 0) {
                                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                params.weight = 1;
                                                                // Labels are added from the last string to the
                                                                // first, so points.get(size - 1) is the first child
                                                                // in the container.
                                                                for (int i = points.size() - 1; i >= 0; i--) {
                                                                    TextView v = new TextView(getContext());
                                                                    v.setGravity(Gravity.END);
                                                                    v.setTextColor(ResourceUtils.getColor(R.color.white));
                                                                    v.setText(points.get(i));
                                                                    v.setTextSize(11);
                                                                    v.setLayoutParams(params);
                                                                    pointsContainer.addView(v);
                                                                }
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    if (currentFlag == 1) {
                                                        lcv.setData(getArrayList(h), getArrayList(d), getArrayList(a));
                                                    } else {
                                                        lcv.setData(getArrayList(h), getArrayList(a));
                                                    }

                                                    pointsContainer.removeAllViews();
                                                }

                                            }

                                            // rowword supplies the table headings. Element 0
                                            // labels the left name column, and the rest head the
                                            // data columns.
                                            List<String> rowword = data.getRowword();
                                            List<PrePkModel.Zjpl.OddsBean> odds = data.getOdds();
                                            LinearLayout tableLeft = (LinearLayout) findViewById(R.id.ll_pl_table);
                                            // The table and the name column are only rebuilt when
                                            // both lists are non-empty. Otherwise their previous
                                            // children are left untouched.
                                            if (rowword != null && rowword.size() > 0 &&
                                                    odds != null && odds.size() > 0) {

                                                TableTextView ttv = (TableTextView) findViewById(R.id.ttv_pl);
                                                // Row keys are consecutive from 0. Row 0 is the
                                                // header, and dataList.size() before each put gives
                                                // the next key, so beans add rows 1-2, 3-4, and so
                                                // on.
                                                SparseArray<ArrayList<String>> dataList = new SparseArray<>();
                                                ArrayList<String> headerRow = new ArrayList<>();
                                                // Starts at 1 because rowword[0] goes into the
                                                // separate left column, not into the grid.
                                                for (int i = 1; i < rowword.size(); i++) {
                                                    headerRow.add(rowword.get(i));
                                                }
                                                dataList.put(0, headerRow);

                                                for (int i = 0; i < odds.size(); i++) {
                                                    PrePkModel.Zjpl.OddsBean oddsBean = odds.get(i);
                                                    ArrayList<String> lista = new ArrayList<>();
                                                    ArrayList<String> listb = new ArrayList<>();
                                                    // Each bean becomes two rows. Index 0 of St_end, H,
                                                    // D and A fills the first row and index 1 fills the
                                                    // second, so each of those lists needs at least two
                                                    // entries.
                                                    lista.add(oddsBean.getSt_end().get(0));
                                                    lista.add(oddsBean.getH().get(0));
                                                    lista.add(oddsBean.getD().get(0));
                                                    lista.add(oddsBean.getA().get(0));
                                                    dataList.put(dataList.size(), lista);

                                                    listb.add(oddsBean.getSt_end().get(1));
                                                    listb.add(oddsBean.getH().get(1));
                                                    listb.add(oddsBean.getD().get(1));
                                                    listb.add(oddsBean.getA().get(1));
                                                    dataList.put(dataList.size(), listb);
                                                }

                                                // Rows are one header plus two per bean, and columns
                                                // are headings minus the first. For example, 2 beans
                                                // and 5 headings give a 5×4 grid. The weight array
                                                // has four entries, matching four columns.
                                                ttv.setRowAndColumn(odds.size() * 2 + 1, rowword.size() - 1)
                                                        .setColWeightSum(new double[]{1, 4, 4, 4}).setData(dataList).show();

                                                // The left column is rebuilt by hand: a divider, the
                                                // rowword[0] label, a divider, then one name and one
                                                // divider per bean.
                                                tableLeft.removeAllViews();

                                                tableLeft.addView(getCutLine());

                                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        0);
                                                // Weight 1 for the header label, against weight 2
                                                // for each name below, lines up with the single
                                                // header row and the two grid rows each bean fills.
                                                params1.weight = 1;
                                                TextView v = new TextView(getContext());
                                                v.setText(rowword.get(0));
                                                v.setTextSize(11f);
                                                v.setGravity(Gravity.CENTER);
                                                v.setTextColor(ResourceUtils.getColor(R.color.white));
                                                v.setLayoutParams(params1);
                                                v.setMaxLines(3);
                                                v.setEllipsize(TextUtils.TruncateAt.END);
                                                tableLeft.addView(v);

                                                tableLeft.addView(getCutLine());

                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        0);
                                                params.weight = 2;

                                                for (int i = 0; i < odds.size(); i++) {
                                                    TextView nameView = new TextView(getContext());
                                                    nameView.setText(odds.get(i).getName());
                                                    nameView.setTextSize(11f);
                                                    nameView.setGravity(Gravity.CENTER);
                                                    nameView.setTextColor(ResourceUtils.getColor(R.color.white));
                                                    nameView.setLayoutParams(params);
                                                    nameView.setMaxLines(1);
                                                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                                                    tableLeft.addView(nameView);
                                                    tableLeft.addView(getCutLine());
                                                }

                                            }
                                            ((LinearLayout) findViewById(R.id.ll_pl_infos)).removeAllViews();
                                            // The "reason" strings go into a separate notes list,
                                            // which is cleared first for the same reason as the
                                            // other lists.
                                            setItems(obj.optJSONArray("reason"), R.id.ll_pl_infos, R.mipmap.xsj);
                                        } else {
                                            findViewById(R.id.zjpl_container).setVisibility(View.GONE);
                                        }
                                    }

                                    {
                                        JSONObject obj = array.optJSONObject(3);
                                        if (obj != null && obj.optBoolean("status")) {
                                            // The help icon is wired only when this section has
                                            // data. The text it shows is picked from currentFlag
                                            // when the icon is clicked.
                                            findViewById(R.id.iv_help1).setOnClickListener(mHelpImageClickListener);
                                            PrePkModel.Jqtp data = JsonUtil.fromJson(obj.toString(), PrePkModel.Jqtp.class);

                                            TextView jqtpTitle = (TextView) findViewById(R.id.tv_jqtp);
                                            TextView tvtv1 = (TextView) findViewById(R.id.tv_tv1);
                                            TextView tvtv2 = (TextView) findViewById(R.id.tv_tv2);
                                            TextView tvtv3 = (TextView) findViewById(R.id.tv_tv3);

                                            // Flag 1 uses result captions (home win, draw, away
                                            // win). Other flags use win, push and loss captions.
                                            if (currentFlag == 1) {
                                                jqtpTitle.setText("近期同赔.");
                                                tvtv1.setText("主胜");
                                                tvtv2.setText("平");
                                                tvtv3.setText("客胜");
                                            } else {
                                                jqtpTitle.setText("近期同盘.");
                                                tvtv1.setText("赢");
                                                tvtv2.setText("走");
                                                tvtv3.setText("输");
                                            }

                                            findViewById(R.id.jqtp_container).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.tv_jqtp_txt)).
                                                    setText(data.getMsg().getTitle());

                                            ((TextView) findViewById(R.id.jqtp_title)).
                                                    setText(String.format("%s   %s   %s", data.getMsg().getHw_odds(),
                                                            data.getMsg().getD_odds(),
                                                            data.getMsg().getAw_odds()));

                                            ColorLineView colorLineView = (ColorLineView) findViewById(R.id.clv_jqtp);

                                            // Each share is multiplied by 100 and cast to int,
                                            // which drops any fraction: 0.456 gives 45.6, shown as
                                            // 45%. The same numbers drive both the segment sizes
                                            // and the labels.
                                            int hwPercent = (int) (data.getMsg().getHw() * 100);
                                            int dPercent = (int) (data.getMsg().getD() * 100);
                                            int awPercent = (int) (data.getMsg().getAw() * 100);
                                            colorLineView.setData(new int[]{hwPercent, dPercent, awPercent}, false, new String[]{
                                                    hwPercent + "%", dPercent + "%", awPercent + "%"
                                            });

                                        } else {
                                            findViewById(R.id.jqtp_container).setVisibility(View.GONE);
                                        }
                                    }

                                    {
                                        JSONObject obj = array.optJSONObject(4);
                                        if (obj != null && obj.optBoolean("status")) {
                                            // Section 4 uses one of two layouts. Flags 1 and 2 use
                                            // four Zkpt1View rows, and any other flag uses four
                                            // circular bars.
                                            PrePkModel.Zkpt data = JsonUtil.fromJson(obj.toString(), PrePkModel.Zkpt.class);
                                            findViewById(R.id.zktp_container).setVisibility(View.VISIBLE);
                                            TextView zktpTitle = (TextView) findViewById(R.id.tv_zktp);
                                            if (currentFlag == 1) {
                                                zktpTitle.setText("主客同赔.");
                                            } else {
                                                zktpTitle.setText("主客同盘.");
                                            }
                                            findViewById(R.id.iv_help2).setOnClickListener(mHelpImageClickListener);
                                            // Exactly one of ll_zkpt1 and ll_zkpt2 is made
                                            // visible, so switching between flag 2 and flag 3
                                            // swaps the layouts instead of stacking them.
                                            if (currentFlag == 1 || currentFlag == 2) {
                                                findViewById(R.id.ll_zkpt1).setVisibility(View.VISIBLE);
                                                findViewById(R.id.ll_zkpt2).setVisibility(View.GONE);
                                                ((TextView) findViewById(R.id.tv_zkpt1_t1)).
                                                        setText(data.getMsg().getHome().getTitle());
                                                ((TextView) findViewById(R.id.tv_zkpt1_t2)).
                                                        setText(data.getMsg().getAway().getTitle());

                                                Zkpt1View zkpth1 = (Zkpt1View) findViewById(R.id.zv1_h1);
                                                Zkpt1View zkpta1 = (Zkpt1View) findViewById(R.id.zv1_a1);
                                                Zkpt1View zkpth2 = (Zkpt1View) findViewById(R.id.zv1_h2);
                                                Zkpt1View zkpta2 = (Zkpt1View) findViewById(R.id.zv1_a2);

                                                PrePkModel.Zkpt.MsgBean.HomeBean home = data.getMsg().getHome();

                                                // Home rows are drawn in red and away rows in green.
                                                // Each row gets the win percentage rounded by
                                                // getDouble, plus a caption built as H wins, D draws
                                                // and A losses from the counts.
                                                zkpth1.setData(ResourceUtils.getColor(R.color.red), getDouble(home.getCurrent().getWp()), home.getCurrent().getH() + "胜" + home.getCurrent().getD() + "平" +
                                                        home.getCurrent().getA() + "负");
                                                zkpth2.setData(ResourceUtils.getColor(R.color.red), getDouble(home.getLast().getWp()), home.getLast().getH() + "胜" + home.getLast().getD() + "平" +
                                                        home.getLast().getA() + "负");
                                                PrePkModel.Zkpt.MsgBean.HomeBean away = data.getMsg().getAway();

                                                zkpta1.setData(ResourceUtils.getColor(R.color.green), getDouble(away.getCurrent().getWp()), away.getCurrent().getH() + "胜" + away.getCurrent().getD() + "平" +
                                                        away.getCurrent().getA() + "负");
                                                zkpta2.setData(ResourceUtils.getColor(R.color.green), getDouble(away.getLast().getWp()), away.getLast().getH() + "胜" + away.getLast().getD() + "平" +
                                                        away.getLast().getA() + "负");


                                            } else {
                                                findViewById(R.id.ll_zkpt1).setVisibility(View.GONE);
                                                findViewById(R.id.ll_zkpt2).setVisibility(View.VISIBLE);
                                                ((TextView) findViewById(R.id.tv_zkpt2_t1)).
                                                        setText(data.getMsg().getHome().getTitle());
                                                ((TextView) findViewById(R.id.tv_zkpt2_t2)).
                                                        setText(data.getMsg().getAway().getTitle());

                                                // Flag-3 view: four circles, home and away, each for
                                                // current and last. Each circle splits into three
                                                // coloured segments from the H, D and A values.
                                                CircularProgressBar4 cpbh1 = (CircularProgressBar4) findViewById(R.id.zv2_h1);
                                                CircularProgressBar4 cpbh2 = (CircularProgressBar4) findViewById(R.id.zv2_h2);
                                                CircularProgressBar4 cpba1 = (CircularProgressBar4) findViewById(R.id.zv2_a1);
                                                CircularProgressBar4 cpba2 = (CircularProgressBar4) findViewById(R.id.zv2_a2);
                                                PrePkModel.Zkpt.MsgBean.HomeBean home = data.getMsg().getHome();

                                                // Every circle gets the same background, the shared
                                                // colors array and a 15f stroke before its values
                                                // are set. The values come last, after the styling.
                                                cpbh1.setBackgroundColor(Color.parseColor("#FF2D3E57"));
                                                cpbh1.setPrimaryColorArr(colors);
                                                cpbh1.setCircleWidth(15.0f);
                                                cpbh1.setProgressArray(new double[]{home.getCurrent().getH(),
                                                        home.getCurrent().getD(),
                                                        home.getCurrent().getA()});
                                                cpbh2.setBackgroundColor(Color.parseColor("#FF2D3E57"));
                                                cpbh2.setPrimaryColorArr(colors);
                                                cpbh2.setCircleWidth(15.0f);
                                                cpbh2.setProgressArray(new double[]{home.getLast().getH(),
                                                        home.getLast().getD(),
                                                        home.getLast().getA()});
                                                PrePkModel.Zkpt.MsgBean.HomeBean away = data.getMsg().getAway();

                                                cpba1.setBackgroundColor(Color.parseColor("#FF2D3E57"));
                                                cpba1.setPrimaryColorArr(colors);
                                                cpba1.setCircleWidth(15.0f);
                                                cpba1.setProgressArray(new double[]{away.getCurrent().getH(),
                                                        away.getCurrent().getD(),
                                                        away.getCurrent().getA()});
                                                cpba2.setBackgroundColor(Color.parseColor("#FF2D3E57"));
                                                cpba2.setPrimaryColorArr(colors);
                                                cpba2.setCircleWidth(15.0f);
                                                cpba2.setProgressArray(new double[]{away.getLast().getH(),
                                                        away.getLast().getD(),
                                                        away.getLast().getA()});
                                            }
                                        }
                                    }

                                    // Reached only when all five blocks ran without throwing. Any
                                    // exception, such as a missing model field or a list too short
                                    // for get(1), lands in the catch and shows the empty state.
                                    showSuccess();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showEmpty();
                                }

                            } else {

                                showEmpty();
                            }
                            // The dialog is closed after every success path, whether it showed
                            // data or the empty state.
                            closeActivityDialog();
                        }

                        @Override
                        public void onFailure(ErrorType errorType, final HttpResult result) {
                            super.onFailure(errorType, result);
                            // SYSTEM errors show the network-error view, whose retry leads to
                            // reload(). Every other error type shows the empty state.
                            if (errorType == ErrorType.SYSTEM) {
                                showNetError();
                            } else {
                                showEmpty();
                            }
                            closeActivityDialog();
                        }
                    });
        }

    }

    /**
     * Retry from the net-error view: loads the current flag again, past the same-flag check.
     */
    @Override
    public void reload(View view) {
        super.reload(view);
        // The flag is saved before being cleared. For example, flag 2 is saved, currentFlag
        // becomes 0, and since 0 ≠ 2 the request goes out.
        int flag = currentFlag;
        currentFlag = 0;
        loadData(flag);
    }

    /**
     * Parses a decimal string and rounds it half-up to two places, so "0.456" gives 0.46 and
     * "0.454" gives 0.45. Null, empty or unparseable text gives 0.0.
     */
    private double getDouble(String content) {
        double result = 0.0;
        if (!TextUtils.isEmpty(content))
            try {
                BigDecimal b = new BigDecimal(content);
                result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    /**
     * Builds a full-width divider 2 pixels tall in dark gray for the left column of the odds
     * table. Every call returns a new view, because one view cannot be added twice.
     */
    private View getCutLine() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        view.setBackgroundColor(ResourceUtils.getColor(R.color.gray_dark));
        return view;
    }

    /**
     * Layout that BaseFragment inflates for this fragment. It must contain every id looked up in
     * this class.
     */
    @Override
    public int setLayout() {
        return R.layout.fragment_pre_pk;
    }

    /**
     * Appends one SaishiItemView per string in msg to the container with the given id, each with
     * the same icon. A null or empty array adds nothing. The caller clears the container first.
     */
    private void setItems(JSONArray msg, int containerId, int iconResId) {

        LinearLayout ll = (LinearLayout) findViewById(containerId);
        if (msg != null && msg.length() > 0) {
            for (int i = 0; i < msg.length(); i++) {
                SaishiItemView item = new SaishiItemView(getActivity());
                String htmlText = msg.optString(i);
                item.setHtmlText(htmlText);
                // The text colour is taken from the first "color:" in the HTML, reading the 7
                // characters after it. For example, "color:#FF8800;" yields "#FF8800". A shorter
                // or unparseable value throws, is caught, and falls back to white.
                if (!TextUtils.isEmpty(htmlText) && htmlText.contains("color:")) {
                    try {
                        int index = htmlText.indexOf("color:");
                        String color = htmlText.substring(index + 6, index + 13);
                        item.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.setTextColor(ResourceUtils.getColor(R.color.white));
                    }
                } else {
                    item.setTextColor(ResourceUtils.getColor(R.color.white));
                }

                item.setIcon(iconResId);
                ll.addView(item);
            }
        }
    }

    /**
     * Returns a list of Doubles. A non-numeric entry becomes NaN through optDouble, and a null
     * array gives an empty list.
     */
    private ArrayList<Double> getArrayList(JSONArray array) {
        ArrayList<Double> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optDouble(i));
            }
        }
        return list;
    }

    /**
     * Picks help text by both the clicked icon and the current flag. Each string is written as
     * title, the marker "V587", then body, which showHelpDialog splits apart.
     */
    private View.OnClickListener mHelpImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = "";
            switch (v.getId()) {
                case R.id.iv_help1:
                    // Flags 1, 2 and 3 select result-based, handicap-based and over/under
                    // explanations of the recent same-odds section.
                    switch (currentFlag) {

                        case 1:
                            content = "近期同赔V587近期比赛中，庄家开出和本场相同赔率的场次的胜平负情况。";
                            break;
                        case 2:
                            content = "近期同赔V587在近期比赛中，庄家开出和当场比赛相同盘口和赔率下时，主客队的赢盘情况。";
                            break;
                        case 3:
                            content = "近期同赔V587两队在相同主客场情况下，且遭遇相同盘口和赔率下的大小球打出概率。";
                            break;

                    }
                    break;
                case R.id.iv_help2:
                    // Same three-way choice by flag for the home/away same-odds section. The
                    // flag-1 text also lists the odds bands 1.1–2.0, 2.0–3.0 and above 3.0.
                    switch (currentFlag) {
                        case 1:
                            content = "主客同赔V587两队在相同主客场情况下，且遭遇与本场相似的赔率情况下，主客队的胜平负情况。" +
                                    "球队在当前赔率下的胜率越高发挥越稳定，不太容易出现爆冷情况。\n" +
                                    "     赔率1.1~2.0：一赔\n" +
                                    "     赔率2.0~3.0：二赔\n" +
                                    "     赔率3.0以上：三赔。";
                            break;
                        case 2:
                            content = "主客同赔V587两队在相同主客场情况下，且遭遇与本场相似盘口和赔率时，主客队的赢盘情况。" +
                                    "赢盘率较高的球队容易超过庄家预期赢下比赛。";
                            break;
                        case 3:
                            content = "主客同赔V587本场主客队在相似的盘口和赔率情况下，打出的大小球场次比例。";
                            break;

                    }
                    break;
            }
            showHelpDialog(content);
        }
    };

    /**
     * Help dialog and its views are created on the first call to showHelpDialog and then reused.
     * mTitle, mContent and mIvClose stay valid as long as helpDialog is not null.
     */
    private Dialog helpDialog;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mIvClose;

    /**
     * Splits content at "V587" into title and body. For example, "TitleV587Body" gives title
     * "Title" and body "Body". The first call builds and shows the dialog, and later calls only
     * update the text and show it again.
     */
    private void showHelpDialog(String content) {

        if (helpDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialog2);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_help, null);
            mTitle = (TextView) v.findViewById(R.id.tv_title);
            mContent = (TextView) v.findViewById(R.id.tv_content);
            mIvClose = (ImageView) v.findViewById(R.id.iv_close);
            String[] v587s = content.split("V587");
            mTitle.setText(v587s[0]);
            mContent.setText(v587s[1]);
            builder.setView(v);
            helpDialog = builder.show();
            // Touches outside the dialog do not dismiss it, which leaves the close icon as the
            // on-screen way out.
            helpDialog.setCanceledOnTouchOutside(false);
        } else {
            String[] v587s = content.split("V587");
            mTitle.setText(v587s[0]);
            mContent.setText(v587s[1]);
            helpDialog.show();
        }
        // The close listener is set again on every call. It dismisses only while the dialog is
        // showing, and keeps the dialog for reuse instead of dropping it.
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
