/*
 * Empty shared base of the card models, adding nothing to IGuideItem.
 */
package com.dev.soccernews.model.guide;

public class MatchDetailModel extends IGuideItem {
}
