/*
 * Runs HomeActivity under Robolectric and checks the tab strip of the guide pager, which the tabs
 * helper reads once the pager has an adapter. TestServer answers the requests. One test stops it
 * so the first load fails and the refresh view appears, then restarts it before tapping that view.
 * The last test detaches and reattaches the GuideFragment. It then posts an UpdateGuideTitleMsg on
 * the default EventBus and checks that both the strip and the child pages follow the new
 * tournament list.
 */
package com.dev.soccernews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.appbase.util.json.JsonUtil;
import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.HomeActivity;
import com.dev.soccernews.common.EventMsg;
import com.dev.soccernews.model.guide.GuideListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * The guide page of the home screen: one tab per tournament, and the retry after a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {

    /** Waits for the tournament tabs and returns their names. */
    private static String tabs(HomeActivity home) throws Exception {
        ViewPager pager = home.findViewById(R.id.vp_guide);
        // The adapter is set only after the tournament list arrives, so reading the strip earlier
        // would find no tabs.
        TestServer.idleUntil(() -> pager.getAdapter() != null);
        // The tab strip keeps its tab views inside one container at child 0, and each of those is
        // a TextView holding one title.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.psts_tab)).getChildAt(0);
        // Titles are joined with a trailing space each and trimmed at the end, so two tabs give
        // "英超 西甲".
        String names = "";
        for (int i = 0; i < strip.getChildCount(); i++) {
            names += ((TextView) strip.getChildAt(i)).getText() + " ";
        }
        return names.trim();
    }

    @Test
    public void oneTabPerTournament() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("英超 西甲", tabs(home));
    }

    @Test
    public void netErrorTapReloadsGuide() throws Exception {
        HomeActivity home;
        // With the server down the first list load fails. The finally block restarts the server
        // even if the wait throws, so later tests see it running.
        TestServer.setRunning(false);
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // iv_refresh exists only while the error view is shown, which marks the failed load as
            // handled.
            TestServer.idleUntil(() -> home.findViewById(R.id.iv_refresh) != null);
        } finally {
            TestServer.setRunning(true);
        }
        ((View) home.findViewById(R.id.iv_refresh).getParent()).performClick();
        // tabs waits for the reload that the tap on the error view's parent starts.
        assertEquals("英超 西甲", tabs(home));
        // The error view must be gone once the reload succeeds, not just hidden behind the pager.
        assertNull(home.findViewById(R.id.iv_refresh));
    }

    @Test
    public void tabsFollowAViewMadeAgainAndAChangedTournamentList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the first load so the GuideFragment and its pages exist before they are looked
        // up.
        tabs(home);
        GuideFragment guide = null;
        // Keeps the last GuideFragment among the activity's fragments. If there is none, guide
        // stays null and the detach below fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            guide = f instanceof GuideFragment ? (GuideFragment) f : guide;
        }
        // Detach destroys the fragment's view and attach builds it again, so the next check proves
        // the rebuilt view gets its tabs too.
        home.getSupportFragmentManager().beginTransaction().detach(guide).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(guide).commitNow();
        assertEquals("英超 西甲", tabs(home));

        // a list reply names another set of tournaments
        EventMsg.UpdateGuideTitleMsg msg = new EventMsg.UpdateGuideTitleMsg();
        // The reply lists ids 17 and 23 in that order. The asserted strip puts the id 23
        // tournament first, so the order shown is not simply the reply's order.
        msg.setTournamentItems(JsonUtil.fromJson("{tournament:[{tournament:英超,tournamentid:'17'},"
                + "{tournament:意甲,tournamentid:'23'}]}", GuideListModel.class).getTournamentItems());
        EventBus.getDefault().post(msg);
        // The post's effects on the views are queued on the main looper, and idling runs them
        // before the strip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("意甲 英超", tabs(home));
        boolean shown = false;
        // shown becomes true if any child page carries extra_id "23" and is attached, meaning the
        // newly listed tournament got a live page.
        for (Fragment page : guide.getChildFragmentManager().getFragments()) {
            shown |= "23".equals(page.getArguments().getString("extra_id")) && !page.isDetached();
        }
        assertTrue(shown);
    }
}
