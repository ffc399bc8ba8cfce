/*
 * Checks the web screen: it shows the title extra, loads the url extra, and its WebViewClient
 * turns objc: links into new screens. Each link is fed to shouldOverrideUrlLoading directly, and
 * the next started intent is read from the shadow. Each link below must therefore start exactly
 * one activity, or the reads fall out of step.
 */
package com.dev.soccernews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dev.soccernews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen: title, page and its links into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsPageAndItsLinksOpenScreens() {
        String team = WebViewActivity.getTeamUrl("42", "2017", "17");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", team).putExtra("title", "球队");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("球队", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(team, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Link parts follow the /:/ separator, and a rank link carries one id.
        client.shouldOverrideUrlLoading(web, "objc:pushToSLHTML_RankWithId/:/17");
        assertPage(page, WebViewActivity.getRankUrl("17"), "排名");
        // A non-numeric rank id yields a differently built page, with the id passed as
        // TournamentId.
        client.shouldOverrideUrlLoading(web, "objc:pushToSLHTML_RankWithId/:/men");
        assertPage(page, "http://www.matchdata.example/TestCode/branch/coldApp/FbRanking_fifaMen.html"
                + "?s=FifaStanding&TournamentId=men", "排名");
        // A team link carries team, season and tournament ids, in the order getTeamUrl takes them.
        client.shouldOverrideUrlLoading(web, "objc:pushToTeamInfoInterfaceWithTeamid:withSeasonid:withTournamentid/:/38/:/2017/:/17");
        assertPage(page, WebViewActivity.getTeamUrl("38", "2017", "17"), "球队");
        // A match link ends in a state word: live opens the in-play page with status 1, and
        // notstart opens the pre-match page.
        client.shouldOverrideUrlLoading(web, "objc:pushToMatchInterfaceWithID/:/9002/:/live");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(StartedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", next.getStringExtra("extra_match_info"));
        assertEquals(1, next.getIntExtra("status", -1));
        client.shouldOverrideUrlLoading(web, "objc:pushToMatchInterfaceWithID/:/9001/:/notstart");
        assertEquals(PreStartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads and consumes the next started intent, so calls must match the links one to one.
     */
    private static void assertPage(WebViewActivity page, String url, String title) {
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(title, next.getStringExtra("title"));
    }
}
