/*
 * Keeps one process-wide push implementation in a static field and declares the operations each
 * implementation supplies: registration, per-activity lifecycle hooks, aliases, accounts, topic
 * subscriptions, quiet hours and pausing. Both static methods lock the class, so concurrent first
 * calls to get build only one instance.
 */
package com.dev.appbase.push;

import android.app.Activity;

import com.dev.appbase.push.jpush.JPushHelper;

/**
 * 推送基类: init 装入 app 使用的推送实现 (JPushHelper), get 取得它 (首次调用时自动 init, 不返回 null).
 */
public abstract class PushHelper {

    private static PushHelper sHelper;

    /**
     * Always replaces the stored instance, so calling it after get discards the earlier one while
     * old references keep pointing to it.
     */
    public static synchronized void init() {
        sHelper = new JPushHelper();
    }

    public static synchronized PushHelper get() {
        if (sHelper == null) {
            init();
        }
        return sHelper;
    }

    public abstract void registerPush();

    public abstract void unRegisterPush();

    public abstract String getRegistrationID();

    public abstract void onStart(Activity thisActivity);

    public abstract void onResume(Activity thisActivity);

    public abstract void onPause(Activity thisActivity);

    public abstract void setAlias(String alias);

    public abstract void unsetAlias(String alias);

    public abstract void doSetUserAccount(String account);

    public abstract void doUnsetUserAccount(String account);

    public abstract void doSubscribe(String keyword);

    public abstract void doUnSubscribe(String keyword);

    public abstract void setAcceptTime(int startHour, int startMin, int endHour, int endMin);

    public abstract void pausePush();

    public abstract void resumePush();

    public abstract void setPassByMsg(boolean passByMsg);

    public abstract String getPushChannel();
}
