/*
 * Builds a team logo image URL by putting the team id in front of the ".png" suffix.
 */
package com.dev.soccernews.common;

public class ImageUrlUtil {
    public static String getTeamIconUrl(String teamId) {
        return "http://www.matchdata.example/images/football/team/" + teamId + ".png";
    }

}
