package com.dev.soccernews.model.guide;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Intelligence card: match notes plus a list of home ("H") and away ("A") items.
 */
public class CardForward extends MatchDetailModel {

    private List<String> match;
    @SerializedName("H")
    private List<TeamInfo> hInfo;
    @SerializedName("A")
    private List<TeamInfo> aInfo;

    public List<String> getMatch() {
        return match;
    }

    public List<TeamInfo> gethInfo() {
        return hInfo;
    }

    public List<TeamInfo> getaInfo() {
        return aInfo;
    }

    /**
     * One item; flag 1 means good (up), anything else bad.
     */
    public static class TeamInfo {

        private String val;
        private int flag;

        public String getVal() {
            return val;
        }

        public int getFlag() {
            return flag;
        }
    }

    /**
     * Returns null instead of throwing when the JSON cannot be bound.
     */
    public static CardForward parseData(JsonObject jsonObject) {
        try {
            return JsonUtil.fromJson(jsonObject.toString(), CardForward.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
