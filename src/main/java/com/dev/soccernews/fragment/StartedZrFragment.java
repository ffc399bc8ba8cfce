/*
 * Shows the lineup for one match: it fetches lineup data for the host activity's match id, then
 * fills a formation view, the managers and referee, and player rows for the h and a sides.
 * onViewCreated first collects six row containers per side into hList and aList, then calls
 * loadData. The success callback uses those lists by index, so the rows must be collected before
 * any response arrives. reload runs the same request again, and each response clears the rows
 * before it adds player views.
 */
package com.dev.soccernews.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.soccernews.R;
import com.dev.soccernews.activity.BaseDetailActivity;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.detail.StartedModel;
import com.dev.soccernews.view.PlayerBjView;
import com.dev.soccernews.view.QyAView2;
import com.dev.soccernews.view.QyHView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员站位
 */
public class StartedZrFragment extends BaseFragment {

    /**
     * Row containers for the h side, at index 0 to 5; index i takes the player views for the
     * server's i-th list of that side.
     */
    private List<LinearLayout> hList = new ArrayList<>();
    /**
     * Row containers for the a side, indexed the same way as hList.
     */
    private List<LinearLayout> aList = new ArrayList<>();

    public static StartedZrFragment newInstance() {
        return new StartedZrFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The add order fixes the index each row gets, and onSuccess relies on that index matching
        // the position of the server's row lists. A view made again replaces the old rows.
        hList.clear();
        aList.clear();
        hList.add((LinearLayout) findViewById(R.id.ll_h1));
        hList.add((LinearLayout) findViewById(R.id.ll_h2));
        hList.add((LinearLayout) findViewById(R.id.ll_h3));
        hList.add((LinearLayout) findViewById(R.id.ll_h4));
        hList.add((LinearLayout) findViewById(R.id.ll_h5));
        hList.add((LinearLayout) findViewById(R.id.ll_h6));
        aList.add((LinearLayout) findViewById(R.id.ll_a1));
        aList.add((LinearLayout) findViewById(R.id.ll_a2));
        aList.add((LinearLayout) findViewById(R.id.ll_a3));
        aList.add((LinearLayout) findViewById(R.id.ll_a4));
        aList.add((LinearLayout) findViewById(R.id.ll_a5));
        aList.add((LinearLayout) findViewById(R.id.ll_a6));

        // Called after both row lists are filled, because the response handler looks up rows by
        // index.
        loadData();
    }

    /**
     * Shows the activity dialog and posts the lineup request; every outcome closes the dialog and
     * then shows success, the network-error view or the empty view.
     */
    private void loadData() {
        showActivityDialog();

        // The host activity must be a BaseDetailActivity, because the match id comes from its
        // match item model.
        HttpClient.post(HttpParamsUtil.startedZr(((BaseDetailActivity) getActivity()).getMatchItemModel().getMatchId()),
                new HttpCommonCallBackListener(getContext()) {

                    @Override
                    public void onSuccess(HttpResult result) {
                        // A null model skips all view updates, but the page still shows as a
                        // success.
                        StartedModel.ZrModel zrModel = result.getDataAsModel(StartedModel.ZrModel.class);
                        if (zrModel != null) {

                            // Stays true unless a sixth list is present and non-empty; that
                            // switches the title and where the formation view goes, and lets row 5
                            // be filled.
                            boolean isShoufa = true;
                            List<List<StartedModel.ZrModel.Bean.ListBean>> listH = zrModel.getH().getList();
                            List<List<StartedModel.ZrModel.Bean.ListBean>> listA = zrModel.getA().getList();
                            // Example: listH has 6 lists with 3 players at index 5 and listA has 5
                            // lists, so isShoufa becomes false. Both sides are checked, so one
                            // side with substitutes is enough.
                            if ((listH.size() == 6 && listH.get(5) != null && listH.get(5).size() > 0)
                                    || (listA.size() == 6 && listA.get(5) != null && listA.get(5).size() > 0)) {
                                // 替补
                                isShoufa = false;
                            }

                            LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);
                            // Built from both sides' formation and park values, then added to
                            // ll_container.
                            PlayerBjView bjView = new PlayerBjView(getContext());
                            bjView.setData(zrModel.getH().getFormation(), zrModel.getA().getFormation(), zrModel.getH().getPark(),
                                    zrModel.getA().getPark());

                            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
                            // Goes in at index 0, ahead of the existing children, for the starting
                            // lineup; in the other case it goes at the end of the container.
                            if (isShoufa) {
                                tvTitle.setText("首发阵容");
                                llContainer.addView(bjView, 0);
                            } else {
                                tvTitle.setText("当前阵容");
                                llContainer.addView(bjView);
                            }

                            ((TextView) findViewById(R.id.tv_name1)).setText(zrModel.getH().getManager());
                            ((TextView) findViewById(R.id.tv_tag1)).setText(zrModel.getH().isManagerstatus() ? "场外" : "正常");
                            ((TextView) findViewById(R.id.tv_name2)).setText(zrModel.getReferee());
                            ((TextView) findViewById(R.id.tv_name3)).setText(zrModel.getA().getManager());
                            ((TextView) findViewById(R.id.tv_tag3)).setText(zrModel.getA().isManagerstatus() ? "场外" : "正常");

                            // Reads indexes 0 to 4 of both sides, so each side's response must
                            // hold at least five lists, though an inner list may be null or empty.
                            for (int i = 0; i < 5; i++) {
                                List<StartedModel.ZrModel.Bean.ListBean> listH1 = listH.get(i);
                                List<StartedModel.ZrModel.Bean.ListBean> listA1 = listA.get(i);

                                LinearLayout llH = hList.get(i);
                                LinearLayout llA = aList.get(i);
                                // Clears earlier player views so that a reload replaces the row
                                // instead of adding to it.
                                llH.removeAllViews();
                                llA.removeAllViews();

                                // A null or empty list leaves the row empty, and players are added
                                // in the server's order.
                                if (listH1 != null && listH1.size() > 0) {
                                    for (int j = 0; j < listH1.size(); j++) {
                                        StartedModel.ZrModel.Bean.ListBean player = listH1.get(j);
                                        QyHView2 view = new QyHView2(getContext());
                                        view.setData(player);
                                        llH.addView(view);
                                    }
                                }

                                if (listA1 != null && listA1.size() > 0) {
                                    for (int j = 0; j < listA1.size(); j++) {
                                        StartedModel.ZrModel.Bean.ListBean player = listA1.get(j);
                                        QyAView2 view = new QyAView2(getContext());
                                        view.setData(player);
                                        llA.addView(view);
                                    }
                                }
                            }

                            // 替补
                            if (!isShoufa) {
                                // Reached when one side has a non-empty sixth list; a side without
                                // one has an empty substitutes row.
                                List<StartedModel.ZrModel.Bean.ListBean> listH1 = listH.size() > 5 ? listH.get(5) : null;
                                List<StartedModel.ZrModel.Bean.ListBean> listA1 = listA.size() > 5 ? listA.get(5) : null;

                                // Row 5 is only touched in this branch; for a plain starting
                                // lineup it is not cleared here.
                                LinearLayout llH = hList.get(5);
                                LinearLayout llA = aList.get(5);
                                llH.removeAllViews();
                                llA.removeAllViews();

                                if (listH1 != null && listH1.size() > 0) {
                                    for (int j = 0; j < listH1.size(); j++) {
                                        StartedModel.ZrModel.Bean.ListBean player = listH1.get(j);
                                        QyHView2 view = new QyHView2(getContext());
                                        view.setData(player);
                                        llH.addView(view);
                                    }

                                }

                                if (listA1 != null && listA1.size() > 0) {
                                    for (int j = 0; j < listA1.size(); j++) {
                                        StartedModel.ZrModel.Bean.ListBean player = listA1.get(j);
                                        QyAView2 view = new QyAView2(getContext());
                                        view.setData(player);
                                        llA.addView(view);
                                    }
                                }
                            }

                        }
                        // Runs after all views are built, so the dialog stays up during the
                        // building.
                        showSuccess();
                        closeActivityDialog();
                    }

                    @Override
                    public void onFailure(ErrorType errorType, HttpResult result) {
                        super.onFailure(errorType, result);
                        closeActivityDialog();
                        // Only ErrorType.SYSTEM shows the network-error view; any other error type
                        // shows the empty view.
                        if (errorType == ErrorType.SYSTEM) {
                            showNetError();
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    @Override
    public int setLayout() {
        // Layout that holds ll_container, tv_title, the name and tag text views, and the twelve
        // row ids used in onViewCreated.
        return R.layout.fragment_started_zr;
    }

    @Override
    public void reload(View view) {
        // Runs the full request again; onSuccess then rebuilds the rows from scratch.
        super.reload(view);
        loadData();
    }
}
