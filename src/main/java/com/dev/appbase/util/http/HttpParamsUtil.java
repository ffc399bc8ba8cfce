/*
 * Builds the RequestParams that API calls share: device, app-version and push identifiers, the
 * network type and OS details as parameters, and a User-Agent header derived from the platform's
 * http.agent property.
 */
package com.dev.appbase.util.http;

import android.os.Build;

import com.dev.appbase.push.PushHelper;
import com.dev.appbase.util.system.SystemUtil;

import org.xutils.http.RequestParams;

public class HttpParamsUtil {
    private static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        StringBuilder sb = new StringBuilder();
        int length = userAgent == null ? 0 : userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);

            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        // Replaces everything before the first space with "dev/" plus the version name. An agent
        // with no space is kept as it is, and a null property yields an empty string.
        int index = sb.indexOf(" ");
        if (index >= 0) {
            sb.replace(0, index, "dev/" + SystemUtil.getVersionName());
        }
        return sb.toString();
    }

    public static RequestParams getRequestParams(String url) {
        RequestParams params = new RequestParams(url);
        // 设备平台
        params.addParameter("platform", "ANDROID");
        params.addParameter("uuid", SystemUtil.getIMEI());
        params.addParameter("version", SystemUtil.getVersionName());
        params.addParameter("push_device_id", PushHelper.get().getRegistrationID());
        params.addParameter("push_channel", PushHelper.get().getPushChannel());
        /* 当前网络类型 */
        params.addParameter("edge", SystemUtil.checkNetworkType());
        // Packed as model, SDK level and release, joined by commas.
        params.addParameter("os_version", Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE);
        /** 设置网络请求UserAgent */
        params.setHeader("User-Agent", getUserAgent());
        return params;
    }
}
