/*
 * Dialog whose appearance comes entirely from the theme resource passed to the platform
 * constructor.
 */
package com.dev.appbase.ui.common;

import android.app.Dialog;
import android.content.Context;

import com.dev.appbase.R;

/**
 * 通用 Dialog, 使用 CommonDialog2 样式
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog2);
    }
}
