/*
 * Object exposed to page JavaScript; postNotification forwards the page's uri and data to the
 * activity's handlerWebViewMsg. It holds the activity through a SoftReference, so calls return
 * null once the activity has been collected.
 */
package com.dev.appbase.ui.webview;

import android.webkit.JavascriptInterface;

import com.dev.appbase.model.common.NotProguard;

import java.lang.ref.SoftReference;

class JsBridge {

    private SoftReference<BaseWebViewActivity> mActivitySoft;

    private static final String HOST = "devapp://appapi.example/";

    JsBridge(BaseWebViewActivity activity) {
        mActivitySoft = new SoftReference<BaseWebViewActivity>(activity);
    }

    @JavascriptInterface
    @NotProguard
    public String postNotification(final String uri, final String data) {
        BaseWebViewActivity activity = mActivitySoft.get();

        return activity != null ? activity
                .handlerWebViewMsg(uri, data) : null;
    }

}
