/*
 * Keeps one lazily opened handle to the app config database and can replace the database file with
 * a downloaded copy. getAppConfigDb builds and opens the shared DbUtil on first use under a class
 * lock, and later callers reuse it. downloadNewDb reads a url and md5 from JSON, downloads a zip
 * into the download directory and unzips it there. It then closes the current handle, copies the
 * extracted database into the database directory and reopens it before reporting to the callback.
 * getDbVersion reads the version row from whichever handle is current.
 */
package com.dev.appbase.util.common;

import android.text.TextUtils;

import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpFileCallBackListener;
import com.dev.appbase.util.storage.DbUtil;
import com.dev.appbase.util.storage.FileUtil;
import com.dev.appbase.util.system.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.http.RequestParams;

public class AppConfigDbManager {

    public static final String APP_CONFIG_DB = "app_config.db";
    /**
     * Shared handle; volatile so the unsynchronized null check in getAppConfigDb sees a fully
     * assigned instance written by another thread.
     */
    private static volatile DbUtil mAppConfigDb;

    /**
     * Name of the downloaded archive, app_config.db.zip, saved under the download directory.
     */
    public static final String DOWNLOAD_DB_FILE = APP_CONFIG_DB + ".zip";

    /**
     * 获取 appConfig 实例
     */
    public static DbUtil getAppConfigDb() {
        if (mAppConfigDb == null) {
            synchronized (AppConfigDbManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // opening the database twice.
                if (mAppConfigDb == null) {
                    // app config 数据库的默认版本号
                    mAppConfigDb = new DbUtil(APP_CONFIG_DB, new DbUtil.OnDbInfoAndUpgradeCallBack() {
                        @Override
                        public int getDbVersion() {
                            return 1;
                        }

                        @Override
                        public File getDbDir() {
                            return FileUtil.getAppConfigDbDir();
                        }

                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        }
                    });
                    // On a failed open the field is cleared before throwing, so a later call tries
                    // a fresh open instead of returning a handle that never opened.
                    if (!mAppConfigDb.openDB()) {
                        mAppConfigDb = null;
                        throw new RuntimeException("看这里：：：DbUtils open failed");
                    }
                }
            }
        }

        return mAppConfigDb;
    }

    /**
     * 关闭 app config db
     */
    public static void closeDb() {
        // Only closes; the field stays set, so the next getAppConfigDb returns this same instance.
        if (mAppConfigDb != null) {
            mAppConfigDb.closeDB();
        }
    }


    /**
     * 获取当前使用的app_config.db 的版本
     */
    public static long getDbVersion() {
        // May throw RuntimeException if the database cannot be opened; -1 is returned when
        // findFirst yields no row.
        DbVersion version = AppConfigDbManager.getAppConfigDb().findFirst(DbVersion.class, "");
        if (version != null) {
            Log.mainLog.i("当前使用的app_config.db 的版本是："+version.getVersion());
            return version.getVersion();
        }
        return -1;
    }

    /**
     * 下载app_config.db zip文件并解析覆盖
     */
    public static void downloadNewDb(String json, final DownloadDbAndUpdateCompleteCallBack callBack) {
        try {
            JSONObject object = new JSONObject(json);
            // optString returns an empty string for absent keys, so the isEmpty checks below also
            // reject JSON that lacks url or md5.
            String md5 = object.optString("md5");
            String url = object.optString("url");

            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {

                RequestParams params = new RequestParams(url);
                // The archive is extracted into this same download directory, which is where the
                // copy step later looks for app_config.db.
                params.setSaveFilePath(FileUtil.getDownloadDir().getAbsolutePath() + File.separator + DOWNLOAD_DB_FILE);

                // The finished zip is checked against md5: onSuccess comes only when it matches,
                // and a failed download or a mismatch reaches onFailure.
                HttpClient.download(params, true, md5, new HttpFileCallBackListener() {
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }

                    @Override
                    public void onSuccess(final File result) {
                        FileUtil.unZipFile(result, FileUtil.getDownloadDir().getAbsolutePath(), true, new FileUtil.FileUtilCallBack() {
                            @Override
                            public void onResult(boolean isSuccess, String msg) {
                                if (isSuccess) {

                                    // 如果解析成功，先关闭本地的正在使用的db
                                    // 然后把解析出来的db文件复制到db目录
                                    closeDb();
                                    mAppConfigDb = null;
                                    FileUtil.copy(APP_CONFIG_DB, FileUtil.getDownloadDir().getAbsolutePath(), FileUtil.getAppConfigDbDir().getAbsolutePath());
                                    // Reopens at once; if the copied file cannot be opened this
                                    // throws RuntimeException and the callback below is not
                                    // reached.
                                    getAppConfigDb();
                                }
                                // On success the callback runs after the swap; otherwise it gets
                                // false with the unzip message. A null callback is allowed on
                                // every path.
                                if (callBack != null)
                                    callBack.onCompleted(isSuccess, msg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callBack != null)
                            callBack.onCompleted(false, msg);
                    }
                });
            } else {
                if (callBack != null)
                    callBack.onCompleted(false, "app_config 碎片信息有误");
            }
        } catch (JSONException e) {
            // Malformed JSON reports the same message as missing fields.
            e.printStackTrace();
            if (callBack != null)
                callBack.onCompleted(false, "app_config 碎片信息有误");
        }
    }

    public interface DownloadDbAndUpdateCompleteCallBack {
        void onCompleted(boolean isSuccess, String msg);
    }

}
