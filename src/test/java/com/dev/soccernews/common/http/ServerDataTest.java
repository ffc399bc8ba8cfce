package com.dev.soccernews.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dev.appbase.util.http.HttpClient;
import com.dev.appbase.util.http.HttpResult;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.common.Config;
import com.dev.soccernews.model.prestart.ScoreBoardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;

/**
 * Requests sent the way the screens send them (HttpParamsUtil + HttpClient) reach the stand-in data
 * server and come back as the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

    @Test
    public void scoreBoardOfStoredMatchParses() throws Exception {
        assertEquals(System.getProperty("soccernews.base_url"), Config.BASE_URL);
        Object[] reply = post(HttpParamsUtil.score_board("9002"));
        assertNull(reply[0]);
        ScoreBoardModel model = ScoreBoardModel.parseData(((HttpResult) reply[1]).getDataAsString());
        assertEquals("9002", model.getMatch().getMatchid());
        assertEquals("利物浦", model.getMatch().getHen());
        assertEquals(2, model.getOdds().size());
        assertEquals(4, model.getMark().size());
    }

    /** Posts and runs the main looper until a callback arrives: {error type or null, result}. */
    private static Object[] post(RequestParams params) throws Exception {
        final Object[] reply = new Object[2];
        HttpClient.post(params, TestServer.into(reply));
        TestServer.idleUntil(() -> reply[1] != null);
        return reply;
    }
}
