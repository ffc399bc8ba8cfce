/*
 * Holds one arbitrary data object given at construction; the no-argument form leaves it null.
 */
package com.dev.appbase.ui.listview;

public class ListViewItemCommonModel {

    private Object mData;

    public ListViewItemCommonModel() {

    }

    public ListViewItemCommonModel(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }

}
