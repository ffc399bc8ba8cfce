/*
 * Shows the pre-match screen for one match: a header with teams, kickoff or score, venue and odds
 * rows, plus three tabbed child fragments below it. doSome requests the score board for the match
 * id held in mMatchItemModel, and the response both fills the header through initView and
 * overwrites the model's team names, ids and tournament. Two PreStartTabLayout instances mirror
 * each other. tl_pre scrolls with the content, while tl_pre_hidden is shown as a pinned copy once
 * the scroll view passes the header. Both feed switchFragment, which hides and shows fragments in
 * one container so each keeps its state.
 */
package com.dev.soccernews.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseFragment;
import com.dev.appbase.ui.loadsir.callback.ReloadMsg;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.soccernews.R;
import com.dev.soccernews.common.ImageUrlUtil;
import com.dev.soccernews.common.http.HttpCommonCallBackListener;
import com.dev.soccernews.common.http.HttpParamsUtil;
import com.dev.soccernews.fragment.PreDataFragment;
import com.dev.soccernews.fragment.PrePkFragment;
import com.dev.soccernews.fragment.PreQzFragment;
import com.dev.soccernews.model.prestart.ScoreBoardModel;
import com.dev.soccernews.view.MyScrollView;
import com.dev.soccernews.view.PreStartTabLayout;
import com.dev.soccernews.view.Texts2View;
import com.google.gson.JsonArray;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 赛程 比赛前页面
 */
public class PreStartActivity extends BaseDetailActivity {

    @ViewInject(R.id.sl_container)
    private MyScrollView sl_container;
    @ViewInject(R.id.fl_top)
    private FrameLayout fl_top;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.tv_h_name)
    private TextView tv_h_name;
    @ViewInject(R.id.iv_left) //主队头像
    private ImageView iv_left;
    @ViewInject(R.id.iv_right1111) //客队头像
    private ImageView iv_right1111;
    @ViewInject(R.id.tv_a_name)
    private TextView tv_a_name;

    @ViewInject(R.id.tv_zhongchang)
    private TextView tv_zhongchang;

    @ViewInject(R.id.tsv_1)//欧
    private Texts2View tsv_1;
    @ViewInject(R.id.tsv_2)//亚
    private Texts2View tsv_2;
    @ViewInject(R.id.tsv_3)//竟
    private Texts2View tsv_3;
    @ViewInject(R.id.tsv_4)
    private Texts2View tsv_4;

    @ViewInject(R.id.tl_pre)
    private PreStartTabLayout tl_pre;
    @ViewInject(R.id.tl_pre_hidden)
    private PreStartTabLayout tl_pre_hidden;
    @ViewInject(R.id.v_tiao)
    private ImageView v_tiao;

    /**
     * Fragment now shown in fragment_pre_container; null until the first switchFragment call, and
     * compared by reference so re-selecting the same tab does nothing.
     */
    private BaseFragment currentFragment;
    private FragmentManager mFragmentManager;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSome();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        doSome();
    }

    /**
     * Runs from both onCreate and onNewIntent, so a reused activity reloads data for the match in
     * mMatchItemModel. It then shows tab 0 again, which is skipped if that fragment is already
     * current.
     */
    private void doSome() {
        loadData(mMatchItemModel.getMatchId());
        mFragmentManager = getSupportFragmentManager();
        // Each tab layout forwards a selection to the other with setChose, so the scrolling and
        // pinned tab bars always show the same tab.
        tl_pre.setOnChangedListener(new PreStartTabLayout.OnChangedListener() {
            @Override
            public void onChose(int num) {
                switchFragment(num);
                tl_pre_hidden.setChose(num);
            }
        });
        tl_pre_hidden.setOnChangedListener(new PreStartTabLayout.OnChangedListener() {
            @Override
            public void onChose(int num) {
                switchFragment(num);
                tl_pre.setChose(num);
            }
        });
        switchFragment(0);
        tl_pre.setChose(0);
        tl_pre_hidden.setChose(0);
        // Once the scroll offset reaches the header height, the pinned tab bar appears and the
        // title changes from the tournament to the matchup. For example, with score "2-1" the
        // title is "Home 2-1 Away", and with an empty score it is "Home VS Away". Scrolling back
        // above the header restores the tournament title.
        sl_container.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (y >= getAttentionHeight()) {
                    tl_pre_hidden.setVisibility(View.VISIBLE);
                    setActivityTitle(mMatchItemModel.getHname()
                            + (TextUtils.isEmpty(score) ? " VS " : " " + score + " ") + mMatchItemModel.getAname());
                } else {
                    tl_pre_hidden.setVisibility(View.GONE);
                    setActivityTitle(mMatchItemModel.getTournaName());
                }
            }
        });
        // The bar image's drawable is expected to be a frame animation; it is started here, and
        // tapping it opens the in-play screen for the same match id and status.
        AnimationDrawable anim = (AnimationDrawable) v_tiao.getDrawable();
        if (anim != null) {
            anim.start();
        }
        v_tiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转比赛中页面
                StartedActivity.openActivity(thisActivity(), mMatchItemModel.getMatchId(),
                        getStatus());
            }
        });
    }

    /**
     * Measured height of the top header block, used as the scroll threshold; it is 0 until the
     * layout has been measured.
     */
    private int getAttentionHeight() {
        return fl_top.getMeasuredHeight();
    }

    private BaseFragment qzFragment = PreQzFragment.newInstance();
    private BaseFragment dataFragment = PreDataFragment.newInstance();
    private BaseFragment pkFragment = PrePkFragment.newInstance();

    /**
     * Maps tab index 0, 1 and 2 to the qz, data and pk fragments, creating one if its field is
     * null. Any other index is ignored.
     */
    private void switchFragment(int num) {
        switch (num) {
            case 0:
                if (qzFragment == null) {
                    qzFragment = PreQzFragment.newInstance();
                }
                switchFragment(qzFragment);
                break;
            case 1:
                if (dataFragment == null) {
                    dataFragment = PreDataFragment.newInstance();
                }
                switchFragment(dataFragment);
                break;
            case 2:
                if (pkFragment == null) {
                    pkFragment = PrePkFragment.newInstance();
                }
                switchFragment(pkFragment);
                break;
        }
    }

    /**
     * Adds the target the first time it is shown and only shows it after that, hiding the current
     * fragment in the same transaction. Fragments are never removed, so their views and loaded
     * data survive tab changes.
     */
    private void switchFragment(BaseFragment to) {
        if (to != currentFragment) {
            if (!to.isAdded()) {
                if (currentFragment != null) {
                    mFragmentManager.beginTransaction().hide(currentFragment).add(R.id.fragment_pre_container, to).commit();
                } else {
                    mFragmentManager.beginTransaction().add(R.id.fragment_pre_container, to).commit();
                }
            } else {
                if (currentFragment != null) {
                    mFragmentManager.beginTransaction().hide(currentFragment).show(to).commit();
                } else {
                    mFragmentManager.beginTransaction().show(to).commit();
                }
            }
            currentFragment = to;
        }
    }

    /**
     * Shows the loading dialog, then posts the score_board request. On success, the model's team
     * names, ids and tournament are copied into mMatchItemModel, so later scroll titles and
     * navigation use the server values. initView is called even when parsing returns null, and it
     * then leaves the header unchanged.
     */
    private void loadData(String matchid) {
        getLoadingDialogManager().showLoadingDialog();

        HttpClient.post(HttpParamsUtil.score_board(matchid), new HttpCommonCallBackListener(thisActivity()) {
            @Override
            public void onSuccess(HttpResult result) {
                ScoreBoardModel model = ScoreBoardModel.parseData(result.getDataAsString());
                if (model != null) {
                    ScoreBoardModel.Match match = model.getMatch();
                    if (match != null) {
                        mMatchItemModel.setHname(match.getHen());
                        mMatchItemModel.setHid(match.getHid());
                        mMatchItemModel.setAname(match.getAen());
                        mMatchItemModel.setAid(match.getAid());
                        mMatchItemModel.setTournaName(match.getTournament());
                        setActivityTitle(match.getTournament());
                    }
                }
                initView(model);
                getLoadingDialogManager().closeLoadingDialog();
            }
        });
    }

    /**
     * Fills the header from the parsed match; nothing changes if the model or its match is null.
     */
    private void initView(ScoreBoardModel model) {
        if (model != null) {
            ScoreBoardModel.Match match = model.getMatch();
            if (match != null) {
                setActivityTitle(match.getTournament());
                x.image().bind(iv_left, ImageUrlUtil.getTeamIconUrl(match.getHid()), homeIconOptions);
                x.image().bind(iv_right1111, ImageUrlUtil.getTeamIconUrl(match.getAid()), awayIconOptions);
                // The team id, season id and tournament id are joined with the "V587" separator,
                // and mTeamIconClickListener splits them back out when the icon is tapped.
                iv_left.setTag(R.id.tag,
                        match.getHid() + "V587" + match.getSeasonid() + "V587" + match.getTournamentid());
                iv_right1111.setTag(R.id.tag,
                        match.getAid() + "V587" + match.getSeasonid() + "V587" + match.getTournamentid());
                iv_left.setOnClickListener(mTeamIconClickListener);
                iv_right1111.setOnClickListener(mTeamIconClickListener);

                // Status 0 shows kickoff time and date. Any other status hides the time and reuses
                // the date view at 18sp to show the score.
                if (getStatus() == 0) {
                    tv_time.setText(match.getTime());
                    tv_date.setText(match.getDate());
                } else {
                    tv_time.setVisibility(View.GONE);
                    tv_date.setText(score);
                    tv_date.setTextSize(18.0f);
                }

                // Team names carry their rank in brackets. deal drops an empty rank, so
                // "Arsenal[]" becomes "Arsenal", while a rank of 3 gives "Arsenal[3]".
                tv_h_name.setText(deal(String.format("%s[%s]", match.getHen(), match.getHrank())));
                tv_a_name.setText(deal(String.format("%s[%s]", match.getAen(), match.getArank())));

                tv_zhongchang.setText(match.getPlace());
                JsonArray odds = model.getOdds();
                // Odds are filled only when there are exactly two arrays. The first needs six
                // values, three for the first row and three for the second. The second needs
                // seven: three values, a label suffix at index 3, and three more values. A short
                // or non-string entry throws, is caught here, and leaves the rows already set.
                if (odds != null && odds.size() == 2) {
                    try {
                        tsv_1.setMinWidthTitle(DimenUtils.dp2px(10));
                        tsv_2.setMinWidthTitle(DimenUtils.dp2px(10));
                        tsv_3.setMinWidthTitle(DimenUtils.dp2px(10));
                        tsv_4.setMinWidthTitle(DimenUtils.dp2px(10));
                        JsonArray o_zhongchang = odds.get(0).getAsJsonArray();
                        tsv_1.setText("欧:", o_zhongchang.get(0).getAsString(), o_zhongchang.get(1).getAsString(),
                                o_zhongchang.get(2).getAsString());
                        tsv_2.setText("亚:", o_zhongchang.get(3).getAsString(), o_zhongchang.get(4).getAsString(),
                                o_zhongchang.get(5).getAsString());
                        JsonArray j_zhongchang = odds.get(1).getAsJsonArray();
                        tsv_3.setText("竟:", j_zhongchang.get(0).getAsString(), j_zhongchang.get(1).getAsString(),
                                j_zhongchang.get(2).getAsString());
                        tsv_4.setText("竟" + j_zhongchang.get(3).getAsString() + ":",
                                j_zhongchang.get(4).getAsString(), j_zhongchang.get(5).getAsString(),
                                j_zhongchang.get(6).getAsString());

                        // Highlight values are applied only when exactly four are present, one per
                        // odds row in order.
                        if (model.getMark() != null && model.getMark().size() == 4) {
                            tsv_1.setRedItem(model.getMark().get(0));
                            tsv_2.setRedItem(model.getMark().get(1));
                            tsv_3.setRedItem(model.getMark().get(2));
                            tsv_4.setRedItem(model.getMark().get(3));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Cuts the last two characters when the text contains "[]" anywhere, which for the "%s[%s]"
     * format means an empty trailing rank. Null or empty input returns "".
     */
    public String deal(String ss) {
        if (TextUtils.isEmpty(ss)) {
            return "";
        }
        if (ss.contains("[]")) {
            return ss.substring(0, ss.length() - 2);
        }
        return ss;
    }

    @Override
    protected int getContentLayoutIdUseCommonTitle() {
        return R.layout.activity_content_pre_start;
    }

    /**
     * Puts the match id and status extras; this overload passes no score.
     */
    public static void openActivity(Context context, String matchId, int status) {
        Intent intent = new Intent(context, PreStartActivity.class);
        intent.putExtra(EXTRA_MATCH_INFO, matchId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus the score extra.
     */
    public static void openActivity(Context context, String matchId, String score, int status) {
        Intent intent = new Intent(context, PreStartActivity.class);
        intent.putExtra(EXTRA_MATCH_INFO, matchId);
        intent.putExtra("score", score);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Reloads only the visible fragment, and only when the message names this activity's class.
     */
    public void onEventMainThread(ReloadMsg msg) {
        if (msg != null) {
            if (TextUtils.equals(msg.getName(), thisActivity().getClass().getName())) {
                currentFragment.reload(null);
            }
        }
    }

    /**
     * Home-side icon loading uses one placeholder for both loading and failure; awayIconOptions
     * does the same for the away side.
     */
    private ImageOptions homeIconOptions = new ImageOptions.Builder()
            .setLoadingDrawableId(R.mipmap.zhudui_logo2)
            .setFailureDrawableId(R.mipmap.zhudui_logo2).build();
    private ImageOptions awayIconOptions = new ImageOptions.Builder()
            .setLoadingDrawableId(R.mipmap.kedui_logo2)
            .setFailureDrawableId(R.mipmap.kedui_logo2).build();

    /**
     * Does nothing unless the tag splits into exactly three parts. An id that itself contains
     * "V587" yields more parts. An empty trailing id yields fewer, because String.split drops
     * trailing empty strings.
     */
    private View.OnClickListener mTeamIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tag holds teamId, seasonId and tournamentId joined by "V587"
            String tag = (String) v.getTag(R.id.tag);
            if (!TextUtils.isEmpty(tag)) {
                String[] ids = tag.split("V587");
                if (ids.length == 3) {
                    WebViewActivity.openActivity(thisActivity(),
                            WebViewActivity.getTeamUrl(ids[0], ids[1], ids[2]), "球队");
                }
            }
        }
    };
}
