/*
 * Inflates the option layout once in the constructor and keeps its two text views, so setData only
 * writes the label and odds strings.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

/**
 * One option of a GqPointPkView row: its label and its odds.
 */
public class GqPointPkItemView extends LinearLayout {
    private TextView mLabel;
    private TextView mValue;

    /**
     * Only this code constructor exists, so the view is built in code and not inflated from XML.
     */
    public GqPointPkItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_gp_point_pk_item, this);
        mLabel = (TextView) findViewById(R.id.tv_label);
        mValue = (TextView) findViewById(R.id.tv_value);
    }

    public void setData(String label, String value) {
        mLabel.setText(label);
        mValue.setText(value);
    }
}
