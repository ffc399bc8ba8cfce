package com.dev.soccernews.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.soccernews.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for the in-play page tests: opens StartedActivity as a guide card does, taps tabs,
 * pulls to refresh, and waits for the stand-in's replies.
 */
public final class StartedPages {
    private static final List<ActivityController<StartedActivity>> OPEN = new ArrayList<>();

    private StartedPages() {
    }

    /** Opens StartedActivity with the intent a guide card builds through openActivity. */
    public static StartedActivity open(String matchId, int status) {
        Activity guide = Robolectric.buildActivity(Activity.class).get();
        StartedActivity.openActivity(guide, matchId, status);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        OPEN.add(Robolectric.buildActivity(StartedActivity.class, intent).setup());
        return OPEN.get(OPEN.size() - 1).get();
    }

    /** Destroys the opened pages, which stops their polling timers; call from @After. */
    public static void closeAll() {
        for (ActivityController<StartedActivity> c : OPEN) {
            c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Taps a tab (0 for none) and returns the one fragment left shown. */
    public static Fragment tab(StartedActivity a, int tabId) throws Exception {
        if (tabId != 0) {
            a.findViewById(tabId).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment[] shown = new Fragment[1];
        TestServer.idleUntil(() -> {
            shown[0] = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                shown[0] = f.isHidden() ? shown[0] : f;
            }
            return shown[0] != null && shown[0].getView() != null;
        });
        return shown[0];
    }

    /** Waits until the container holds count views. */
    public static ViewGroup filled(View root, int id, int count) throws Exception {
        ViewGroup group = root.findViewById(id);
        TestServer.idleUntil(() -> group.getChildCount() == count);
        return group;
    }

    /** Pulls to refresh as a user would, and waits until the view in the container is replaced. */
    public static void pull(View root, int swipeId, ViewGroup container) throws Exception {
        SwipeRefreshLayout swipe = root.findViewById(swipeId);
        View before = container.getChildAt(0);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        TestServer.idleUntil(() -> container.getChildAt(0) != before && !swipe.isRefreshing());
    }

    /** A private field of the page's own classes (a timer, a listener). */
    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
