/*
 * PopupWindow that stores a type and an extra string; accept is true only when the type equals
 * IMAGE_VIEW_POPUP_WINDOW.
 */
package com.dev.appbase.ui.webview;

import android.content.Context;
import android.widget.PopupWindow;

public class WebViewPopWindow extends PopupWindow {

    private int mType;
    private String mExtra;

    private static final int IMAGE_VIEW_POPUP_WINDOW = 5;

    WebViewPopWindow(Context context, int type, String extra) {

        super(context);
        mType = type;
        mExtra = extra;
    }

    boolean accept() {
        return mType == IMAGE_VIEW_POPUP_WINDOW;
    }

}
