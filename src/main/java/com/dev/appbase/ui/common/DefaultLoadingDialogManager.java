/*
 * Shows a loading ProgressDialog that is made on first use and reused afterwards, with its title
 * and message set again on every show. Closing dismisses it only while it is showing.
 */
package com.dev.appbase.ui.common;

import android.app.ProgressDialog;
import android.content.Context;

public class DefaultLoadingDialogManager implements ILoadingDialog {
    private Context mContext;
    private ProgressDialog mProgressDialog;

    public DefaultLoadingDialogManager(Context context) {
        mContext = context;
    }

    @Override
    public void showLoadingDialog() {
        // Falls back to a default title and message.
        showLoadingDialog("请稍后", "正在为您加载数据");
    }

    @Override
    public void showLoadingDialog(String title, String msg) {
        if (mProgressDialog == null) {
            // Touch-outside cancel is turned off only once, when the dialog is first made, and
            // then applies to every later show.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void closeLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
