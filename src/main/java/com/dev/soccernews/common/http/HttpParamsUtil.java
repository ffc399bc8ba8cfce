/*
 * Builds xUtils request parameters for each server endpoint. Every builder starts from
 * getRequestParams, which sets the URL and a shared set of device and app fields, then adds that
 * endpoint's own ids; callers hand the result to HttpClient. No builder checks its arguments, so
 * empty ids are passed on as given.
 */
package com.dev.soccernews.common.http;

import android.os.Build;

import com.dev.appbase.util.system.SystemUtil;

import org.xutils.http.RequestParams;

public class HttpParamsUtil {
    /**
     * Common fields for each request: a fixed platform, the device id, the app version name, the
     * network type, and os_version joined as model, SDK level and release with commas, for example
     * model X1, SDK 28 and release 9 give X1,28,9.
     */
    public static RequestParams getRequestParams(String url) {
        RequestParams paramsGet = new RequestParams(url);
        paramsGet.addParameter("platform", "ANDROID");
        paramsGet.addParameter("uuid", SystemUtil.getIMEI());
        // 版本号
        paramsGet.addParameter("version", SystemUtil.getVersionName());
        // 网络状态类型
        paramsGet.addParameter("edge", SystemUtil.checkNetworkType());
        // 设备型号,sdk版本,系统版本
        paramsGet.addParameter(
                "os_version",
                Build.MODEL + ","
                        + Build.VERSION.SDK_INT + ","
                        + Build.VERSION.RELEASE);
        return paramsGet;
    }

    /**
     * Both ids are sent even when empty; GuideFragment passes two empty strings for its first
     * load.
     */
    public static RequestParams guide(String tournamentid, String matchid) {
        // 获取指导页
        RequestParams params = getRequestParams(UrlUtil.guide);
        params.addParameter("tournamentid", tournamentid);
        params.addParameter("matchid", matchid);
        return params;
    }

    public static RequestParams score_board(String matchid) {
        // 获取比分板
        RequestParams params = getRequestParams(UrlUtil.score_board);
        params.addParameter("matchid", matchid);
        return params;
    }

    public static RequestParams prospects(String matchid) {
        // 获取预告
        RequestParams params = getRequestParams(UrlUtil.prospects);
        params.addParameter("matchid", matchid);
        return params;
    }

    public static RequestParams match_data(String matchId) {
        // 获取比赛数据
        RequestParams params = getRequestParams(UrlUtil.match_data);
        params.addParameter("matchid", matchId);
        return params;
    }

    /**
     * Uses the all_player URL, whose path ends in player_score rather than a name matching this
     * method.
     */
    public static RequestParams allPlayer(String matchId) {
        // 获取全部主客队球员
        RequestParams params = getRequestParams(UrlUtil.all_player);
        params.addParameter("matchid", matchId);
        return params;
    }

    public static RequestParams withHost(String matchId) {
        // 获取其他赔率
        RequestParams params = getRequestParams(UrlUtil.withHost);
        params.addParameter("matchid", matchId);
        return params;
    }

    /**
     * Posts to the tape URL; flagid carries the caller's int unchanged beside matchid.
     */
    public static RequestParams pkData(String matchId, int currentFlag) {
        // 获取pk数据
        RequestParams params = getRequestParams(UrlUtil.tape);
        params.addParameter("matchid", matchId);
        params.addParameter("flagid", currentFlag);
        return params;
    }

    public static RequestParams getMatchScore(String matchId) {
        // 获取比分
        RequestParams params = getRequestParams(UrlUtil.score);
        params.addParameter("matchid", matchId);
        return params;
    }

    public static RequestParams startedSk(String matchId) {
        // 进行时 获取实况
        RequestParams params = getRequestParams(UrlUtil.startedSk);
        params.addParameter("matchid", matchId);
        return params;
    }

    public static RequestParams startedGq(String matchId) {
        // 进行时 获取滚球
        RequestParams params = getRequestParams(UrlUtil.startedGq);
        params.addParameter("matchid", matchId);
        return params;
    }

    public static RequestParams startedZr(String matchId) {
        // 进行时 获取阵容
        RequestParams params = getRequestParams(UrlUtil.startedZr);
        params.addParameter("matchid", matchId);
        return params;
    }

    /**
     * Adds nothing beyond the common fields.
     */
    public static RequestParams checkVersion() {
        // 检查版本
        return getRequestParams(UrlUtil.checkVersion);
    }
}
