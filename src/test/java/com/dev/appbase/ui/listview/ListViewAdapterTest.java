/*
 * Checks that ListViewAdapter picks a layout and holder for each row by the class of its model.
 * Each addModelType call ties a model class to a holder class and a layout; getView inflates that
 * layout, lets the holder find its views in bindView and fills them in bindModel. The test then
 * passes a built row back as convertView to show that a row of the same type is kept and only
 * bound again to the new model.
 */
package com.dev.appbase.ui.listview;

import static com.dev.appbase.ui.base.BaseListActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListViewAdapterTest {

    /** A caller's holder: a title row, or a data row with its type below. */
    public static class RowHolder extends ViewHolder {
        TextView text1;
        TextView text2;

        @Override
        protected void bindView(View view) {
            // simple_list_item_1 has no text2 view, so on title rows text2 is null; bindModel
            // touches it only in the ListViewItemData branch, which is the one tied to
            // simple_list_item_2.
            text1 = view.findViewById(android.R.id.text1);
            text2 = view.findViewById(android.R.id.text2);
        }

        @Override
        protected void bindModel(Object model) {
            // One holder class serves both model classes, so the branch is chosen by the model's
            // runtime class, not by the holder.
            if (model instanceof ListViewItemData) {
                text1.setText(String.valueOf(((ListViewItemData) model).getDataObj()));
                text2.setText("type " + ((ListViewItemData) model).getDataType());
            } else {
                text1.setText(String.valueOf(((ListViewItemCommonModel) model).getData()));
            }
        }
    }

    @Test
    public void rowsUseTheLayoutOfTheirModel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListViewAdapter adapter = new ListViewAdapter(activity);
        adapter.addModelType(ListViewItemCommonModel.class, RowHolder.class, android.R.layout.simple_list_item_1);
        adapter.addModelType(ListViewItemData.class, RowHolder.class, android.R.layout.simple_list_item_2);
        adapter.getDataList().add(new ListViewItemCommonModel("英超"));
        adapter.getDataList().add(new ListViewItemData("利物浦", 2));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        // texts gathers the strings of the row's TextViews, so the title row gives a single entry.
        assertEquals("[英超]", texts(adapter.getView(0, null, list)).toString());
        View data = adapter.getView(1, null, list);
        assertEquals("[利物浦, type 2]", texts(data).toString());
        // ListViewItemData, registered second, reports view type 1.
        assertEquals(1, adapter.getItemViewType(1));
        adapter.getDataList().set(1, new ListViewItemData("曼城", 1));
        // The old row goes back in as convertView with a matching type, so the same view comes
        // out, bound to the replaced model, as the next assertion reads.
        assertSame(data, adapter.getView(1, data, list));
        assertEquals("[曼城, type 1]", texts(data).toString());
    }
}
