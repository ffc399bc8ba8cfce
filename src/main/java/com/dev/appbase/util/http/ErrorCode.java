/*
 * Lists the client-side error codes with the user-facing messages that callbacks put into
 * HttpResult values or failure strings, plus a lookup by numeric code.
 */
package com.dev.appbase.util.http;

public enum ErrorCode {
    /* 异常 */
    UNKNOW(-1, "异常"),
    /* 网络已断开，请检查网络设置。 */
    INTERNETERROR(100002, "网络已断开，请检查网络设置。"),
    /* 网络不给力，请稍后重试。 */
    CONNECTERROR(100003, "网络不给力，请稍后重试。"),
    /* 网络访问被取消 */
    CANCEL(100004, "网络访问被取消。"),
    /* 网络不给力，请稍后重试。code:100005 */
    JSONERROR(100005, "网络不给力，请稍后重试。 code:100005") ,
    /* des解析错误 */
    DES_ERROR(100006, "des解析错误"),
    /* rsa加密错误 */
    RSA_ERROR(100007, "rsa加密错误"),
    /* 证书错误 */
    CERT_ERROR(100008, "您的网络不安全，换个网络试试。");

    private final int mCode;
    private final String mMsg;

    ErrorCode(int code, String msg) {
        this.mCode = code;
        this.mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Linear scan over values(); an unmatched code such as 0 returns UNKNOW instead of throwing,
     * unlike the built-in valueOf(String).
     */
    public static ErrorCode valueOf(final int code) {
        ErrorCode[] codes = ErrorCode.values();
        ErrorCode result = ErrorCode.UNKNOW;
        int len = codes == null ? 0 : codes.length;
        for (int i = 0; i < len; i ++) {
            if (codes[i].mCode == code) {
                result = codes[i];
                break;
            }
        }
        return result;
    }
}
