/*
 * Contract for ListViewAdapter rows: bindView once per row view, bindModel on every display.
 */
package com.dev.appbase.ui.listview;

import android.view.View;

public abstract class ViewHolder {

    protected abstract void bindView(View view);

    protected abstract void bindModel(Object model);
}
