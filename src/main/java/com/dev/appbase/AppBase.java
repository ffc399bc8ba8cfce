/*
 * Holds app-wide static setup. initApp must run first, because app() reads the Application it
 * stores, and initXUtils and initUM both call app(). initDebug should come before initXUtils,
 * since the xUtils debug flag is copied only when initXUtils runs. getAppDirName throws until
 * initAppDirName has stored a name, and initPush hands off to PushHelper for registration.
 */
package com.dev.appbase;

import android.app.Application;
import android.text.TextUtils;

import com.dev.appbase.push.PushHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.SoftReference;

import org.xutils.x;

/**
 * @Description App基础Manager
 */

public class AppBase {

    private static boolean mIsDebug = true;

    /**
     * Held softly, so app() rebuilds it from xUtils if the referent is ever cleared.
     */
    private static SoftReference<Application> mApplication;
    private static String appDirName;

    public static boolean isDebug() {
        return mIsDebug;
    }

    public static void initApp(Application app) {
        mApplication = new SoftReference<>(app);

        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void initDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }

    public static void initXUtils() {
        x.Ext.init(app());
        x.Ext.setDebug(isDebug()); // 是否输出debug日志
    }

    public static Application app() {
        Application application = mApplication.get();
        // When the reference was cleared, fall back to the Application held by xUtils, so recovery
        // depends on initXUtils having run; if that also yields null, throw.
        if (application == null) {
            application = x.app();
            if (application != null) {
                mApplication = new SoftReference<>(application);
            } else {
                throw new RuntimeException("无法获取Application Context");
            }
        }
        return application;
    }

    /**
     * 获取存储文件夹名
     */
    public static String getAppDirName() {
        // TextUtils.isEmpty treats a null name and a zero-length name alike, so both throw.
        if (TextUtils.isEmpty(appDirName)) {
            throw new RuntimeException("请初始化AppDirName");
        }
        return appDirName;
    }

    public static void initAppDirName(String appDirName) {
        AppBase.appDirName = appDirName;
    }

    public static void initPush() {
        PushHelper.init();
        PushHelper.get().registerPush();
    }

    public static void initUM() {
        UMConfigure.init(app(), UMConfigure.DEVICE_TYPE_PHONE, "");
        //开启日志
        UMConfigure.setLogEnabled(true);
        //使用安全模式。
        UMConfigure.setEncryptEnabled(true);
    }
}
