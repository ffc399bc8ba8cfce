package com.dev.soccernews.model.guide;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonObject;

/**
 * Second focus card: two images, each with its agree text.
 */
public class CardFocus2 extends MatchDetailModel {

    private String agree1;
    private String agree2;
    private String img1;
    private String img2;

    public String getAgree1() {
        return agree1;
    }

    public String getAgree2() {
        return agree2;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    /**
     * Returns null instead of throwing when the JSON cannot be bound.
     */
    public static CardFocus2 parseData(JsonObject jsonObject) {
        try {
            return JsonUtil.fromJson(jsonObject.toString(), CardFocus2.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
