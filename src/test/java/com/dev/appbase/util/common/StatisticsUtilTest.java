/*
 * Sends event statistics from a BaseActivity host and checks that the event with attributes is
 * logged under the tag "devapp". The host goes through setup, pause and resume first, so the
 * activity's pause and resume callbacks have run before any event is sent.
 */
package com.dev.appbase.util.common;

import static org.junit.Assert.assertTrue;

import com.dev.appbase.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilTest {

    public static class Host extends BaseActivity {
    }

    @Test
    public void pagesAndEventsReachUMeng() {
        Host host = Robolectric.buildActivity(Host.class).setup().pause().resume().get();
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("team", "Lions");
        StatisticsUtil.eventStatistics(host, "share", attrs);
        StatisticsUtil.eventStatistics(host, "open");
        StatisticsUtil.activityPauseStatistics(host);
        // Only the attributed event is asserted; its line ends with the event name and then the
        // attribute map in braces, as HashMap prints it.
        assertTrue(ShadowLog.getLogsForTag("devapp").stream()
                .anyMatch(log -> log.msg.endsWith(" - 统计: event=share{team=Lions}")));
    }
}
