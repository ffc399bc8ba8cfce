/*
 * Holds one guide card of six string values that Gson reads from JSON through the @SerializedName
 * keys, with plain getters and setters. parseData is the entry point from a Gson JsonObject: it
 * yields a filled instance, or null when conversion fails.
 */
package com.dev.soccernews.model.guide;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 球队关注 的内容
 */
public class CardFocus1 extends MatchDetailModel {

    @SerializedName("timg")
    @Expose
    private String timg;

    @SerializedName("himg")
    @Expose
    private String himg;

    @SerializedName("aimg")
    @Expose
    private String aimg;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("hagree")
    @Expose
    private String hagree;

    @SerializedName("aagree")
    @Expose
    private String aagree;

    public String getTimg() {
        return timg;
    }

    public void setTimg(String timg) {
        this.timg = timg;
    }

    public String getHimg() {
        return himg;
    }

    public void setHimg(String himg) {
        this.himg = himg;
    }

    public String getAimg() {
        return aimg;
    }

    public void setAimg(String aimg) {
        this.aimg = aimg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHagree() {
        return hagree;
    }

    public void setHagree(String hagree) {
        this.hagree = hagree;
    }

    public String getAagree() {
        return aagree;
    }

    public void setAagree(String aagree) {
        this.aagree = aagree;
    }

    /**
     * Turns the JsonObject back into JSON text for JsonUtil.fromJson; any exception, including the
     * NullPointerException from a null argument, is printed and becomes a null return.
     */
    public static CardFocus1 parseData(JsonObject jsonObject) {
        try {
            return JsonUtil.fromJson(jsonObject.toString(), CardFocus1.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
