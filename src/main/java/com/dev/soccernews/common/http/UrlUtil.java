package com.dev.soccernews.common.http;

public class UrlUtil {

    /**
     * 检查新版本
     */
    public static final String checkVersion = "http://203.0.113.10/api/index.php/Betradar_public/check_version";

    /**
     * 攻略列表
     */
    public static final String guide = "http://203.0.113.10/api/index.php/Betradar_match_statistic/guide";

    /**
     * 比分板
     */
    public static final String score_board = "http://203.0.113.10/api/index.php/Betradar_odds/score_board";

    /**
     * 预告
     */
    public static final String prospects = "http://203.0.113.10/api/index.php/Betradar_team/prospects";

    /**
     * 比赛数据
     */
    public static final String match_data = "http://203.0.113.10/api/index.php/Betradar_team/match_data";

    /**
     * 全部主客队球员
     */
    public static final String all_player = "http://203.0.113.10/api/index.php/Betradar_team/player_score";

    /**
     * 其他赔率
     */
    public static final String withHost = "http://203.0.113.10/api/index.php/Betradar_team/withhost";

    /**
     * 足球数据
     */
    public static final String tape = "http://203.0.113.10/api/index.php/Betradar_odds/tape";

    /**
     * 比分板 比分
     */
    public static final String score = "http://203.0.113.10/api/index.php/Betradar_match_statistic/single_match";

    /**
     * 进行时 实况
     */
    public static final String startedSk = "http://203.0.113.10/api/index.php/Betradar_match_statistic/match_resulting";

    /**
     * 进行时 滚球
     */
    public static final String startedGq = "http://203.0.113.10/api/index.php/betradar_odds/grounder";

    /**
     * 进行时 阵容
     */
    public static final String startedZr = "http://203.0.113.10/api/index.php/Betradar_team/lineup";
}
