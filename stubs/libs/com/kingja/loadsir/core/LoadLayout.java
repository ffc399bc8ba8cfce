/*
 * Stand-in for LoadSir's LoadLayout (com.kingja.loadsir), a library not served here: a small
 * replacement written from this project's callers.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame LoadService puts around the target view; state views are added on top of it.
 */
public class LoadLayout extends FrameLayout {

    public LoadLayout(Context context) {
        super(context);
    }
}
