package com.dev.appbase.util.todo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodoHelperTest {
    /**
     * Each run of the model appends here, so the list records both how many runs happened and in
     * what order.
     */
    static final List<String> DONE = new ArrayList<>();

    /** A caller's model: opens what the data names, and stays until it clears itself. */
    static class OpenModel extends TodoModel {
        @Override
        protected void todo(Context context) {
            DONE.add(getType() + ":" + getDataAsString() + ":" + getDataAsInt());
            if (getDataAsInt() == 0) {
                clear();
            }
        }
    }

    @Test
    public void jsonTodoRunsItsModelUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        TodoHelper helper = TodoHelper.getInstance().registerModel(0, OpenModel.class);
        helper.setAndDo(context, "{\"type\":3,\"data\":\"%2242%22\"}");
        helper.todo(context);
        helper.setAndDo(context, 5, "%22http%3A%2F%2Fa.example%2Fnews%22");
        helper.todo(context);
        assertEquals("[3:42:42, 3:42:42, 5:http://a.example/news:0]", DONE.toString());
    }
}
