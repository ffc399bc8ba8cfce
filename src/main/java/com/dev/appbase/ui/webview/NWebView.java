/*
 * Installs its own WebChromeClient in the constructor and relays each progress callback to at most
 * one listener, passing 100 as the maximum. A later setWebChromeClient call replaces that client
 * and ends the relay.
 */
package com.dev.appbase.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that reports its loading progress (out of 100) and whether it is scrolled to the top.
 */
public class NWebView extends WebView {

    private ProgressChangedListener mProgressChangedListener;

    public NWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Checked on every callback, since progress can arrive before any listener is set
                // or after it is cleared with null.
                if (mProgressChangedListener != null) {
                    mProgressChangedListener.onProgressChanged(view, newProgress, 100);
                }
            }
        });
    }

    public boolean isOnTop() {
        return getScrollY() == 0;
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        mProgressChangedListener = listener;
    }

    public interface ProgressChangedListener {
        void onProgressChanged(WebView view, int progress, int max);
    }
}
