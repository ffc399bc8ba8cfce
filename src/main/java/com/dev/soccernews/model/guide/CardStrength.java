/*
 * Carries a strength comparison card for two sides. Each power, attack and defence value comes as
 * an _h and _a pair, alongside the hen and aen strings and a power_msg text. Gson maps every JSON
 * key to the field with the matching @SerializedName. parseData is the single route from a Gson
 * JsonObject to an instance, and it returns null if parsing fails.
 */
package com.dev.soccernews.model.guide;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardStrength extends MatchDetailModel {

    @SerializedName("hen")
    @Expose
    private String hen;
    @SerializedName("aen")
    @Expose
    private String aen;

    /**
     * Ratings are doubles, so a missing key reads as 0.0 rather than null, and a caller cannot
     * tell an absent value from a real zero.
     */
    @SerializedName("power_h")
    @Expose
    private double power_h;
    @SerializedName("power_a")
    @Expose
    private double power_a;
    /**
     * Kept as the text received; null when the key is absent.
     */
    @SerializedName("power_msg")
    @Expose
    private String power_msg;

    @SerializedName("attack_h")
    @Expose
    private double attack_h;
    @SerializedName("attack_a")
    @Expose
    private double attack_a;

    @SerializedName("defence_h")
    @Expose
    private double defence_h;
    @SerializedName("defence_a")
    @Expose
    private double defence_a;

    /**
     * Unlike attack_h and defence_h, these _hp and _ap companions are Strings, so their JSON text
     * is kept as sent and any numeric use needs parsing by the caller.
     */
    @SerializedName("defence_hp")
    @Expose
    private String defence_hp;
    @SerializedName("defence_ap")
    @Expose
    private String defence_ap;

    @SerializedName("attack_hp")
    @Expose
    private String attack_hp;
    @SerializedName("attack_ap")
    @Expose
    private String attack_ap;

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

    public double getPower_h() {
        return power_h;
    }

    public void setPower_h(double power_h) {
        this.power_h = power_h;
    }

    public double getPower_a() {
        return power_a;
    }

    public void setPower_a(double power_a) {
        this.power_a = power_a;
    }

    public String getPower_msg() {
        return power_msg;
    }

    public void setPower_msg(String power_msg) {
        this.power_msg = power_msg;
    }

    public double getAttack_h() {
        return attack_h;
    }

    public void setAttack_h(double attack_h) {
        this.attack_h = attack_h;
    }

    public double getAttack_a() {
        return attack_a;
    }

    public void setAttack_a(double attack_a) {
        this.attack_a = attack_a;
    }

    public double getDefence_h() {
        return defence_h;
    }

    public void setDefence_h(double defence_h) {
        this.defence_h = defence_h;
    }

    public double getDefence_a() {
        return defence_a;
    }

    public void setDefence_a(double defence_a) {
        this.defence_a = defence_a;
    }

    public String getDefence_hp() {
        return defence_hp;
    }

    public void setDefence_hp(String defence_hp) {
        this.defence_hp = defence_hp;
    }

    public String getDefence_ap() {
        return defence_ap;
    }

    public void setDefence_ap(String defence_ap) {
        this.defence_ap = defence_ap;
    }

    public String getAttack_hp() {
        return attack_hp;
    }

    public void setAttack_hp(String attack_hp) {
        this.attack_hp = attack_hp;
    }

    public String getAttack_ap() {
        return attack_ap;
    }

    public void setAttack_ap(String attack_ap) {
        this.attack_ap = attack_ap;
    }

    /**
     * Converts through the JsonObject's text form and JsonUtil.fromJson; on any exception,
     * including a null argument, it prints the trace and returns null.
     */
    public static CardStrength parseData(JsonObject jsonObject) {
        try {
            return JsonUtil.fromJson(jsonObject.toString(), CardStrength.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
