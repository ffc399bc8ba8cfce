/*
 * Static registry of live BaseActivity instances in creation order. BaseActivity.onCreate adds
 * each instance and onDestroy removes it, so the list holds activities not yet destroyed. Queries
 * scan it for a class, a home activity or a foreground one, while finishAll and
 * finishRemainHomeActivity finish entries in bulk.
 */
package com.dev.appbase.ui.base;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Activity管理类
 */

public class ActivityCollector {

    /**
     * Ordered by addActivity calls, so the last entry is the most recently created activity still
     * registered.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();

    public static void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    /**
     * Package-private, so only this package, as in BaseActivity.onDestroy, can unregister
     * activities.
     */
    static void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    /**
     * finish() does not remove the activity here; removal happens later in onDestroy, so finishing
     * inside this loop does not modify the list being iterated.
     */
    public static void finishAll() {
        for (BaseActivity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static boolean hasActivity(BaseActivity activity) {
        return activities.contains(activity);
    }

    public static boolean hasActivity(Class<? extends BaseActivity> activityClazz) {
        boolean hasActivity = false;
        for (BaseActivity activity : activities) {
            // Exact class match: an instance of a subclass of activityClazz does not count.
            if (activity.getClass() == activityClazz) {
                hasActivity = true;
                break;
            }
        }

        return hasActivity;
    }

    public static boolean hasHomeActivity() {
        boolean hasHomeActivity = false;
        for (BaseActivity activity : activities) {
            if (activity.isHomeActivity()) {
                hasHomeActivity = true;
                break;
            }
        }
        return hasHomeActivity;
    }

    /**
     * Returns the first registered activity whose isHomeActivity() is true, or null if there is
     * none.
     */
    public static BaseActivity getHomeActivity() {
        BaseActivity home = null;
        for (BaseActivity activity : activities) {
            if (activity.isHomeActivity()) {
                home = activity;
                break;
            }
        }
        return home;
    }

    public static BaseActivity getLastActivity() {
        BaseActivity activity = null;
        if (!activities.isEmpty()) {
            activity = activities.get(activities.size()-1);
        }
        return activity;
    }

    /**
     * Keeps every home activity open, even if several are registered.
     */
    public static void finishRemainHomeActivity() {
        for (BaseActivity activity : activities) {
            if (!activity.isHomeActivity() &&
                    !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * True if any registered activity is between onResume and onPause, as tracked by
     * BaseActivity.isForeground.
     */
    public static boolean isUserSee() {
        boolean isUserSee = false;
        for (BaseActivity activity : activities) {
            if (activity.isForeground()) {
                isUserSee = true;
                break;
            }
        }

        return isUserSee;
    }

}
