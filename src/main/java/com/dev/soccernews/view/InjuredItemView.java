/*
 * Displays one injured-player row with a name, type, reason and score. initView inflates the row
 * layout, keeps the four text views and puts the divider line on a software layer. setData copies
 * the bean's four strings into the row and hides the score cell without collapsing it when the
 * score is empty.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;
import com.dev.soccernews.model.detail.PreDataModel;

public class InjuredItemView extends LinearLayout {
    private TextView mName;
    private TextView mType;
    private TextView mReason;
    private TextView mScore;

    public InjuredItemView(Context context) {
        this(context,null);
    }

    public InjuredItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_st_item,this);
        mName= (TextView) findViewById(R.id.tv_name);
        mType= (TextView) findViewById(R.id.tv_2);
        mReason= (TextView) findViewById(R.id.tv_3);
        mScore= (TextView) findViewById(R.id.tv_4);
        // Switches the v_line view to software rendering instead of hardware rendering.
        findViewById(R.id.v_line).setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * A null model is ignored, so the row keeps whatever text it showed before.
     */
    public void setData(PreDataModel.PlayerInjured.HBean model){
        if(model!=null){
            mName.setText(model.getName());
            mType.setText(model.getType());
            mReason.setText(model.getReason());
            mScore.setText(model.getScore());
            boolean noScore= TextUtils.isEmpty(model.getScore());
            // INVISIBLE rather than GONE keeps the score column's width so rows stay aligned.
            mScore.setVisibility(noScore?INVISIBLE:VISIBLE);
        }
    }
}
