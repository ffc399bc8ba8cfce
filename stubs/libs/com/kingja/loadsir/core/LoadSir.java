/*
 * Stand-in for LoadSir (com.kingja.loadsir), a library not served here: a small replacement
 * written from this project's callers (BaseFragment, MyApplication), with only the members they
 * use.
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's state callbacks (class -> instance) and wraps views in a LoadService.
 */
public class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    private final Map<Class<? extends Callback>, Callback> mCallbacks = new HashMap<>();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * @param target the View to wrap
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService((View) target, mCallbacks, onReloadListener);
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> mCallbacks = new HashMap<>();

        public Builder addCallback(Callback callback) {
            mCallbacks.put(callback.getClass(), callback);
            return this;
        }

        /**
         * Makes the added callbacks those of the default LoadSir.
         */
        public void commit() {
            DEFAULT.mCallbacks.putAll(mCallbacks);
        }
    }
}
