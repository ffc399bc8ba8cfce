/*
 * Endpoint URLs, each built once at class load by appending a fixed path to Config.BASE_URL.
 * HttpParamsUtil pairs each URL with a parameter builder. Several field names differ from their
 * paths: all_player points to player_score, tape serves the pk data builder, score goes to
 * single_match and withHost to withhost.
 */
package com.dev.soccernews.common.http;

import com.dev.soccernews.common.Config;

public class UrlUtil {

    /**
     * 检查新版本
     */
    public static final String checkVersion = Config.BASE_URL + "Betradar_public/check_version";

    /**
     * 攻略列表
     */
    public static final String guide = Config.BASE_URL + "Betradar_match_statistic/guide";

    /**
     * 比分板
     */
    public static final String score_board = Config.BASE_URL + "Betradar_odds/score_board";

    /**
     * 预告
     */
    public static final String prospects = Config.BASE_URL + "Betradar_team/prospects";

    /**
     * 比赛数据
     */
    public static final String match_data = Config.BASE_URL + "Betradar_team/match_data";

    /**
     * 全部主客队球员
     */
    public static final String all_player = Config.BASE_URL + "Betradar_team/player_score";

    /**
     * 其他赔率
     */
    public static final String withHost = Config.BASE_URL + "Betradar_team/withhost";

    /**
     * 足球数据
     */
    public static final String tape = Config.BASE_URL + "Betradar_odds/tape";

    /**
     * 比分板 比分
     */
    public static final String score = Config.BASE_URL + "Betradar_match_statistic/single_match";

    /**
     * 进行时 实况
     */
    public static final String startedSk = Config.BASE_URL + "Betradar_match_statistic/match_resulting";

    /**
     * 进行时 滚球
     */
    public static final String startedGq = Config.BASE_URL + "betradar_odds/grounder";

    /**
     * 进行时 阵容
     */
    public static final String startedZr = Config.BASE_URL + "Betradar_team/lineup";
}
