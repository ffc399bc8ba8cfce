/*
 * Checks the server for a newer app version and, when there is one, asks the user to upgrade and
 * downloads the package. check posts the version request; on success it builds a dialog from the
 * returned UpgradeModel, and the upgrade button calls download. download enqueues the file with
 * the system DownloadManager and records its id through AppConfigAction, falling back to an
 * ACTION_VIEW intent if that throws. When the model marks the update as forced, refusing or
 * starting the download finishes all activities and exits the process.
 */
package com.dev.soccernews.common;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dev.appbase.ui.base.ActivityCollector;
import com.dev.appbase.ui.common.Toast;
import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpCallBackListener;
import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.soccernews.common.http.HttpParamsUtil;

import java.util.List;

import org.xutils.x;

public class UpgradeUtil {
    private static String NOTICE_TITLE = "魔球大师";
    private static String APK_NAME = "soccerNews.apk";

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization exactly once, even across threads.
     */
    private static final class Holder {
        private static final UpgradeUtil INSTANCE = new UpgradeUtil();
    }

    public static UpgradeUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The dialog is built with this context inside the response callback, so it must be able to
     * show an AlertDialog at that time.
     */
    public void check(final Context context) {
        HttpClient.post(HttpParamsUtil.checkVersion(), new HttpCallBackListener() {
            @Override
            public void onSuccess(HttpResult result) {
                final UpgradeModel model = result.getDataAsModel(UpgradeModel.class);
                // Only hasNewVersion == 1 shows a dialog; a null model or any other value does
                // nothing.
                if (null != model && model.getHasNewVersion() == 1) {
                    boolean isForce = (model.getForce() == 1); //是否强制更新
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("温馨提示：");
                    String msg = "";
                    if (null != model.getContent()) {
                        // Each line gets a trailing newline. Example: ["Fix A", "Fix B"] becomes
                        // "Fix A\nFix B\n".
                        for (int i = 0; i < model.getContent().size(); i++) {
                            msg += model.getContent().get(i) + "\n";
                        }
                    }
                    // A null or empty content list falls back to the default message.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "已有最新版本，欢迎立即下载更新.";
                    }
                    builder.setMessage(msg);
                    builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(model, context);
                        }
                    });
                    // Final copy of the flag for the listener below to capture.
                    final boolean forceExit = isForce;
                    builder.setNegativeButton(isForce ? "退出" : "暂不", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For a forced update, refusing ends the app instead of closing the
                            // dialog.
                            if (forceExit) {
                                ActivityCollector.finishAll();
                                System.exit(0);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    AlertDialog alertDialog = builder.show();
                    // Touching outside never closes the dialog; a forced one also ignores the back
                    // key, so only its two buttons can close it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    if (isForce) {
                        alertDialog.setCancelable(false);
                    }
                }
            }

            // On failure the check does nothing and shows no message.
            @Override
            public void onFailure(ErrorType type, HttpResult result) {

            }
        });
    }

    private void download(UpgradeModel model, Context context) {
        try {
            // Uses the application context from xUtils rather than the caller's context.
            DownloadManager downloadManager = (DownloadManager) x.app().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(model.getUrl()));
            // Saves into the public Downloads folder under a fixed file name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, APK_NAME);
            request.setTitle(NOTICE_TITLE);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The MIME type is derived from the URL's file extension.
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(model.getUrl())));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // The id is stored so it can be read later through getDownloadId, which returns -1
            // when nothing was stored.
            long id = downloadManager.enqueue(request);
            AppConfigAction.setDownloadId(id);
        } catch (Exception e) {
            // 下载管理器不可用时交给浏览器下载
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri downloadUri = Uri.parse(model.getUrl());
            // NEW_TASK is needed when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(downloadUri);
            context.startActivity(intent);
        }
        // Shown on both the DownloadManager path and the browser path.
        Toast.l("新版本下载中...");
        // A forced update exits right after handing off the download, so the app does not keep
        // running on the old version.
        if (model.getForce() == 1) {
            ActivityCollector.finishAll();
            System.exit(0);
        }
    }

    /**
     * Filled from the response data by getDataAsModel; hasNewVersion and force use 1 for yes, and
     * content holds the message lines.
     */
    public static class UpgradeModel {
        private int hasNewVersion;
        private String url;
        private int force;
        private List<String> content;

        public int getHasNewVersion() {
            return hasNewVersion;
        }

        public void setHasNewVersion(int hasNewVersion) {
            this.hasNewVersion = hasNewVersion;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }
}
