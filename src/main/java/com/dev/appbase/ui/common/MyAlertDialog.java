/*
 * A styled alert dialog built from a fixed layout, offering either a single OK button or a
 * negative and positive pair. The constructor inflates the layout and wires all three buttons.
 * Each click first dismisses the dialog, then calls the stored listener with WHICH_POSITIVE or
 * WHICH_NEGATIVE. Builder collects the texts and listeners. Its show() picks the visible button
 * row, fills in default labels, copies the listeners into the dialog and displays it.
 */
package com.dev.appbase.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.R;

public class MyAlertDialog extends CommonDialog {

    /**
     * Values passed as which to the listeners; the single OK button also reports WHICH_POSITIVE.
     */
    public static final int WHICH_NEGATIVE = 0;
    public static final int WHICH_POSITIVE = 1;
    private TextView mPositiveView;
    private LinearLayout mBtnContainer;
    private LinearLayout mOkContainer;
    private TextView mOkView;
    private TextView mMessageView;
    private TextView mTitleView;
    private TextView mNegativeView;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;

    public MyAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.my_alert_dialog_layout);

        mTitleView = (TextView) findViewById(R.id.tv_title);
        mMessageView = (TextView) findViewById(R.id.tv_message);

        mOkContainer = (LinearLayout) findViewById(R.id.ll_ok_container);
        mOkView = (TextView) findViewById(R.id.tv_ok);
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so with no listener set a
                // click only closes it.
                dismiss();
                // The OK button shares the positive listener with the positive button of the pair.
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(MyAlertDialog.this, WHICH_POSITIVE);
                }
            }
        });

        mBtnContainer = (LinearLayout) findViewById(R.id.ll_btns_container);
        mNegativeView = (TextView) findViewById(R.id.tv_negative);
        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(MyAlertDialog.this, WHICH_NEGATIVE);
                }
            }
        });

        mPositiveView = (TextView) findViewById(R.id.tv_positive);
        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(MyAlertDialog.this, WHICH_POSITIVE);
                }
            }
        });
    }

    public static class Builder {
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mNegativeButtonText;
        private CharSequence mPositiveButtonText;
        private Context mContext;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so calling show twice opens two dialogs.
         */
        public Dialog show() {
            MyAlertDialog myAlertDialog = new MyAlertDialog(mContext);
            // A null or empty title is replaced with the default title text.
            myAlertDialog.mTitleView.setText(TextUtils.isEmpty(mTitle) ? "温馨提示" : mTitle);
            // With no message, the message view is hidden and takes up no space.
            if (TextUtils.isEmpty(mMessage)) {
                myAlertDialog.mMessageView.setVisibility(View.GONE);
            } else {
                myAlertDialog.mMessageView.setVisibility(View.VISIBLE);
                myAlertDialog.mMessageView.setText(mMessage);
            }
            // The single-button row is used only when neither a negative label nor a negative
            // listener was given. For example, setNegativeButton(null, listener) still gets the
            // pair, with the default negative label.
            if (TextUtils.isEmpty(mNegativeButtonText) && mNegativeButtonListener == null) {
                myAlertDialog.mBtnContainer.setVisibility(View.GONE);
                myAlertDialog.mOkContainer.setVisibility(View.VISIBLE);
                // In single-button mode, the positive text and listener go to the OK button, and
                // the label defaults when empty.
                myAlertDialog.mOkView.setText(TextUtils.isEmpty(mPositiveButtonText) ? "确认" : mPositiveButtonText);
                myAlertDialog.mPositiveButtonListener = mPositiveButtonListener;

            } else {
                myAlertDialog.mBtnContainer.setVisibility(View.VISIBLE);
                myAlertDialog.mOkContainer.setVisibility(View.GONE);
                myAlertDialog.mPositiveView.setText(TextUtils.isEmpty(mPositiveButtonText) ? "确认" : mPositiveButtonText);
                myAlertDialog.mPositiveButtonListener = mPositiveButtonListener;
                // An empty negative label falls back to the default, so a listener given with no
                // text still gets a labelled button.
                myAlertDialog.mNegativeView.setText(TextUtils.isEmpty(mNegativeButtonText) ? "取消" : mNegativeButtonText);
                myAlertDialog.mNegativeButtonListener = mNegativeButtonListener;
            }

            myAlertDialog.show();
            // Returned as a Dialog so the caller can dismiss it later.
            return myAlertDialog;
        }
    }
}
