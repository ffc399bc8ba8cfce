/*
 * Logs through two Log instances and checks the lines written under the tag "devapp". Each line
 * names the calling thread, the file, the source position and the method; the info line ends with
 * its message, and the error line ends with "]:] " then the message and a newline, and carries the
 * exception as its throwable.
 */
package com.dev.appbase.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @Test
    public void linesNameTheCaller() {
        Log.mainLog.i("kick-off");
        Exception error = new Exception("late");
        Log.n.e("failed", error);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("devapp");
        // Both expected lines share this thread-and-file prefix, built from the running thread's
        // name.
        String where = "[ " + Thread.currentThread().getName() + ": LogTest.java:";
        // The numbers after "LogTest.java:" are the source positions of the two log calls, so
        // moving those calls within this file changes the expected text.
        assertEquals("@moon@" + where + "18 linesNameTheCaller ] - kick-off", logs.get(logs.size() - 2).msg);
        assertTrue(logs.get(logs.size() - 1).msg.endsWith(where + "20 linesNameTheCaller ]:] failed\n"));
        assertEquals(error, logs.get(logs.size() - 1).throwable);
    }
}
