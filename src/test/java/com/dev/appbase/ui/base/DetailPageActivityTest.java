/*
 * Fills a detail activity from a JSON string through RecyclerViewAdapter.addRawData, then checks
 * the rows, texts and row colour it builds. It also runs a detail fragment whose load fails before
 * succeeding with no rows. The texts helper from BaseListActivityTest reads the visible strings in
 * view order.
 */
package com.dev.appbase.ui.base;

import static com.dev.appbase.ui.base.BaseListActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.RecyclerViewAdapter;
import com.dev.appbase.util.http.OnLoadDataCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Detail pages as a caller writes them: rows built from raw JSON by RecyclerViewAdapter.addRawData,
 * and the net-error and empty rows when a load fails or finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {
    /**
     * Keys and plain values go unquoted, which org.json's lenient parser accepts. 2:1 is quoted
     * because a bare colon ends an unquoted token, and -65536 is the int value of opaque red.
     */
    private static final String RAW = "[{type:group,title:基本信息,list:[{type:name_value,name:主队,value:利物浦},"
            + "{type:name_value,name:客队,value:曼城,value_color:-65536}]},{type:name_value,name:比分,value:'2:1'}]";

    public static class RawActivity extends DetailPageActivity {
        @Override
        public void loadData(OnLoadDataCallback callback) {
            try {
                // The adapter here only turns the JSON into row models; its data list is what the
                // page receives.
                RecyclerViewAdapter rows = new RecyclerViewAdapter(this);
                rows.addRawData(new JSONArray(RAW));
                callback.onSuccess(rows.getDataList());
            } catch (Throwable e) {
                callback.onFailure();
            }
        }
    }

    public static class EmptyFragment extends DetailPageFragment {
        boolean offline = true;

        @Override
        public void loadData(OnLoadDataCallback callback) {
            if (offline) {
                callback.onFailure();
            } else {
                callback.onSuccess(Collections.emptyList());
            }
        }
    }

    @Test
    public void rawJsonShowsGroupAndNameValueRows() {
        RawActivity activity = Robolectric.buildActivity(RawActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // group title, cut line, 2 rows split by an inner cut line, cut line; group split, cut line, row, cut line
        assertEquals(10, list.getAdapter().getItemCount());
        // Cut lines and group splits carry no text, so only these seven strings appear, in row
        // order.
        assertEquals(Arrays.asList("基本信息", "主队", "利物浦", "客队", "曼城", "比分", "2:1"), texts(list));
        // Child 4 is the second row of the group: title, cut line, first row, inner cut line, then
        // this row.
        TextView away = list.getChildAt(4).findViewById(R.id.text_value);
        assertEquals(Color.RED, away.getCurrentTextColor());
    }

    @Test
    public void failureShowsRetryThenEmptyView() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EmptyFragment fragment = new EmptyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("网络异常", "点击重试"), texts(list));
        fragment.offline = false;
        // Child 0 is the error row; its refresh button runs loadData again.
        list.getChildAt(0).findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("暂无数据，点击刷新"), texts(list));
    }
}
