/*
 * Holds a score-board payload read from JSON: a nested Match record, an odds array kept as raw
 * Gson elements, and a list of mark strings, each bound to its JSON key with Gson's
 * @SerializedName and @Expose. parseData is the entry point; it passes the whole string to
 * JsonUtil.fromJson and returns null instead of throwing when parsing fails, so every caller must
 * check for null. Match stores every value, including ranks, date and time, as a String exactly as
 * received, and nothing here converts or validates them.
 */
package com.dev.soccernews.model.prestart;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreBoardModel {
    /**
     * Has no default value, so it stays null unless parsing or setMatch fills it.
     */
    @SerializedName("match")
    @Expose
    private Match match;

    /**
     * Kept as a raw JsonArray, so the shape of its elements is not checked at parse time and
     * readers must inspect each element themselves.
     */
    @SerializedName("odds")
    @Expose
    private JsonArray odds;

    /**
     * Plain list of strings; it may be null when neither parsing nor setMark has filled it.
     */
    @SerializedName("mark")
    @Expose
    private List<String> mark;

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public JsonArray getOdds() {
        return odds;
    }

    public void setOdds(JsonArray odds) {
        this.odds = odds;
    }

    public List<String> getMark() {
        return mark;
    }

    public void setMark(List<String> mark) {
        this.mark = mark;
    }

    /**
     * Any exception from JsonUtil.fromJson is caught here, so a malformed or empty string yields
     * null rather than an exception.
     */
    public static ScoreBoardModel parseData(String data) {
        // Starts as null so that the failure path below returns null.
        ScoreBoardModel model = null;
        try {
            model = JsonUtil.fromJson(data, ScoreBoardModel.class);
        } catch (Exception e) {
            // The stack trace is printed and the exception is swallowed, so the caller sees only
            // the null result.
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Static, so an instance can be created without an enclosing ScoreBoardModel.
     */
    public static class Match {
        @SerializedName("matchid")
        @Expose
        private String matchid;
        @SerializedName("hid")
        @Expose
        private String hid;
        @SerializedName("aid")
        @Expose
        private String aid;
        @SerializedName("hen")
        @Expose
        private String hen;
        @SerializedName("aen")
        @Expose
        private String aen;
        @SerializedName("tournament")
        @Expose
        private String tournament;
        /**
         * Date and time are separate strings; nothing in this class combines or parses them.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("time")
        @Expose
        private String time;
        @SerializedName("place")
        @Expose
        private String place;
        /**
         * Ranks are strings, so comparing them as numbers needs parsing first.
         */
        @SerializedName("hrank")
        @Expose
        private String hrank;
        @SerializedName("arank")
        @Expose
        private String arank;

        /**
         * Identifiers are kept as strings even when they look numeric.
         */
        @SerializedName("seasonid")
        @Expose
        private String seasonid;

        @SerializedName("tournamentid")
        @Expose
        private String tournamentid;

        public String getMatchid() {
            return matchid;
        }

        public void setMatchid(String matchid) {
            this.matchid = matchid;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getHen() {
            return hen;
        }

        public void setHen(String hen) {
            this.hen = hen;
        }

        public String getAen() {
            return aen;
        }

        public void setAen(String aen) {
            this.aen = aen;
        }

        public String getTournament() {
            return tournament;
        }

        public void setTournament(String tournament) {
            this.tournament = tournament;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getHrank() {
            return hrank;
        }

        public void setHrank(String hrank) {
            this.hrank = hrank;
        }

        public String getArank() {
            return arank;
        }

        public void setArank(String arank) {
            this.arank = arank;
        }

        public String getSeasonid() {
            return seasonid;
        }

        public void setSeasonid(String seasonid) {
            this.seasonid = seasonid;
        }

        public String getTournamentid() {
            return tournamentid;
        }

        public void setTournamentid(String tournamentid) {
            this.tournamentid = tournamentid;
        }
    }
}
