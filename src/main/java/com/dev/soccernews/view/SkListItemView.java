/*
 * Renders one entry of a match timeline in one of three layouts chosen by setData: a summary block
 * for half-time and full-time entries, a plain title for any other named event, and a two-sided
 * block where home and away player, time and event icon fill independently. getImgId, shared with
 * other views, maps an event type string to its drawable, and getImg adds the side effect of
 * swapping the two centre views when that type is the match start.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.model.detail.StartedModel;

/**
 *
 * Desc: 事件列表
 *
 *
 */
public class SkListItemView extends LinearLayout {
    private View mZhong1;
    private View mZhong2;
    private View mContainer1;
    private View mContainer2;
    private View mContainer3;

    private TextView mTitle;
    private TextView mTitles;
    private TextView mLeft;
    private TextView mRight;
    private TextView mH1;
    private TextView mH2;

    private TextView mA1;
    private TextView mA2;
    private ImageView mIvh;
    private ImageView mIva;


    public SkListItemView(Context context) {
        this(context, null);
    }

    /**
     * This constructor calls the two-argument super directly, so no default style attribute is
     * passed, and it is the one that inflates and binds the views.
     */
    public SkListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_sk_list_item, this);

        mContainer1 = findViewById(R.id.rl_1);
        mContainer2 = findViewById(R.id.ll_2);
        mContainer3 = findViewById(R.id.ll_3);
        mZhong1 = findViewById(R.id.ll_zhong1);
        mZhong2 = findViewById(R.id.ll_zhong2);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitles = (TextView) findViewById(R.id.tv_titles);
        mLeft = (TextView) findViewById(R.id.tv_left);
        mRight = (TextView) findViewById(R.id.tv_right);
        mH1 = (TextView) findViewById(R.id.tv_h1);
        mH2 = (TextView) findViewById(R.id.tv_h2);
        mA1 = (TextView) findViewById(R.id.tv_a1);
        mA2 = (TextView) findViewById(R.id.tv_a2);
        mIvh = (ImageView) findViewById(R.id.iv_h1);
        mIva = (ImageView) findViewById(R.id.iv_a1);
    }

    /**
     * A null entry leaves the row unchanged.
     */
    public void setData(StartedModel.SkModel.TimeLineBean.ListBean data) {
        if(data != null){
            if(!TextUtils.isEmpty(data.getEvent())){
                // The comparison uses the display labels themselves; for either label getEventName
                // falls to its default branch and returns the event unchanged.
                if("半场".equalsIgnoreCase(data.getEvent()) || "全场结束".equalsIgnoreCase(data.getEvent())){
                    mContainer1.setVisibility(VISIBLE);
                    mContainer2.setVisibility(GONE);
                    mContainer3.setVisibility(GONE);
                    mTitle.setText(getEventName(data));
                    mLeft.setText(data.getScore());
                    mRight.setText(data.getCorner());
                }else{
                    mContainer1.setVisibility(GONE);
                    mContainer2.setVisibility(GONE);
                    mContainer3.setVisibility(VISIBLE);
                    mTitles.setText(data.getEvent());
                }
            }else{
                mContainer1.setVisibility(GONE);
                mContainer2.setVisibility(VISIBLE);
                mContainer3.setVisibility(GONE);
                if(!TextUtils.isEmpty(data.getHtype())){
                    mH1.setText(data.getHplayer());
                    mH2.setText(data.getTime());
                    int img = getImg(data.getHtype());
                    // -1 marks a type getImgId does not know, and the image is then left as it
                    // was.
                    if(img != -1){
                        mIvh.setImageResource(img);
                    }
                }
                if(!TextUtils.isEmpty(data.getAtype())){
                    mA2.setText(data.getAplayer());
                    mA1.setText(data.getTime());
                    int img = getImg(data.getAtype());
                    if(img != -1){
                        mIva.setImageResource(img);
                    }
                }
            }

        }
    }

    /**
     * Only the match_started icon changes the centre views; every other type leaves mZhong1 and
     * mZhong2 as they are.
     */
    private int getImg(String type) {
        int res = getImgId(type);
        if(res == R.mipmap.sk_kaishi){
            mZhong1.setVisibility(GONE);
            mZhong2.setVisibility(VISIBLE);
        }

        return res;
    }

    /**
     * Unknown types return -1. The switch throws NullPointerException on a null type; setData only
     * calls it after an emptiness check. penalty_missed and penalty_shootout fall through to the
     * same icon.
     */
    public static int getImgId(String type){
        int res = -1;
        switch (type){
            case "substitution1"://换上：
                res = R.mipmap.sk_huanxian;
                break;
            case "substitution2"://换下：
                res = R.mipmap.sk_huangshang;
                break;
            case "score_change"://进球：
                res = R.mipmap.sk_jinqiu;
                break;
            case "corner_kick"://角球：
                res = R.mipmap.sk_jiaoqiu;
                break;
            case "yellow_card"://黄牌:
                res = R.mipmap.sk_huangp;
                break;
            case "red_card"://红牌:
                res = R.mipmap.sk_hongp;
                break;
            case  "penalty_awarded"://点球：
                res = R.mipmap.sk_dianqiu;
                break;
            case  "penalty_missed"://点球被扑：
            case "penalty_shootout":
                res = R.mipmap.sk_dianqiubj;
                break;
            case "yellow_red_card"://红黄牌:
                res = R.mipmap.sk_hbh;
                break;
            case "match_started"://开始线：
                res = R.mipmap.sk_kaishi;
                break;
        }
        return res;
    }

    private String getEventName(StartedModel.SkModel.TimeLineBean.ListBean data) {
        String event = data.getEvent();

        // Maps raw period_start and match_ended codes to the same labels setData matches; any
        // other event is returned as is.
        switch (event){
            case "period_start"://半场
                event = "半场";
                break;
            case "match_ended":
                event = "全场结束";
                break;
            default:
                event = data.getEvent();
                break;
        }

        return event;
    }
}
