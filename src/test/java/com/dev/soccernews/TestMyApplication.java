package com.dev.soccernews;

/**
 * The application the tests boot: MyApplication, with the stand-in data server started and the
 * app pointed at it before any app class reads Config.
 */
public class TestMyApplication extends MyApplication {
    static {
        TestServer.start();
    }
}
