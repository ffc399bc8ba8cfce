/*
 * Shows MyAlertDialog with one button and with two. It checks the texts, which button container is
 * hidden, that a button click closes the dialog, and the which value each button passes to the
 * shared listener. The two-button dialog is built once per button, so each click gets a fresh
 * dialog.
 */
package com.dev.appbase.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dev.appbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAlertDialogTest {

    @Test
    public void buttonsShowTextsAndReportTheirClick() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);

        // No title and a null positive text leave the built-in title and confirm text.
        Dialog one = new MyAlertDialog.Builder(activity).setMessage("网络已断开").setPositiveButton(null, listener).show();
        assertEquals("温馨提示|网络已断开|确认", text(one, R.id.tv_title) + "|" + text(one, R.id.tv_message) + "|" + text(one, R.id.tv_ok));
        // Without a negative button, only the single OK container shows.
        assertEquals(View.GONE, one.findViewById(R.id.ll_btns_container).getVisibility());
        one.findViewById(R.id.tv_ok).performClick();
        assertFalse(one.isShowing());

        for (int id : new int[]{R.id.tv_negative, R.id.tv_positive}) {
            Dialog two = new MyAlertDialog.Builder(activity).setTitle("删除").setNegativeButton("不了", listener)
                    .setPositiveButton(null, listener).show();
            assertEquals("删除|不了|确认", text(two, R.id.tv_title) + "|" + text(two, R.id.tv_negative) + "|" + text(two, R.id.tv_positive));
            // No message was set, so the message view is hidden.
            assertEquals(View.GONE, two.findViewById(R.id.tv_message).getVisibility());
            assertEquals(View.GONE, two.findViewById(R.id.ll_ok_container).getVisibility());
            two.findViewById(id).performClick();
            assertFalse(two.isShowing());
        }
        // The single OK button reports positive, then the loop's negative and positive clicks
        // follow in order.
        assertEquals(Arrays.asList(MyAlertDialog.WHICH_POSITIVE, MyAlertDialog.WHICH_NEGATIVE,
                MyAlertDialog.WHICH_POSITIVE), clicks);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
