/*
 * Exercises HttpClient's get, post and download against TestServer. TestServer.into writes each
 * reply into a two-slot array, with the error type in slot 0 and the HttpResult in slot 1, and
 * idleUntil runs pending work until the slot is filled. Every failure here is expected as a SYSTEM
 * error whose code and message match one ErrorCode: a reply that is not the JSON envelope, a
 * cancelled call, a stopped server and no network. Downloads report the file only after an MD5
 * check, and a last test covers JsonUtil's conversion into a Gson-annotated model.
 */
package com.dev.appbase.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dev.appbase.util.json.JsonUtil;
import com.dev.soccernews.TestServer;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

/** HttpClient against the stand-in server: the envelope, each failure's code, MD5-checked downloads. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private static final String API = System.getProperty("soccernews.base_url");
    /**
     * The static files sit beside the API script, so their base comes from swapping that path
     * segment.
     */
    private static final String FILES = API.replace("api/index.php/", "files/");

    @Test
    public void getReadsEnvelopeAndFailuresMapToErrorCodes() throws Exception {
        Object[] ok = new Object[2];
        HttpClient.get(new RequestParams(API + "Betradar_public/check_version?version=1.0"), TestServer.into(ok));
        Object[] notJson = new Object[2];
        // A static file is fetched instead of an API reply, and it ends in JSONERROR.
        HttpClient.get(new RequestParams(FILES + "tournaments.json"), TestServer.into(notJson));
        Object[] cancelled = new Object[2];
        // cancel runs right after post returns, before the reply can arrive, and the call reports
        // CANCEL.
        HttpClient.post(new RequestParams(API + "Betradar_public/check_version"), TestServer.into(cancelled)).cancel();
        TestServer.idleUntil(() -> ok[1] != null && notJson[1] != null && cancelled[1] != null);
        assertNull(ok[0]);
        assertEquals("ok", ((HttpResult) ok[1]).getMsg());
        assertEquals(1, ((HttpResult) ok[1]).getDataAsJSONObject().getInt("hasNewVersion"));
        assertFailure(ErrorCode.JSONERROR, notJson);
        assertFailure(ErrorCode.CANCEL, cancelled);

        // With the server stopped the request cannot connect; the finally block restarts it
        // whatever happens, so later requests still reach it.
        TestServer.setRunning(false);
        Object[] down = new Object[2];
        try {
            HttpClient.post(new RequestParams(API + "Betradar_public/check_version"), TestServer.into(down));
            TestServer.idleUntil(() -> down[1] != null);
        } finally {
            TestServer.setRunning(true);
        }
        assertFailure(ErrorCode.CONNECTERROR, down);

        // With no active network, post sends nothing, returns null and calls back at once, which
        // is why no idleUntil comes before the assertion.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Object[] offline = new Object[2];
        assertNull(HttpClient.post(new RequestParams(API), TestServer.into(offline)));
        assertFailure(ErrorCode.INTERNETERROR, offline);
    }

    @Test
    public void downloadSavesFileOnlyWhenMd5Matches() throws Exception {
        byte[] bytes = Files.readAllBytes(new File("stubs/server/data/version.json").toPath());
        // %032x keeps leading zeros, giving the 32-digit hex form that download compares against.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        File dir = Files.createTempDirectory("download").toFile();
        Object[] ok = download(new File(dir, "a.json"), md5);
        assertEquals(new String(bytes), new String(Files.readAllBytes(((File) ok[0]).toPath())));
        // The first hex digit is replaced with 0, and this digest is expected to fail the check,
        // putting the failure message in slot 1.
        assertEquals("文件校验失败", download(new File(dir, "b.json"), "0" + md5.substring(1))[1]);
    }

    /** A model as a caller declares one for JsonUtil.hashMap2Model. */
    public static class Team {
        /**
         * The SerializedName keys must match the JSON keys, since hashMap2Model maps by them.
         */
        @SerializedName("name")
        String name;
        @SerializedName("rank")
        int rank;
        @SerializedName("tags")
        List<String> tags;
    }

    @Test
    public void successResultAndJsonConversionsKeepWhatTheyRead() throws Exception {
        assertTrue(HttpResult.createSuccessResult("ok", null).isSuccess());
        // Nested JSON arrays come back as nested lists, printed here with their brackets.
        assertEquals("[[1, 2], 3]", JsonUtil.parse2HashMapOrArrayList(new JSONArray("[[1,2],3]")).toString());
        Object map = JsonUtil.parse2HashMapOrArrayList(new JSONObject("{name:'利物浦',tags:['主场','强攻']}"));
        // rank is absent from the JSON and keeps its default 0, while the tags list converts
        // element by element.
        Team team = JsonUtil.hashMap2Model((HashMap<String, Object>) map, Team.class);
        assertEquals("利物浦", team.name);
        assertEquals(0, team.rank);
        assertEquals("[主场, 强攻]", team.tags.toString());
    }

    /**
     * The code and message in the HttpResult are compared separately, so both must come from the
     * same ErrorCode.
     */
    private static void assertFailure(ErrorCode code, Object[] reply) {
        assertEquals(ErrorType.SYSTEM, reply[0]);
        assertEquals(code.getCode(), ((HttpResult) reply[1]).getCode());
        assertEquals(code.getMsg(), ((HttpResult) reply[1]).getMsg());
    }

    /** Downloads the data folder's version.json to the file: {saved file, failure message}. */
    private static Object[] download(File to, String md5) throws Exception {
        RequestParams params = new RequestParams(FILES + "version.json");
        // The file is saved at this path, and onSuccess reports it.
        params.setSaveFilePath(to.getPath());
        Object[] reply = new Object[2];
        HttpClient.download(params, true, md5, new HttpFileCallBackListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSuccess(File file) {
                reply[0] = file;
            }

            @Override
            public void onFailure(String errorMessage) {
                reply[1] = errorMessage;
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
        // The wait ends on either outcome, so a failed check returns promptly with slot 0 empty.
        TestServer.idleUntil(() -> reply[0] != null || reply[1] != null);
        return reply;
    }
}
