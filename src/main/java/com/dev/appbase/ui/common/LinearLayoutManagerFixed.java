package com.dev.appbase.ui.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that swallows RecyclerView's "Inconsistency detected"
 * IndexOutOfBoundsException, thrown when the data changes during a layout pass.
 */
public class LinearLayoutManagerFixed extends LinearLayoutManager {

    public LinearLayoutManagerFixed(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
