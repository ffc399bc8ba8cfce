package com.dev.soccernews.common;

import com.dev.soccernews.model.guide.GuideListModel;

import java.util.List;

/**
 * EventBus messages between the guide screen and its list.
 */
public class EventMsg {

    /**
     * Shows or hides the guide's top bar as the list scrolls.
     */
    public static class ShowHideTabLayoutMsg {

        private boolean show;

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * Asks the list to hide its top row.
     */
    public static class HideTopMsg {
    }

    /**
     * Carries the tournaments of a fresh guide load, so the tab titles can be updated.
     */
    public static class UpdateGuideTitleMsg {

        private List<GuideListModel.TournamentItem> tournamentItems;

        public List<GuideListModel.TournamentItem> getTournamentItems() {
            return tournamentItems;
        }

        public void setTournamentItems(List<GuideListModel.TournamentItem> tournamentItems) {
            this.tournamentItems = tournamentItems;
        }
    }
}
