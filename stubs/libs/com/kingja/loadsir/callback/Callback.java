/*
 * Stand-in for LoadSir's Callback (com.kingja.loadsir), a library not served here: a small
 * replacement written from this project's callers (BaseFragment, MyApplication, EmptyCallback,
 * ErrorCallback), with only the members they use.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One state view (error, empty, ...) that LoadService can show over the content.
 */
public abstract class Callback {

    /**
     * @return the layout id of this state's view
     */
    protected abstract int onCreateView();

    /**
     * Called on a tap on the state view; return true to stop the reload listener being called.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * Inflates this state's view for parent; a tap asks onReloadEvent first and calls listener
     * only when that returns false.
     */
    public View createView(ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(v.getContext(), v) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return view;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
