/*
 * Contract for showing a loading dialog, with or without a title and message, and closing it.
 */
package com.dev.appbase.ui.common;

public interface ILoadingDialog {
    void showLoadingDialog();

    void showLoadingDialog(String title, String msg);

    void closeLoadingDialog();
}
