/*
 * Keeps two app-wide values in the base library's preference store: the version name seen at the
 * last launch, and the DownloadManager id of the upgrade download, which UpgradeUtil records via
 * setDownloadId.
 */
package com.dev.soccernews.common;

import com.dev.appbase.util.storage.SharedPreferences;
import com.dev.appbase.util.system.SystemUtil;

public class AppConfigAction {
    private static String SHARED_KEY_LAUNCHED_VERSION = "shared_key_launched_version";
    private static String SHARED_KEY_UPGRADE_DOWNLOAD_ID = "shared_key_upgrade_download_id";

    private AppConfigAction() {
    }

    /**
     * 判断是否是第一次启动应用
     */
    public static boolean isFirstLaunch() {
        boolean isFirstLaunch = false;
        String lastVersion = SharedPreferences.getString(SHARED_KEY_LAUNCHED_VERSION);
        String currentVersion = SystemUtil.getVersionName();
        // True once for each new version name, because the current name is saved right away.
        // Example: stored "1.0", current "1.1" gives true and stores "1.1", so the next call gives
        // false.
        if (!lastVersion.equals(currentVersion)) {
            isFirstLaunch = true;
            SharedPreferences.putString(SHARED_KEY_LAUNCHED_VERSION, currentVersion);
        }
        return isFirstLaunch;
    }

    public static void setDownloadId(long id) {
        SharedPreferences.putLong(SHARED_KEY_UPGRADE_DOWNLOAD_ID, id);
    }

    public static long getDownloadId() {
        // Returns -1 when no download id has been stored.
        return SharedPreferences.getLong(SHARED_KEY_UPGRADE_DOWNLOAD_ID, -1L);
    }
}
