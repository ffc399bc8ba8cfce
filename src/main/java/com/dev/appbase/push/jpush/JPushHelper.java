/*
 * PushHelper subclass in which every operation does nothing: registration, alias, account,
 * subscription, accept-time and pause/resume calls are accepted and ignored, and the activity
 * lifecycle hooks are empty. Only two methods return values: a fixed channel string and an empty
 * registration ID, so callers of this subclass never get a non-empty ID.
 */
package com.dev.appbase.push.jpush;

import android.app.Activity;

import com.dev.appbase.push.PushHelper;

/**
 * @Description 极光推送
 */

public class JPushHelper extends PushHelper {

    @Override
    public void registerPush() {

    }

    @Override
    public void unRegisterPush() {

    }

    @Override
    public String getRegistrationID() {
        return "";
    }

    @Override
    public void onStart(Activity thisActivity) {

    }

    @Override
    public void onResume(Activity thisActivity) {

    }

    @Override
    public void onPause(Activity thisActivity) {

    }

    @Override
    public void setAlias(String alias) {

    }

    @Override
    public void unsetAlias(String alias) {

    }

    @Override
    public void doSetUserAccount(String account) {

    }

    @Override
    public void doUnsetUserAccount(String account) {

    }

    @Override
    public void doSubscribe(String keyword) {

    }

    @Override
    public void doUnSubscribe(String keyword) {

    }

    @Override
    public void setAcceptTime(int startHour, int startMin,
                              int endHour, int endMin) {

    }

    @Override
    public void pausePush() {

    }

    @Override
    public void resumePush() {

    }

    @Override
    public void setPassByMsg(boolean passByMsg) {

    }

    @Override
    public String getPushChannel() {
        // Fixed channel value, the same for every call and every instance.
        return "1";
    }
}
