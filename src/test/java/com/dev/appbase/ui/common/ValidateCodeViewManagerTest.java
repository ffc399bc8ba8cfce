/*
 * Drives ValidateCodeViewManager with a plain TextView as its code button and an Interface whose
 * phone number the test changes between clicks. It checks the number check, the disabled button
 * while a request is out and the countdown after success. It also checks that an SMS receiver
 * exists during the countdown and is gone after the activity is destroyed.
 */
package com.dev.appbase.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.soccernews.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidateCodeViewManagerTest {

    public static class Host extends BaseActivity {
    }

    /**
     * Counts the receivers Robolectric records for the application whose filter has the
     * SMS-received action.
     */
    private static long smsReceivers(Host host) {
        return shadowOf(host.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED")).count();
    }

    @Test
    public void codeButtonChecksSendsAndCountsDown() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // One-element arrays let the anonymous Interface read a number that changes and hand back
        // the listener it received.
        final String[] phone = {"1234"};
        final ValidateCodeViewManager.HttpRequestListener[] sent = {null};
        TextView button = new TextView(controller.get());
        new ValidateCodeViewManager(controller.get(), new ValidateCodeViewManager.Interface() {
            @Override
            public String getPhoneNumber() {
                return phone[0];
            }

            @Override
            public void loadValidateCode(String phoneNumber, ValidateCodeViewManager.HttpRequestListener listener) {
                sent[0] = listener;
            }

            @Override
            public void setValidateCode(String validateCode) {
            }
        }).setTvGetValidateCode(button);
        button.performClick();
        // A four-digit number fails the check: a toast is shown and no request is sent.
        assertEquals("不是有效的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(sent[0]);
        phone[0] = "17012345678";
        button.performClick();
        // An eleven-digit number passes, the request goes out, and the button is disabled while
        // the request is out.
        assertFalse(button.isEnabled());
        sent[0].loadResult(true);
        assertEquals("60秒后重新获取", button.getText().toString());
        // One SMS receiver is registered by the time the countdown starts.
        assertEquals(1, smsReceivers(controller.get()));
        TestServer.idleUntil(() -> "59秒后重新获取".equals(button.getText().toString()));
        controller.pause().stop().destroy();
        // Destroying the activity leaves no SMS receiver registered.
        assertEquals(0, smsReceivers(controller.get()));
    }
}
