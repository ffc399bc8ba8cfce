/*
 * A loading dialog that inflates a fixed layout into a styled AlertDialog. The dialog is built and
 * shown on first use, and later calls show the same instance again.
 */
package com.dev.appbase.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dev.appbase.R;

public class SoccerLoadingDialog implements ILoadingDialog {

    private Context mContext;
    private AlertDialog mProgressDialog;

    public SoccerLoadingDialog(Context context) {
        mContext = context;
    }

    @Override
    public void showLoadingDialog() {
        if (mProgressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CommonDialog2);
            View view = LayoutInflater.from(mContext).inflate(R.layout.default_dialog, null);

            builder.setView(view);
            // builder.show() builds and displays the dialog in one step, so touch-outside cancel
            // is turned off just after it appears.
            mProgressDialog = builder.show();
            mProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * Marked deprecated and empty: the title and message are ignored and no dialog is shown.
     */
    @Deprecated
    @Override
    public void showLoadingDialog(String title, String msg) {

    }

    @Override
    public void closeLoadingDialog() {
        // Does nothing if the dialog was never shown or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
