/*
 * Fetches the config database zip through AppConfigDbManager.downloadNewDb, given JSON with url
 * and md5, and turns its callback into the text "success:message". A matching md5 replaces the
 * database and sets version 2; a wrong md5 reports failure and leaves the version as it was.
 */
package com.dev.appbase.util.common;

import static org.junit.Assert.assertEquals;

import com.dev.appbase.util.security.MD5;
import com.dev.soccernews.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppConfigDbManagerTest {

    private static String update(String md5) throws Exception {
        // The zip lives in the files folder, so its address comes from the API base with the API
        // path swapped for the files path.
        String url = System.getProperty("soccernews.base_url").replace("api/index.php/", "files/app_config.db.zip");
        // A one-element array lets the lambda hand back its result; idleUntil runs pending work
        // until the slot is filled.
        final String[] result = new String[1];
        AppConfigDbManager.downloadNewDb(new JSONObject().put("url", url).put("md5", md5).toString(),
                (isSuccess, msg) -> result[0] = isSuccess + ":" + msg);
        TestServer.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void downloadedZipReplacesTheDbAndItsVersion() throws Exception {
        String md5 = MD5.md5(new File("stubs/server/data/app_config.db.zip"));
        // the first download completes before anything has opened the DB
        assertEquals("true:", update(md5));
        assertEquals(2, AppConfigDbManager.getDbVersion());
        // "0123" cannot equal the zip's digest, so the check fails and version 2 stays in place.
        assertEquals("false:文件校验失败", update("0123"));
        assertEquals(2, AppConfigDbManager.getDbVersion());
        // A correct md5 after a failure succeeds again, so a failed check does not block later
        // updates.
        assertEquals("true:", update(md5));
    }
}
