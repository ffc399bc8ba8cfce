/*
 * Fetches a match's pre-game analysis from the server and fills a fixed set of report sections in
 * the fragment's layout. loadData posts the match id taken from the hosting BaseDetailActivity.
 * The success callback walks the returned array and, keyed by each entry's "type", shows or hides
 * one section container and fills its labels, gauges, chart and message rows. setItems and setItem
 * build message rows and take their text color from an inline style, and getArrayList turns JSON
 * numbers into chart series. Three help icons share one click listener that feeds a single dialog
 * built on first use, and reload repeats the whole request.
 */
package com.dev.soccernews.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.dev.appbase.util.system.Log;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.BaseDetailActivity;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.view.GradientCircleTextView;
import com.dev.soccernews.view.JqztView;
import com.dev.soccernews.view.LineChartView;
import com.dev.soccernews.view.SaishiItemView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreQzFragment extends BaseFragment {

    /**
     * The dialog is built on the first help request and then reused; the three view fields below
     * come from that dialog's layout and are assigned only when it is built.
     */
    private Dialog helpDialog;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mIvClose;

    /**
     * Takes no arguments because the match to show is read from the host activity, not from
     * fragment arguments.
     */
    public static PreQzFragment newInstance() {
        return new PreQzFragment();
    }

    @Override
    public int setLayout() {
        // This layout has to contain every section container, label, chart and help-icon id that
        // the success callback looks up.
        return R.layout.fragment_pre_qz;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only once the view exists, so the findViewById calls in the callback
        // can resolve the section views.
        loadData();
    }

    private void loadData() {
        // Paired with closeActivityDialog at the end of both onSuccess and onFailure, so the
        // loading dialog closes whichever way the request ends.
        showActivityDialog();
        // The cast requires the host to be a BaseDetailActivity; the match id comes from its match
        // item model.
        HttpClient.post(HttpParamsUtil.prospects(((BaseDetailActivity) getActivity()).getMatchItemModel().getMatchId()), new HttpCommonCallBackListener(getActivity()) {
            @Override
            public void onSuccess(HttpResult result) {
                try {
                    JSONArray array = result.getDataAsJSONArray();
                    // A missing or empty data array goes straight to the empty state, and no
                    // section visibility is changed.
                    if (array != null && array.length() > 0) {
                        for (int i=0;i<array.length();i++) {
                            JSONObject itemObj = array.optJSONObject(i);
                            if (itemObj != null) {
                                // Entries whose type matches none of the six handled names are
                                // skipped, and their sections keep whatever visibility the layout
                                // gives them.
                                String itemType = itemObj.optString("type");
                                if (TextUtils.equals("guide", itemType)) {
                                    // Only a status of exactly 1 shows a section; any other value,
                                    // including a missing key that optInt reads as 0, hides it.
                                    if (itemObj.optInt("status") == 1) {
                                        findViewById(R.id.sqzd_container).setVisibility(View.VISIBLE);
                                        JSONArray msg = itemObj.optJSONArray("msg");
                                        setItems(msg, R.id.ll_sqzd, R.mipmap.xsj);
                                    } else {
                                        findViewById(R.id.sqzd_container).setVisibility(View.GONE);
                                    }
                                } else if (TextUtils.equals("power", itemType)) {
                                    if (itemObj.optInt("status") == 1) {
                                        findViewById(R.id.ysl_container).setVisibility(View.VISIBLE);
                                        String hcn = itemObj.optString("hcn");
                                        String hen = itemObj.optString("hen");
                                        // The fallback label is used only when both name fields
                                        // are empty; if just one is present, the other is shown as
                                        // an empty string.
                                        if (TextUtils.isEmpty(hcn) && TextUtils.isEmpty(hen)) {
                                            hcn = "主队";
                                        }
                                        ((TextView) findViewById(R.id.tv_ysl_name1)).setText(hcn);
                                        ((TextView) findViewById(R.id.tv_ysl_ename1)).setText(hen);
                                        ((TextView) findViewById(R.id.tv_ysl_fen1)).setText(itemObj.optString("H"));
                                        String acn = itemObj.optString("acn");
                                        String aen = itemObj.optString("aen");
                                        if (TextUtils.isEmpty(acn) && TextUtils.isEmpty(aen)) {
                                            acn = "客队";
                                        }
                                        ((TextView) findViewById(R.id.tv_ysl_name2)).setText(acn);
                                        ((TextView) findViewById(R.id.tv_ysl_ename2)).setText(aen);
                                        ((TextView) findViewById(R.id.tv_ysl_fen2)).setText(itemObj.optString("A"));
                                        // The help listener is attached only when the section is
                                        // shown, so hidden sections never open the dialog.
                                        findViewById(R.id.iv_help2).setOnClickListener(mHelpImageClickListener);
                                        JSONArray msg = itemObj.optJSONArray("msg");
                                        setItems(msg, R.id.ll_ysl, R.mipmap.xsj);
                                    } else {
                                        findViewById(R.id.ysl_container).setVisibility(View.GONE);
                                    }
                                } else if (TextUtils.equals("battle", itemType)) {
                                    if (itemObj.optInt("status") == 1) {
                                        findViewById(R.id.zyzs_container).setVisibility(View.VISIBLE);
                                        findViewById(R.id.iv_help3).setOnClickListener(mHelpImageClickListener);
                                        GradientCircleTextView gct1 = (GradientCircleTextView) findViewById(R.id.gcv1);
                                        // The "H" array holds a low and a high value; the gauge
                                        // shows their midpoint and the raw range, e.g. [6, 8]
                                        // gives progress 7.0 and the text "6.0~8.0".
                                        double h0 = itemObj.optJSONArray("H").optDouble(0);
                                        double h1 = itemObj.optJSONArray("H").optDouble(1);
                                        gct1.setProgress((h0 + h1) / 2);
                                        gct1.setProgressText(h0 + "~" + h1);
                                        GradientCircleTextView gct2 = (GradientCircleTextView) findViewById(R.id.gcv2);
                                        // Same midpoint-and-range handling for the away side, read
                                        // from the "A" array.
                                        double a0 = itemObj.optJSONArray("A").optDouble(0);
                                        double a1 = itemObj.optJSONArray("A").optDouble(1);
                                        gct2.setProgress((a0 + a1) / 2);
                                        gct2.setProgressText(a0 + "~" + a1);
                                        ((TextView) findViewById(R.id.tv_zyzs_name1)).setText(itemObj.optString("Htitle"));
                                        ((TextView) findViewById(R.id.tv_zyzs_name2)).setText(itemObj.optString("Atitle"));
                                        setItems(itemObj.optJSONArray("msg"), R.id.ll_zyzs, R.mipmap.xsj);
                                    } else {
                                        findViewById(R.id.zyzs_container).setVisibility(View.GONE);
                                    }
                                } else if (TextUtils.equals("condition", itemType)) {
                                    if (itemObj.optInt("status") == 1) {
                                        findViewById(R.id.jqzt_container).setVisibility(View.VISIBLE);
                                        ((JqztView) findViewById(R.id.jqzt)).setData(itemObj);
                                        setItems(itemObj.optJSONArray("msg"), R.id.ll_jqzt, R.mipmap.xsj);
                                        findViewById(R.id.iv_help4).setOnClickListener(mHelpImageClickListener);
                                    } else {
                                        findViewById(R.id.jqzt_container).setVisibility(View.GONE);
                                    }
                                } else if (TextUtils.equals("information", itemType)) {
                                    if (itemObj.optInt("status") == 1) {
                                        findViewById(R.id.sqqb_container).setVisibility(View.VISIBLE);
                                        JSONObject h = itemObj.optJSONObject("H");
                                        if (h != null) {
                                            LinearLayout ll = (LinearLayout) findViewById(R.id.ll_sqqb_1);
                                            JSONArray info = h.optJSONArray("info");
                                            JSONArray level = h.optJSONArray("level");
                                            // Texts and levels are paired by index, so on any
                                            // length mismatch that side is skipped entirely; a
                                            // level of 1 picks the qz_q icon and every other level
                                            // picks qz_r.
                                            if (info != null && level != null && info.length() == level.length()) {
                                                for (int j=0;j<info.length();j++) {
                                                    setItem(ll, info.optString(j), level.optInt(j) == 1 ? R.mipmap.qz_q : R.mipmap.qz_r);
                                                }
                                            }
                                        }
                                        JSONObject a = itemObj.optJSONObject("A");
                                        if (a != null) {
                                            LinearLayout ll = (LinearLayout) findViewById(R.id.ll_sqqb_2);
                                            JSONArray info = a.optJSONArray("info");
                                            JSONArray level = a.optJSONArray("level");
                                            if (info != null && level != null && info.length() == level.length()) {
                                                for (int j=0;j<info.length();j++) {
                                                    setItem(ll, info.optString(j), level.optInt(j) == 1 ? R.mipmap.qz_q : R.mipmap.qz_r);
                                                }
                                            }
                                        }
                                    } else {
                                        findViewById(R.id.sqqb_container).setVisibility(View.GONE);
                                    }
                                } else if (TextUtils.equals("odds", itemType)) {
                                    if (itemObj.optInt("status") == 1) {
                                        findViewById(R.id.pkjd_container).setVisibility(View.VISIBLE);
                                        JSONObject tape = itemObj.optJSONObject("tape");
                                        if (tape != null) {
                                            LineChartView lcv = (LineChartView) findViewById(R.id.lcv);
                                            final LinearLayout pointsContainer = (LinearLayout) findViewById(R.id.ll_points);
                                            // The three colors line up with the three series
                                            // passed to setData below, in the order H, D, A.
                                            lcv.setLineColors(new int[]{ResourceUtils.getColor(R.color.red), ResourceUtils.getColor(R.color.green), ResourceUtils.getColor(R.color.blue)});
                                            lcv.disableBgLine();
                                            lcv.setData(getArrayList(tape.optJSONArray("H")), getArrayList(tape.optJSONArray("D")), getArrayList(tape.optJSONArray("A")));
                                            // The chart calls back with a list of point labels,
                                            // and this rebuilds the label column next to it each
                                            // time.
                                            lcv.setOnPointsListener(new LineChartView.OnPointsListener() {
                                                @Override
                                                public void onPoints(ArrayList<String> points) {
                                                    // Clearing first keeps labels from an earlier
                                                    // callback from piling up.
                                                    pointsContainer.removeAllViews();
                                                    if (points != null && points.size() > 0) {
                                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        // All labels share one LayoutParams with weight 1,
                                                        // so each takes an equal share of the container.
                                                        lp.weight = 1;
                                                        // Labels are added last to first, e.g. ["a", "b",
                                                        // "c"] ends up as c, b, a in the container.
                                                        for (int i=points.size()-1;i>=0;i--) {
                                                            TextView v = new TextView(getContext());
                                                            v.setGravity(Gravity.END);
                                                            v.setTextColor(ResourceUtils.getColor(R.color.white));
                                                            v.setText(points.get(i));
                                                            v.setTextSize(11);
                                                            v.setLayoutParams(lp);
                                                            pointsContainer.addView(v);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                        JSONArray msg = itemObj.optJSONArray("msg");
                                        setItems(msg, R.id.ll_pkjd, R.mipmap.xsj);
                                    } else {
                                        findViewById(R.id.pkjd_container).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Reached once every entry has been handled, even if every section was
                        // hidden.
                        showSuccess();
                    } else {
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showEmpty();
                }
                // Runs after both the normal path and the catch block.
                closeActivityDialog();
            }

            @Override
            public void onFailure(ErrorType errorType, HttpResult result) {
                // The shared callback's failure handling runs before this fragment picks its own
                // error view.
                super.onFailure(errorType, result);
                closeActivityDialog();
                // A SYSTEM error shows the network-error view; every other error type shows the
                // empty state.
                if (errorType == ErrorType.SYSTEM) {
                    showNetError();
                } else {
                    showEmpty();
                }
            }
        });
    }

    private void showHelpDialog(String content) {
        // On the first call the dialog is inflated, built and shown; later calls only replace the
        // texts and show it again.
        if (helpDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialog2);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_help, null);
            mTitle = (TextView) v.findViewById(R.id.tv_title);
            mContent = (TextView) v.findViewById(R.id.tv_content);
            mIvClose = (ImageView) v.findViewById(R.id.iv_close);
            // The help text holds a title and a body joined by the literal marker "V587"; for
            // "AV587B" the title becomes "A" and the body "B". The marker contains no regex
            // metacharacters, so split treats it literally.
            String[] v587s = content.split("V587");
            mTitle.setText(v587s[0]);
            mContent.setText(v587s[1]);
            builder.setView(v);
            helpDialog = builder.show();
            // Taps outside the dialog do not dismiss it, which leaves the close icon as the
            // intended way out.
            helpDialog.setCanceledOnTouchOutside(false);
        } else {
            String[] v587s = content.split("V587");
            mTitle.setText(v587s[0]);
            mContent.setText(v587s[1]);
            helpDialog.show();
        }
        // The close listener is set again on every call; it dismisses only if the dialog is
        // currently showing.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
            }
        });
    }

    /**
     * Field initializers run at construction, so this listener exists before the success callback
     * attaches it to the help icons.
     */
    private View.OnClickListener mHelpImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = "";
            // Each case supplies a title, the "V587" marker and a body in one string, which
            // showHelpDialog splits apart.
            switch (v.getId()) {
                case R.id.iv_help2:
                    content = "硬实力V587魔球数据模型运用球队技术统计，结合不同球队的技战术特点，进行大数据多维计算和球队模拟对阵，得出的球队净实力评分。";
                    break;
                case R.id.iv_help3:
                    content = "战意指数V587球队的赢球欲望值，分值在0-10之间。数据饲料：球队情报、赛前新闻、历史数据和100+家博彩赔率。";
                    break;
                case R.id.iv_help4:
                    content = "近期状态V587反映球队近期状态好坏的魔球数值，用于预测下场比赛球队的状态表现，分值在0-10之间。";
                    break;
            }
            showHelpDialog(content);
        }
    };

    /**
     * Adds one SaishiItemView per string in msg to the given container, all with the same icon;
     * the container is not cleared first, so rows add to what is already there.
     */
    private void setItems(JSONArray msg, int containerId, int iconResId) {
        LinearLayout ll = (LinearLayout) findViewById(containerId);
        if (msg != null && msg.length() > 0) {
            for (int i = 0; i<msg.length();i++) {
                SaishiItemView item = new SaishiItemView(getActivity());
                // optString turns a missing or null element into an empty string, which then takes
                // the white default below.
                String htmlText = msg.optString(i);
                item.setHtmlText(htmlText);
                if (!TextUtils.isEmpty(htmlText) && htmlText.contains("color:")) {
                    try {
                        int index = htmlText.indexOf("color:");
                        // Exactly seven characters after "color:" are taken as the color, e.g.
                        // "color:#ff8800;" yields "#ff8800". A space after the colon, a short tail
                        // or a malformed value makes substring or parseColor throw, and the catch
                        // falls back to white.
                        String color = htmlText.substring(index + 6, index + 13);
                        item.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.setTextColor(ResourceUtils.getColor(R.color.white));
                    }
                } else {
                    item.setTextColor(ResourceUtils.getColor(R.color.white));
                }
                // The icon is set after the text and color, once per row.
                item.setIcon(iconResId);
                ll.addView(item);
            }
        }
    }

    /**
     * Builds a single row from one text into the given layout, with the same inline-color rule as
     * setItems, and logs the color it extracted.
     */
    private void setItem(LinearLayout ll, String htmlText, int iconResId) {
        SaishiItemView item = new SaishiItemView(getActivity());
        item.setHtmlText(htmlText);
        if (!TextUtils.isEmpty(htmlText) && htmlText.contains("color:")) {
            try {
                int index = htmlText.indexOf("color:");
                // As in setItems, the seven characters after "color:" form the color string, and
                // any failure falls back to white.
                String color = htmlText.substring(index + 6, index + 13);
                Log.m.i("color:" + color);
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

    /**
     * Converts a JSON number array into a list for the chart; a null array gives an empty list,
     * and org.json's optDouble returns NaN for entries that are not numbers.
     */
    private ArrayList<Double> getArrayList(JSONArray array) {
        ArrayList<Double> list = new ArrayList<>();
        if (array != null) {
            for (int i=0;i<array.length();i++) {
                list.add(array.optDouble(i));
            }
        }
        return list;
    }

    @Override
    public void reload(View view) {
        // The base class's reload handling runs first, then the request is sent again.
        super.reload(view);
        loadData();
    }

}
