package com.dev.soccernews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dev.appbase.util.http.ErrorType;
import com.dev.appbase.util.http.HttpCallBackListener;
import com.dev.appbase.util.http.HttpResult;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Test helper: the stand-in data server the app is pointed at (once per JVM, before Config is
 * loaded), and a wait that runs the main looper until the app has done its work.
 */
public final class TestServer {
    private static final String PROPERTY = "soccernews.base_url";
    private static final File DATA = new File("stubs/server/data");
    private static StandInServer server;

    private TestServer() {
    }

    /** Starts the server unless one is already named by the setting; call from a static block. */
    public static synchronized void start() {
        if (System.getProperty(PROPERTY) == null) {
            try {
                server = StandInServer.start(0, DATA);
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
            System.setProperty(PROPERTY, server.baseUrl());
        }
    }

    /** Takes the server down (requests fail at the transport), or brings it back on its port. */
    public static synchronized void setRunning(boolean running) throws IOException {
        if (running) {
            server = StandInServer.start(server.port(), DATA);
        } else {
            server.stop();
        }
    }

    /** Runs the main looper until done says so, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        for (int i = 0; i < 200 && !ok; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.call();
        }
        assertTrue("timed out", ok);
    }

    /** A request listener that fills reply with {error type or null, result}. */
    public static HttpCallBackListener into(final Object[] reply) {
        return new HttpCallBackListener() {
            @Override
            public void onSuccess(HttpResult result) {
                reply[1] = result;
            }

            @Override
            public void onFailure(ErrorType errorType, HttpResult result) {
                reply[0] = errorType;
                reply[1] = result;
            }
        };
    }
}
