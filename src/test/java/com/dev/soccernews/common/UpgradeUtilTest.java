/*
 * Runs the upgrade check that opening HomeActivity starts, against the server's version data. The
 * installed versionName is set through the package manager shadow before home opens. upgradeDialog
 * and find pick the upgrade dialog out of all shown dialogs by its title. The tests then check the
 * newer, forced and same-version cases.
 */
package com.dev.soccernews.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;

import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The upgrade check HomeActivity starts, against the stand-in's version.json (version 1.1).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeUtilTest {

    /** Opens home and returns the upgrade dialog, once shown. */
    private static AlertDialog upgradeDialog() throws Exception {
        // setup runs home through to resume, which starts the check.
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestServer.idleUntil(() -> find() != null);
        return find();
    }

    private static AlertDialog find() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the title is matched, so any shown dialog with that title is returned; the
            // first match wins.
            if ("温馨提示：".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The app sends its versionName (1.0 in the manifest); the stand-in forces below 1.0. */
    private static void setVersionName(String versionName) {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the package info Robolectric keeps, which the app reads back as its versionName.
        // It must run before home opens.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    private static String button(AlertDialog dialog, int which) {
        return dialog.getButton(which).getText().toString();
    }

    @Test
    public void newerVersionDownloadsOnUpgrade() throws Exception {
        AlertDialog dialog = upgradeDialog();
        // Each line of the message ends in a newline, including the last.
        assertEquals("新增滚球数据\n修复已知问题\n", shadowOf(dialog).getMessage().toString());
        assertEquals("暂不", button(dialog, AlertDialog.BUTTON_NEGATIVE));
        assertTrue(shadowOf(dialog).isCancelable());
        // Upgrade closes the dialog and queues a download. Its id comes from AppConfigAction,
        // which lets the request be read back from the DownloadManager shadow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> !dialog.isShowing());
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(AppConfigAction.getDownloadId());
        assertEquals("http://127.0.0.1/img/soccerNews-1.1.apk", shadowOf(request).getUri().toString());
        assertEquals("魔球大师", shadowOf(request).getTitle());
        assertEquals("新版本下载中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedVersionCannotBeDismissed() throws Exception {
        // 0.9 is below the forced floor, so the dialog offers only upgrade or exit and cannot be
        // cancelled.
        setVersionName("0.9");
        AlertDialog dialog = upgradeDialog();
        assertEquals("升级", button(dialog, AlertDialog.BUTTON_POSITIVE));
        assertEquals("退出", button(dialog, AlertDialog.BUTTON_NEGATIVE));
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        setVersionName("1.1");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Nothing signals that the check has finished, so the test runs the looper for a fixed 1.5
        // seconds and then checks that no dialog appeared.
        long end = System.currentTimeMillis() + 1500;
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(find());
    }
}
