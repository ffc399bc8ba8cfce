/*
 * Mutable pair of a data object and an int type code, both set by the constructor and replaceable
 * through setters.
 */
package com.dev.appbase.ui.listview;

public class ListViewItemData {

    //具体数据
    private Object mDataObj;
    //数据类型
    private int mDataType;

    public ListViewItemData(Object dataObj, int dataType) {
        mDataObj = dataObj;
        mDataType = dataType;
    }

    public Object getDataObj() {
        return mDataObj;
    }

    public void setDataObj(Object dataObj) {
        this.mDataObj = dataObj;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }
}
