/*
 * Holds the app's custom permission name strings as compile-time constants, so other code can use
 * them instead of repeating the literals.
 */
package com.dev.soccernews;

/**
 * 权限
 */

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.dev.soccernews.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "com.dev.soccernews.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.dev.soccernews.push.permission.MESSAGE";
        public static final String JPUSH_MESSAGE = "com.dev.soccernews.permission.JPUSH_MESSAGE";
    }
}
