/*
 * Button row model taking its label from "text" and its id from "car_id" of a JSON object.
 */
package com.dev.appbase.ui.detail_page.model;

import org.json.JSONObject;

public class ReportButtonModel extends Model {

    private String mText;

    private String mId;

    public ReportButtonModel() {
    }

    @Override
    public void initRawData(Object rawData) {
        super.initRawData(rawData);

        // rawData must be a non-null JSONObject; any other type throws ClassCastException here,
        // and null fails on the next line.
        JSONObject jsonObject = (JSONObject) rawData;
        mText = jsonObject.optString("text");
        mId = jsonObject.optString("car_id");
    }

    public String getText() {
        return mText;
    }

    public String getId() {
        return mId;
    }
}
