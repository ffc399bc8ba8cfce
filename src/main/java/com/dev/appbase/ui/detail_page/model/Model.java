/*
 * Base for detail-page row models; initRawData stores the source object that getRawData later
 * returns, and subclasses call it first.
 */
package com.dev.appbase.ui.detail_page.model;

public abstract class Model {

    private Object mRawData;

    public void initRawData(Object rawData) {
        mRawData = rawData;
    }

    public Object getRawData() {
        return mRawData;
    }
}
