package com.dev.appbase.util.http;

/**
 * 错误类型
 */
public enum ErrorType {
    /** 系统错误 */
    SYSTEM,
    /** 应用错误 */
    APPLICATION
}
