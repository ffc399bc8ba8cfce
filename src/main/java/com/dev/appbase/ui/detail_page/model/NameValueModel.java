/*
 * Label and value row model, filled either by its constructors or by initRawData from a JSON
 * object with name, value and value_color keys. The colour is an int in which 0 means unset.
 */
package com.dev.appbase.ui.detail_page.model;

import com.dev.appbase.R;
import com.dev.appbase.util.common.ResourceUtils;

import org.json.JSONObject;

public class NameValueModel extends Model {

    private String mName;

    private String mValue;

    /**
     * Stays 0 with the two-argument constructor, which getValueTextColor turns into grey.
     */
    private int mValueTextColor;

    public NameValueModel() {
    }

    public NameValueModel(String name, String value) {
        this.mName = name;
        this.mValue = value;
    }

    public NameValueModel(String name, String value, int valueTextColor) {
        this.mName = name;
        this.mValue = value;
        this.mValueTextColor = valueTextColor;
    }

    @Override
    public void initRawData(Object rawData) {
        super.initRawData(rawData);

        if (rawData instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) rawData;
            mName = jsonObject.optString("name");
            mValue = jsonObject.optString("value");
            // optInt gives 0 when value_color is absent or not a number, so the grey default then
            // applies.
            mValueTextColor = jsonObject.optInt("value_color");
        }
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public int getValueTextColor() {
        // 0 doubles as "no colour", so an explicit 0 (fully transparent) also renders grey; any
        // non-zero colour is returned as is.
        if (mValueTextColor == 0) {
            return ResourceUtils.getColor(R.color.gray);
        } else {
            return mValueTextColor;
        }
    }
}
