package com.dev.soccernews.model.guide;

import com.dev.appbase.util.json.JsonUtil;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Odds card: match notes plus the H/D/A odds series drawn as lines. Gson builds the lists as
 * ArrayList, which CardOddsViewHolder casts to.
 */
public class CardOdds extends MatchDetailModel {

    private List<String> match;
    private Tape tape;

    public List<String> getMatch() {
        return match;
    }

    public Tape getTape() {
        return tape;
    }

    public static class Tape {

        private List<Double> H;
        private List<Double> D;
        private List<Double> A;

        public List<Double> getH() {
            return H;
        }

        public List<Double> getD() {
            return D;
        }

        public List<Double> getA() {
            return A;
        }
    }

    /**
     * Returns null instead of throwing when the JSON cannot be bound.
     */
    public static CardOdds parseData(JsonObject jsonObject) {
        try {
            return JsonUtil.fromJson(jsonObject.toString(), CardOdds.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
