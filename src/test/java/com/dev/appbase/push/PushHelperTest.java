/*
 * Checks that PushHelper.get() takes alias, subscribe and pause calls without throwing and still
 * reports fixed values.
 */
package com.dev.appbase.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    @Test
    public void jPushTakesEveryCallAndDoesNothing() {
        PushHelper push = PushHelper.get();
        push.setAlias("fan");
        push.doSubscribe("match-9001");
        push.pausePush();
        // Joined by colons, the expected text holds an empty registration ID and channel 1.
        assertEquals("JPushHelper::1", push.getClass().getSimpleName() + ":" + push.getRegistrationID() + ":" + push.getPushChannel());
    }
}
