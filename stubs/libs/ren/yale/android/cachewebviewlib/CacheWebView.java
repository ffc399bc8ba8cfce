/*
 * Stand-in for CacheWebView (ren.yale.android.cachewebviewlib), a library not served here: a
 * small replacement written from this project's callers, which use it only as a WebView.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A plain WebView (no extra caching).
 */
public class CacheWebView extends WebView {

    public CacheWebView(Context context) {
        super(context);
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
