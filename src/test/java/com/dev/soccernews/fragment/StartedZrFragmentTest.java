/*
 * Robolectric tests for the lineup tab (tv_tab4) that wait for its title and then check the
 * children of ll_container. For 9002, they cover the pitch view with the formation, the staff rows
 * and the players' rows. For 9003 and 9103, which are opened with status 100, they cover
 * substitutes, the change of title and the pitch moving to the end. The last test detaches and
 * attaches the fragment with commitNow and checks that the remade view is filled again.
 */
package com.dev.soccernews.fragment;

import static com.dev.soccernews.activity.StartedPages.filled;
import static com.dev.soccernews.activity.StartedPages.open;
import static com.dev.soccernews.activity.StartedPages.tab;
import static com.dev.soccernews.activity.StartedPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dev.soccernews.R;
import com.dev.soccernews.TestServer;
import com.dev.soccernews.activity.StartedActivity;
import com.dev.soccernews.activity.StartedPages;
import com.dev.soccernews.view.PlayerBjView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartedZrFragmentTest {

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void closeAll() {
        StartedPages.closeAll();
    }

    /**
     * Opens the match and takes the tv_tab4 fragment, then returns its view once tv_title has
     * text, so later reads see the bound data.
     */
    private static View lineup(String matchId, int status) throws Exception {
        View zr = tab(open(matchId, status), R.id.tv_tab4).getView();
        TestServer.idleUntil(() -> text(zr, R.id.tv_title).length() > 0);
        return zr;
    }

    /** The page's own row; the pitch view holds rows with the same ids. */
    private static ViewGroup row(ViewGroup container, int id) {
        // There is no bound, so an id with no matching child reaches a null child past the end and
        // throws a NullPointerException.
        for (int i = 0; ; i++) {
            if (container.getChildAt(i).getId() == id) {
                return (ViewGroup) container.getChildAt(i);
            }
        }
    }

    @Test
    public void lineupShowsFormationStaffAndPlayers() throws Exception {
        View zr = lineup("9002", 6);
        assertEquals("首发阵容", text(zr, R.id.tv_title));
        ViewGroup container = zr.findViewById(R.id.ll_container);
        // In this layout, the pitch is the first child.
        View pitch = container.getChildAt(0);
        assertTrue(pitch instanceof PlayerBjView);
        assertEquals("4-2-3-1", text(pitch, R.id.tv_h));
        assertEquals(4, ((ViewGroup) pitch.findViewById(R.id.ll_h2)).getChildCount());
        // players' rows also hold a tv_name1, so the manager is read from the staff row
        assertEquals("利物浦主帅", text(container.getChildAt(container.getChildCount() - 1), R.id.tv_name1));
        assertEquals("正常", text(zr, R.id.tv_tag1));
        assertEquals("迈克尔·奥利弗", text(zr, R.id.tv_name2));
        assertEquals("曼城主帅", text(zr, R.id.tv_name3));
        // findViewById searches the container depth-first from the pitch at child 0, so row is
        // used to reach the page's own ll_h5.
        ViewGroup forwards = row(container, R.id.ll_h5);
        assertEquals(1, forwards.getChildCount());
        assertEquals("利物浦9号", text(forwards.getChildAt(0), R.id.tv_name1));
        assertEquals(3, row(container, R.id.ll_a4).getChildCount());
        // 9002 has no substitutes, so ll_h6 stays empty.
        assertEquals(0, ((ViewGroup) zr.findViewById(R.id.ll_h6)).getChildCount());
    }

    @Test
    public void substitutesRowChangesTitleAndMovesPitchLast() throws Exception {
        View zr = lineup("9003", 100);
        assertEquals("当前阵容", text(zr, R.id.tv_title));
        ViewGroup container = zr.findViewById(R.id.ll_container);
        // With substitutes present, the pitch is the last child.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof PlayerBjView);
        ViewGroup subs = filled(zr, R.id.ll_a6, 1);
        assertEquals("曼联14号", text(subs.getChildAt(0), R.id.tv_name1));
        // The first child of ll_img is the substitution icon.
        ImageView icon = (ImageView) ((ViewGroup) subs.getChildAt(0).findViewById(R.id.ll_img)).getChildAt(0);
        assertEquals(R.mipmap.sk_huanxian, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, ((ViewGroup) zr.findViewById(R.id.ll_h6)).getChildCount());
    }

    /** 9103's home side has substitutes and its away side none; then the page's view is made again. */
    @Test
    public void oneSideSubstitutesAndAViewMadeAgain() throws Exception {
        StartedActivity a = open("9103", 100);
        Fragment fragment = tab(a, R.id.tv_tab4);
        filled(fragment.getView(), R.id.ll_h6, 1);
        assertEquals("当前阵容", text(fragment.getView(), R.id.tv_title));
        assertEquals(0, ((ViewGroup) fragment.getView().findViewById(R.id.ll_a6)).getChildCount());
        // commitNow runs each step at once: detach drops the fragment's view and attach makes a
        // new one.
        a.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // getView is called again because it now returns the remade view, whose ll_h6 must again
        // hold one row.
        filled(fragment.getView(), R.id.ll_h6, 1);
    }
}
