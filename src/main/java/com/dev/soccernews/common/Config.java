/*
 * Holds app-wide constants: the API base URL, which a system property can override, and a debug
 * flag.
 */
package com.dev.soccernews.common;

public class Config {

    // 接口地址 (系统属性 soccernews.base_url 可替换)
    public static final String BASE_URL = System.getProperty("soccernews.base_url", "http://203.0.113.10/api/index.php/");

    // 是否debug模式
    public static final boolean DEBUG = true;
}
