/*
 * Holds one match's players, grouped under five JSON keys (goalkeeper, defender, midfielder,
 * forward and other), and Gson fills it. Each group is a list of
 * PreDataModel.PlayerScore.ItemBean.
 */
package com.dev.soccernews.model.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPlayerModel {

    /**
     * goalkeeper : []
     * defender : []
     * midfielder : []
     * forward : []
     * other : []
     */

    @SerializedName("goalkeeper")
    @Expose
    private List<PreDataModel.PlayerScore.ItemBean> goalkeeper;
    @SerializedName("defender")
    @Expose
    private List<PreDataModel.PlayerScore.ItemBean> defender;
    @SerializedName("midfielder")
    @Expose
    private List<PreDataModel.PlayerScore.ItemBean> midfielder;
    @SerializedName("forward")
    @Expose
    private List<PreDataModel.PlayerScore.ItemBean> forward;
    @SerializedName("other")
    @Expose
    private List<PreDataModel.PlayerScore.ItemBean> other;

    /**
     * Returns the stored list itself, so changes made by the caller also show up in this model,
     * and the value can be null.
     */
    public List<PreDataModel.PlayerScore.ItemBean> getGoalkeeper() {
        return goalkeeper;
    }

    public void setGoalkeeper(List<PreDataModel.PlayerScore.ItemBean> goalkeeper) {
        this.goalkeeper = goalkeeper;
    }

    public List<PreDataModel.PlayerScore.ItemBean> getDefender() {
        return defender;
    }

    public void setDefender(List<PreDataModel.PlayerScore.ItemBean> defender) {
        this.defender = defender;
    }

    public List<PreDataModel.PlayerScore.ItemBean> getMidfielder() {
        return midfielder;
    }

    public void setMidfielder(List<PreDataModel.PlayerScore.ItemBean> midfielder) {
        this.midfielder = midfielder;
    }

    public List<PreDataModel.PlayerScore.ItemBean> getForward() {
        return forward;
    }

    public void setForward(List<PreDataModel.PlayerScore.ItemBean> forward) {
        this.forward = forward;
    }

    /**
     * Holds players that fall under none of the four position keys.
     */
    public List<PreDataModel.PlayerScore.ItemBean> getOther() {
        return other;
    }

    public void setOther(List<PreDataModel.PlayerScore.ItemBean> other) {
        this.other = other;
    }
}
