/*
 * Runs a paged list activity and a paged list fragment through their real layouts, with onLoadData
 * answering at once. One test scrolls to the end until the last page is loaded. The other fails
 * the first load, retries from the error row and ends on the empty row.
 */
package com.dev.appbase.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.model.NameValueModel;
import com.dev.appbase.util.http.OnLoadListDataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged lists as a caller writes them: a BaseListActivity / BaseListFragment subclass that answers
 * onLoadData, shown through PageRefreshManager.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest {

    /** Two pages of ten rows, with the library's footer. */
    public static class PagedActivity extends BaseListActivity {
        @Override
        public void onLoadData(int page, OnLoadListDataCallback callback) {
            // The 2 is the page count the test relies on: after page 2, scrolling to the end loads
            // nothing more.
            callback.onSuccess(page, 2, rows(page, 10));
        }

        @Override
        public Object footerModel() {
            return new FooterViewHolder.FooterModel();
        }
    }

    /** Fails while offline, then answers an empty first page. */
    public static class EmptyFragment extends BaseListFragment {
        /**
         * The fragment starts offline so the first load fails; the test clears this before
         * pressing refresh.
         */
        boolean offline = true;

        @Override
        public void onLoadData(int page, OnLoadListDataCallback callback) {
            if (offline) {
                callback.onFailure(page);
            } else {
                // A single page with no rows is the empty case, which the test expects to show as
                // one empty row.
                callback.onSuccess(page, 1, rows(page, 0));
            }
        }

        @Override
        protected boolean isResumeRefresh() {
            return true;
        }
    }

    @Test
    public void scrollingToTheEndLoadsNextPage() {
        PagedActivity activity = Robolectric.buildActivity(PagedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<Object> rows = activity.getPageRefreshManager().getAdapter().getDataList();
        // There are 21 entries after one page of ten and 41 after two, with page 2 starting at
        // index 20. So each page of ten adds twenty entries, and the one entry left over comes
        // after them.
        assertEquals(21, rows.size());
        assertEquals("page 1", ((NameValueModel) rows.get(0)).getName());
        list.smoothScrollToPosition(20);
        // Three seconds of looper time lets the smooth scroll reach the end and the next load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(41, rows.size());
        assertEquals("page 2", ((NameValueModel) rows.get(20)).getName());
        list.smoothScrollToPosition(40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No third page is loaded, and the footer now shows its no-more text.
        assertEquals(41, rows.size());
        assertTrue(texts(list).contains("没有更多"));
    }

    @Test
    public void failedFirstPageShowsRetryThenNoData() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EmptyFragment fragment = new EmptyFragment();
        // a pager marks its page shown before the page is added
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        assertTrue(texts(list).contains("网络异常"));
        fragment.offline = false;
        // The error row is the list's only child, so its refresh button is found under child 0.
        list.getChildAt(0).findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list).contains("暂无数据，点击刷新"));
        assertEquals(1, fragment.getPageRefreshManager().getAdapter().getItemCount());
    }

    /**
     * Each row's name carries its page number so assertions can tell pages apart; count 0 gives an
     * empty list.
     */
    private static List<Object> rows(int page, int count) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(new NameValueModel("page " + page, "row " + i));
        }
        return rows;
    }

    /** The texts of every TextView under the view, depth first. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The type test sits in the loop condition, so a plain view never enters the loop. A
        // parent's own text comes before its children's, and the children come in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
