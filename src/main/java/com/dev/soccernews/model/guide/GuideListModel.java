/*
 * Gives the top-level shape of a guide list response. Gson binds the tournament array to
 * TournamentItem objects and the match array to MatchItemModel objects, and keeps the card array
 * as raw JSON. Each of the three is null if its key is missing from the response.
 */
package com.dev.soccernews.model.guide;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideListModel {


    @SerializedName("tournament")
    @Expose
    private List<TournamentItem> tournamentItems;

    @SerializedName("match")
    @Expose
    private List<MatchItemModel> matchItemModels;

    /**
     * Left as an untyped JsonArray, so each element can later be handed as a JsonObject to a
     * parseData method such as CardHistory.parseData.
     */
    @SerializedName("card")
    @Expose
    private JsonArray cardItems;

    public List<TournamentItem> getTournamentItems() {
        return tournamentItems;
    }

    public void setTournamentItems(List<TournamentItem> tournamentItems) {
        this.tournamentItems = tournamentItems;
    }

    public List<MatchItemModel> getMatchItemModels() {
        return matchItemModels;
    }

    public void setMatchItemModels(List<MatchItemModel> matchItemModels) {
        this.matchItemModels = matchItemModels;
    }

    public JsonArray getCardItems() {
        return cardItems;
    }

    public void setCardItems(JsonArray cardItems) {
        this.cardItems = cardItems;
    }

    /**
     * Pairs a tournament name string with its tournamentid string, each bound by its exact JSON
     * key.
     */
    public static class TournamentItem {
        @SerializedName("tournament")
        @Expose
        private String tournament;
        @SerializedName("tournamentid")
        @Expose
        private String tournamentid;

        public String getTournament() {
            return tournament;
        }

        public void setTournament(String tournament) {
            this.tournament = tournament;
        }

        public String getTournamentid() {
            return tournamentid;
        }

        public void setTournamentid(String tournamentid) {
            this.tournamentid = tournamentid;
        }
    }
}
