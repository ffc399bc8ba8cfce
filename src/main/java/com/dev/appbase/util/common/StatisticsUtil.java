/*
 * Forwards activity and fragment lifecycle points and named events to MobclickAgent, and activity
 * start, resume and pause to PushHelper. Page names are class names, so each resume call needs its
 * matching pause call for an object of the same class. activityStartMain and
 * activityCreateStatistics do nothing.
 */
package com.dev.appbase.util.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dev.appbase.push.PushHelper;
import com.dev.appbase.util.system.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 功能描述: 友盟的数据统计
 */
public class StatisticsUtil {


    public static void activityStartMain(Activity splashActivity) {

    }

    public static void activityStartStatistics(Activity activity) {
        PushHelper.get().onStart(activity);
    }

    public static void activityCreateStatistics(Activity activity) {
    }

    /**
     * onPageStart/onPageEnd pairs must match: the page name is the activity class name, and
     * activityPauseStatistics ends the same name.
     */
    public static void activityResumeStatistics(Activity activity) {
        MobclickAgent.onPageStart(activity.getClass().getName());
        MobclickAgent.onResume(activity);
        PushHelper.get().onResume(activity);
    }

    public static void activityPauseStatistics(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getName());
        MobclickAgent.onPause(activity);
        PushHelper.get().onPause(activity);
    }


    /**
     * Fragments report only page start and end, without the onResume and onPause calls the
     * activity methods add.
     */
    public static void fragmentResumeStatistics(Fragment fragment) {
        MobclickAgent.onPageStart(fragment.getClass().getName());
    }

    public static void fragmentPauseStatistics(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getName());
    }

    public static void eventStatistics(Context context, String event) {
        Log.devLog.i("统计: event="+event);
        MobclickAgent.onEvent(context, event);
    }

    public static void eventStatistics(Context context, String event, HashMap<String, String> maps) {
        // The log line appends the map's toString only when maps is not null; the map itself is
        // passed through unchanged.
        Log.devLog.i("统计: event="+event + (maps == null ? "" : maps.toString()));
        MobclickAgent.onEvent(context, event, maps);
    }


    /**
     * Pairs an event id with its attribute names; the constructor and accessors are
     * package-private, so only this package creates or reads them.
     */
    public static class Event {

        String event;
        String[] attrNames;

        /**
         * @param attrNames 参数名数组
         */
        @SuppressWarnings("all")
        Event(String event, String... attrNames) {
            this.event = event;
            this.attrNames = attrNames;
        }

        String event() {
            return event;
        }

        String[] attrNames() {
            return attrNames;
        }

    }

}
