/*
 * Stand-in for LoadSir's LoadService (com.kingja.loadsir), a library not served here: a small
 * replacement written from this project's callers.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.Map;

/**
 * Wraps the target view in a LoadLayout and switches between it and one callback's view.
 */
public class LoadService {

    private final LoadLayout mLoadLayout;
    private final View mContent;
    private final Map<Class<? extends Callback>, Callback> mCallbacks;
    private final Callback.OnReloadListener mOnReloadListener;
    private View mCallbackView;

    LoadService(View target, Map<Class<? extends Callback>, Callback> callbacks,
                Callback.OnReloadListener onReloadListener) {
        mContent = target;
        mCallbacks = callbacks;
        mOnReloadListener = onReloadListener;
        mLoadLayout = new LoadLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Put the LoadLayout where the target was, with the target's layout params.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(mLoadLayout, index, params);
        }
        mLoadLayout.addView(target, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public LoadLayout getLoadLayout() {
        return mLoadLayout;
    }

    /**
     * Shows the view of the registered callback of this class over the hidden content.
     */
    public void showCallback(Class<? extends Callback> callback) {
        removeCallbackView();
        mCallbackView = mCallbacks.get(callback).createView(mLoadLayout, mOnReloadListener);
        mLoadLayout.addView(mCallbackView);
        mContent.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the callback view and shows the content again.
     */
    public void showSuccess() {
        removeCallbackView();
        mContent.setVisibility(View.VISIBLE);
    }

    private void removeCallbackView() {
        if (mCallbackView != null) {
            mLoadLayout.removeView(mCallbackView);
            mCallbackView = null;
        }
    }
}
