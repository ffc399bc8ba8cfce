package com.dev.soccernews.model.guide;

/**
 * Base of every row in the guide list: a match, or a card paired with its match. The fields are
 * transient, so Gson neither binds nor writes them.
 */
public class IGuideItem {

    private transient boolean checked;
    private transient MatchItemModel matchItemModel;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public IGuideItem setMatchItemModel(MatchItemModel matchItemModel) {
        this.matchItemModel = matchItemModel;
        return this;
    }

    /**
     * A match row with nothing set returns itself.
     */
    public MatchItemModel getMatchItemModel() {
        if (matchItemModel == null && this instanceof MatchItemModel) {
            return (MatchItemModel) this;
        }
        return matchItemModel;
    }
}
