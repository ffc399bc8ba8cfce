/*
 * Reads a group heading's title from a JSON object, while the base class keeps the raw data.
 */
package com.dev.appbase.ui.detail_page.model;

import org.json.JSONObject;

public class GroupModel extends Model {

    private String mTitle;

    @Override
    public void initRawData(Object rawData) {
        super.initRawData(rawData);

        // Any other raw type is still stored but leaves the title null.
        if (rawData instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) rawData;
            mTitle = jsonObject.optString("title");
        }
    }

    public String getTitle() {
        return mTitle;
    }
}
