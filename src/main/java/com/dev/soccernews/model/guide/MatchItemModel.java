/*
 * Holds one match row of a guide list as Gson-bound strings, plus an int status and a raw
 * recommend array. The two score fields arrive as text but are exposed only as ints. The getters
 * parse them on every call and never cache the result, while the setters store the text unchanged,
 * so all conversion happens at read time.
 */
package com.dev.soccernews.model.guide;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchItemModel extends IGuideItem {


    @SerializedName("matchId")
    @Expose
    private String matchId;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("hscore")
    @Expose
    private String hscore;

    @SerializedName("ascore")
    @Expose
    private String ascore;

    @SerializedName("hid")
    @Expose
    private String hid;

    @SerializedName("hname")
    @Expose
    private String hname;

    @SerializedName("aid")
    @Expose
    private String aid;

    @SerializedName("aname")
    @Expose
    private String aname;

    @SerializedName("matchTime")
    @Expose
    private String matchTime;

    @SerializedName("tournaName")
    @Expose
    private String tournaName;

    @SerializedName("mtime")
    @Expose
    private String mtime;

    @SerializedName("sportteryNum")
    @Expose
    private String sportteryNum;

    /**
     * Stays a raw JsonArray with no typed mapping; null when the key is absent.
     */
    @SerializedName("recommend")
    @Expose
    private JsonArray recommend;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getTournaName() {
        return tournaName;
    }

    public void setTournaName(String tournaName) {
        this.tournaName = tournaName;
    }

    public String getSportteryNum() {
        return sportteryNum;
    }

    public void setSportteryNum(String sportteryNum) {
        this.sportteryNum = sportteryNum;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null or empty score returns 0. Otherwise Integer.parseInt is tried first, and if it fails
     * Double.parseDouble takes over and the cast drops the fraction: 2.0 gives 2, 2.7 gives 2, and
     * " 3" gives 3 because the double parser trims spaces. A value beyond int range, such as 1e10,
     * clamps to 2147483647 under the cast.
     */
    public int getHscore() {
        int ret = 0;
        if (!TextUtils.isEmpty(hscore)) {
            try {
                ret = Integer.parseInt(hscore);
            } catch (Exception e) {
                e.printStackTrace();
                // This fallback sits outside any try, so text that neither parser accepts, such as
                // abc, throws NumberFormatException to the caller.
                ret = (int) Double.parseDouble(hscore);
            }
        }
        return ret;
    }

    public void setHscore(String hscore) {
        this.hscore = hscore;
    }

    /**
     * Uses the same conversion as getHscore; catching only NumberFormatException here covers the
     * same cases, since that is what Integer.parseInt throws on bad text.
     */
    public int getAscore() {
        int ret = 0;
        if (!TextUtils.isEmpty(ascore)) {
            try {
                ret = Integer.parseInt(ascore);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret = (int) Double.parseDouble(ascore);
            }
        }
        return ret;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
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

    public JsonArray getRecommend() {
        return recommend;
    }

    public void setRecommend(JsonArray recommend) {
        this.recommend = recommend;
    }
}
