/*
 * Models a history card as two nested summaries. One is a recent record with a count plus one
 * Record per side under the JSON keys H and A; the other is a history tally under num, Hwin, draw
 * and Awin. Gson fills the whole tree in one pass from parseData, which turns a Gson JsonObject
 * into an instance, or null on failure. Every count is an int, so a missing key reads as 0.
 */
package com.dev.soccernews.model.guide;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardHistory extends MatchDetailModel {

    /**
     * Both nested objects are null when their key is absent, so readers of getRecentRecord or
     * getHistory must guard against null before reading counts.
     */
    @SerializedName("recentRecord")
    @Expose
    private RecentRecord recentRecord;
    @SerializedName("history")
    @Expose
    private History history;

    public RecentRecord getRecentRecord() {
        return recentRecord;
    }

    public void setRecentRecord(RecentRecord recentRecord) {
        this.recentRecord = recentRecord;
    }

    public History getHistory() {
        return history;
    }

    public void setHistory(History history) {
        this.history = history;
    }

    public static class History {

        @SerializedName("num")
        @Expose
        private int num;
        /**
         * Keys are case-sensitive: Hwin and Awin start with a capital while draw does not, and the
         * JSON must match each spelling exactly.
         */
        @SerializedName("Hwin")
        @Expose
        private int Hwin;
        @SerializedName("draw")
        @Expose
        private int draw;
        @SerializedName("Awin")
        @Expose
        private int Awin;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getHwin() {
            return Hwin;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment already
         * targets the field without this.
         */
        public void setHwin(int hwin) {
            Hwin = hwin;
        }

        public int getAwin() {
            return Awin;
        }

        public void setAwin(int awin) {
            Awin = awin;
        }

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }
    }

    public static class RecentRecord {

        @SerializedName("num")
        @Expose
        private int num;
        /**
         * The same Record type is bound under both H and A, so each side gets its own win, draw
         * and loss counts.
         */
        @SerializedName("H")
        @Expose
        private Record hRecord;
        @SerializedName("A")
        @Expose
        private Record aRecord;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public Record gethRecord() {
            return hRecord;
        }

        public void sethRecord(Record hRecord) {
            this.hRecord = hRecord;
        }

        public Record getaRecord() {
            return aRecord;
        }

        public void setaRecord(Record aRecord) {
            this.aRecord = aRecord;
        }
    }

    public static class Record {

        @SerializedName("win")
        @Expose
        private int win;
        @SerializedName("draw")
        @Expose
        private int draw;
        @SerializedName("loss")
        @Expose
        private int loss;

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public int getLoss() {
            return loss;
        }

        public void setLoss(int loss) {
            this.loss = loss;
        }
    }

    /**
     * Serializes the JsonObject to text, parses it with JsonUtil.fromJson, and returns null after
     * printing the trace of any exception.
     */
    public static CardHistory parseData(JsonObject jsonObject) {
        try {
            return JsonUtil.fromJson(jsonObject.toString(), CardHistory.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
