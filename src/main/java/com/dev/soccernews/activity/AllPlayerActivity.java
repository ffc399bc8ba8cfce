/*
 * Shows the squads of one match in five position groups, each group split into an H column and an
 * A column. onCreate parses the match passed in as JSON, titles the screen with both team names
 * and calls loadData, which requests the player list by match id behind a loading dialog. The
 * success callback expects exactly two entries and turns every player of each group into a row
 * view. It hides a group's heading when neither side has players for it. reloadData repeats the
 * same request.
 */
package com.dev.soccernews.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.appbase.util.json.JsonUtil;
import com.dev.soccernews.R;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.model.detail.AllPlayerModel;
import com.dev.soccernews.model.guide.MatchItemModel;
import com.dev.soccernews.view.QyAView;
import com.dev.soccernews.view.QyHView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 全部球员
 */
public class AllPlayerActivity extends BaseActivity {

    /**
     * Parsed from the launching intent; only its match id and the two team names are used here.
     */
    private MatchItemModel mMatchItemModel;

    @ViewInject(R.id.ll_a1)
    private LinearLayout llA1;
    @ViewInject(R.id.ll_a2)
    private LinearLayout llA2;
    @ViewInject(R.id.ll_a3)
    private LinearLayout llA3;
    @ViewInject(R.id.ll_a4)
    private LinearLayout llA4;
    @ViewInject(R.id.ll_a5)
    private LinearLayout llA5;
    @ViewInject(R.id.ll_h1)
    private LinearLayout llH1;
    @ViewInject(R.id.ll_h2)
    private LinearLayout llH2;
    @ViewInject(R.id.ll_h3)
    private LinearLayout llH3;
    @ViewInject(R.id.ll_h4)
    private LinearLayout llH4;
    @ViewInject(R.id.ll_h5)
    private LinearLayout llH5;

    @ViewInject(R.id.tv_title1)
    private TextView tv_title1;
    @ViewInject(R.id.tv_title2)
    private TextView tv_title2;
    @ViewInject(R.id.tv_title3)
    private TextView tv_title3;
    @ViewInject(R.id.tv_title4)
    private TextView tv_title4;
    @ViewInject(R.id.tv_title5)
    private TextView tv_title5;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent carries the match serialized as JSON under the "data" key.
        String info = getIntent().getStringExtra("data");
        mMatchItemModel = JsonUtil.fromJson(info, MatchItemModel.class);
        setActivityTitle(mMatchItemModel.getHname() + "VS" + mMatchItemModel.getAname());
        loadData();
    }

    private void loadData() {
        getLoadingDialogManager().showLoadingDialog();
        // The dialog opened above is closed in both onSuccess and onFailure, so the request closes
        // it whichever way it ends.
        HttpClient.post(HttpParamsUtil.allPlayer(mMatchItemModel.getMatchId()), new HttpCommonCallBackListener(thisActivity()) {
            @Override
            public void onSuccess(HttpResult result) {
                List<AllPlayerModel> list = result.getDataAsList(AllPlayerModel.class);

                // Each group has one flag, which stays true until either side adds at least one
                // player to that group. The flags decide each heading's visibility and whether the
                // whole screen counts as empty.
                boolean flagNull1 = true, flagNull2 = true, flagNull3 = true, flagNull4 = true, flagNull5 = true;
                // The list must have exactly two entries. Index 0 fills the llH containers with
                // QyHView rows and index 1 fills the llA containers with QyAView rows. A null list
                // or any other size goes straight to the empty state.
                if (list != null && list.size() == 2) {
                    AllPlayerModel hModel = list.get(0);
                    AllPlayerModel aModel = list.get(1);

                    // Group 1 is the goalkeeper list. A null or empty list on one side adds
                    // nothing and leaves the flag to the other side.
                    if (hModel.getGoalkeeper() != null && hModel.getGoalkeeper().size() > 0) {
                        flagNull1 = false;
                        for (int i = 0; i < hModel.getGoalkeeper().size(); i++) {
                            QyHView qyHView = new QyHView(thisActivity());
                            qyHView.setData(hModel.getGoalkeeper().get(i));
                            llH1.addView(qyHView);
                        }
                    }
                    if (aModel.getGoalkeeper() != null && aModel.getGoalkeeper().size() > 0) {
                        flagNull1 = false;
                        for (int i = 0; i < aModel.getGoalkeeper().size(); i++) {
                            QyAView qyAView = new QyAView(thisActivity());
                            qyAView.setData(aModel.getGoalkeeper().get(i));
                            llA1.addView(qyAView);
                        }
                    }
                    // The heading shows if either side had players. For example, if H has one
                    // goalkeeper and A has none, flagNull1 becomes false, tv_title1 is visible,
                    // llH1 gets one row and llA1 stays empty.
                    tv_title1.setVisibility(flagNull1 ? View.GONE : View.VISIBLE);


                    // Group 2, defenders, follows the same rule into llH2, llA2 and tv_title2.
                    if (hModel.getDefender() != null && hModel.getDefender().size() > 0) {
                        flagNull2 = false;
                        for (int i = 0; i < hModel.getDefender().size(); i++) {
                            QyHView qyHView = new QyHView(thisActivity());
                            qyHView.setData(hModel.getDefender().get(i));
                            llH2.addView(qyHView);
                        }
                    }
                    if (aModel.getDefender() != null && aModel.getDefender().size() > 0) {
                        flagNull2 = false;
                        for (int i = 0; i < aModel.getDefender().size(); i++) {
                            QyAView qyAView = new QyAView(thisActivity());
                            qyAView.setData(aModel.getDefender().get(i));
                            llA2.addView(qyAView);
                        }
                    }
                    tv_title2.setVisibility(flagNull2 ? View.GONE : View.VISIBLE);

                    // Group 3, midfielders, goes into llH3, llA3 and tv_title3.
                    if (hModel.getMidfielder() != null && hModel.getMidfielder().size() > 0) {
                        flagNull3 = false;
                        for (int i = 0; i < hModel.getMidfielder().size(); i++) {
                            QyHView qyHView = new QyHView(thisActivity());
                            qyHView.setData(hModel.getMidfielder().get(i));
                            llH3.addView(qyHView);
                        }
                    }
                    if (aModel.getMidfielder() != null && aModel.getMidfielder().size() > 0) {
                        flagNull3 = false;
                        for (int i = 0; i < aModel.getMidfielder().size(); i++) {
                            QyAView qyAView = new QyAView(thisActivity());
                            qyAView.setData(aModel.getMidfielder().get(i));
                            llA3.addView(qyAView);
                        }
                    }
                    tv_title3.setVisibility(flagNull3 ? View.GONE : View.VISIBLE);


                    // Group 4, forwards, goes into llH4, llA4 and tv_title4.
                    if (hModel.getForward() != null && hModel.getForward().size() > 0) {
                        flagNull4 = false;
                        for (int i = 0; i < hModel.getForward().size(); i++) {
                            QyHView qyHView = new QyHView(thisActivity());
                            qyHView.setData(hModel.getForward().get(i));
                            llH4.addView(qyHView);
                        }
                    }
                    if (aModel.getForward() != null && aModel.getForward().size() > 0) {
                        flagNull4 = false;
                        for (int i = 0; i < aModel.getForward().size(); i++) {
                            QyAView qyAView = new QyAView(thisActivity());
                            qyAView.setData(aModel.getForward().get(i));
                            llA4.addView(qyAView);
                        }
                    }
                    tv_title4.setVisibility(flagNull4 ? View.GONE : View.VISIBLE);


                    // Group 5 takes the players returned by getOther, into llH5, llA5 and
                    // tv_title5.
                    if (hModel.getOther() != null && hModel.getOther().size() > 0) {
                        flagNull5 = false;
                        for (int i = 0; i < hModel.getOther().size(); i++) {
                            QyHView qyHView = new QyHView(thisActivity());
                            qyHView.setData(hModel.getOther().get(i));
                            llH5.addView(qyHView);
                        }
                    }
                    if (aModel.getOther() != null && aModel.getOther().size() > 0) {
                        flagNull5 = false;
                        for (int i = 0; i < aModel.getOther().size(); i++) {
                            QyAView qyAView = new QyAView(thisActivity());
                            qyAView.setData(aModel.getOther().get(i));
                            llA5.addView(qyAView);
                        }
                    }
                    tv_title5.setVisibility(flagNull5 ? View.GONE : View.VISIBLE);

                } else {
                    // The list does not have the expected shape, so no rows are built and the
                    // generic empty state is shown.
                    showNoData();
                }
                // Two entries that are each empty in all five groups also end in the empty state,
                // after every heading has already been hidden.
                if (flagNull1 && flagNull2 && flagNull3 && flagNull4 && flagNull5) {
                    showNoData();
                }
                getLoadingDialogManager().closeLoadingDialog();
            }

            @Override
            public void onFailure(ErrorType errorType, HttpResult result) {
                // The base listener handles the failure first, and the dialog opened in loadData is
                // closed here too.
                super.onFailure(errorType, result);
                getLoadingDialogManager().closeLoadingDialog();
            }
        });
    }

    @Override
    protected int getContentLayoutIdUseCommonTitle() {
        // This layout must define every ll_a, ll_h and tv_title id injected above.
        return R.layout.activity_all_player;
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // After the base reload runs, this sends the request again for the match id already stored
        // in mMatchItemModel.
        loadData();
    }
}
