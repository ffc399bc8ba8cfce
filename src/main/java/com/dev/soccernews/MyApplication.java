/*
 * Runs app-wide setup once at process start, but only in the process whose name equals the package
 * name, so any extra processes the app spawns skip it. The setup initializes the shared AppBase
 * helpers and registers LoadSir's error and empty callbacks as the global defaults.
 */
package com.dev.soccernews;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.dev.appbase.AppBase;
import com.dev.appbase.ui.loadsir.callback.EmptyCallback;
import com.dev.appbase.ui.loadsir.callback.ErrorCallback;
import com.dev.soccernews.common.Config;
import com.kingja.loadsir.core.LoadSir;

import java.util.List;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs in every process of the app, so this check keeps push, xUtils and LoadSir
        // from being initialized more than once.
        if (isMainProcess(this)) {
            AppBase.initApp(this);
            AppBase.initDebug(Config.DEBUG);
            // 初始化文件目录
            AppBase.initAppDirName("SoccerNews");
            // 初始化xUtils
            AppBase.initXUtils();

            // 初始化推送SDK
            AppBase.initPush();
            // 初始化友盟
            AppBase.initUM();

            LoadSir.beginBuilder()
                    .addCallback(new ErrorCallback())
                    .addCallback(new EmptyCallback())
                    .commit();
        }

    }

    /**
     * Looks for this pid in the running-process list and also requires that entry's name to equal
     * the package name. A null list makes the method return false, so setup is skipped.
     */
    private static boolean isMainProcess(Application application) {
        ActivityManager am = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
