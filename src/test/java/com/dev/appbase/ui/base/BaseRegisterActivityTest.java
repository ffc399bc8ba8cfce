/*
 * Exercises BaseRegisterActivity through a subclass that gives its layout's view ids, keeps the
 * phone and listener passed to loadValidateCode, and records what toRegister reads. The test walks
 * the form in order: the empty-phone check, the code button's disable and re-enable around a
 * failed request, the countdown after success, the password eye, the code length check and
 * registration.
 */
package com.dev.appbase.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.soccernews.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseRegisterActivityTest {

    /** The screen a caller writes: its layout's ids, the code request and the register step. */
    public static class RegisterActivity extends BaseRegisterActivity {
        String requestedPhone;
        String registered;
        HttpRequestListener listener;

        @Override protected int getContentLayoutId() { return R.layout.activity_base_register_layout; }
        @Override protected int getPhoneNumberViewId() { return R.id.et_phone; }
        @Override protected int getPwdEyeViewId() { return R.id.iv_pwd_eye; }
        @Override protected int getValidateCodeInputViewId() { return R.id.et_validate_code; }
        @Override protected int getPasswordViewId() { return R.id.et_password; }
        @Override protected int getValidateCodeViewId() { return R.id.tv_get_validate_code; }
        @Override protected int getRegisterViewId() { return R.id.btn_register; }
        @Override protected boolean checkSpecialInfo() { return true; }
        @Override protected void toRegister() { registered = getMyPhone() + "/" + getPassword() + "/" + getValidateCode(); }

        @Override
        protected void loadValidateCode(String phoneNumber, HttpRequestListener listener) {
            requestedPhone = phoneNumber;
            // The listener is kept rather than answered, so the test decides when the request
            // fails or succeeds.
            this.listener = listener;
        }

        void type(int id, String text) {
            ((EditText) findViewById(id)).setText(text);
        }
    }

    @Test
    public void formChecksCountsDownAndRegisters() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        TextView getCode = activity.findViewById(R.id.tv_get_validate_code);
        getCode.performClick();
        // With no phone typed, the click only shows the empty-phone toast and never reaches
        // loadValidateCode.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(activity.requestedPhone);
        activity.type(R.id.et_phone, "13800138000");
        getCode.performClick();
        assertEquals("13800138000", activity.requestedPhone);
        // The button is disabled while the request is out, and a failed result turns it back on.
        assertFalse(getCode.isEnabled());
        activity.listener.loadResult(false);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // A second click sends the request again, and success starts the countdown at 60 seconds.
        activity.listener.loadResult(true);
        assertEquals("60秒后重新获取", getCode.getText().toString());
        long start = System.currentTimeMillis();
        // TestServer.idleUntil idles until the text leaves 60. The text must then read 59 within
        // 1.9 s of real time, so one tick moves exactly one second.
        TestServer.idleUntil(() -> !getCode.getText().toString().startsWith("60"));
        assertEquals("59秒后重新获取", getCode.getText().toString());
        assertTrue(System.currentTimeMillis() - start < 1900);

        EditText password = activity.findViewById(R.id.et_password);
        // Spaces in the typed password are gone by registration: ab c 123 reaches toRegister as
        // abc123.
        password.setText("ab c 123");
        activity.findViewById(R.id.iv_pwd_eye).performClick();
        // The eye click swaps off the password transformation, so the text shows in plain.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.type(R.id.et_validate_code, "12345");
        activity.findViewById(R.id.btn_register).performClick();
        // A five-digit code is refused with a toast and toRegister never runs; six digits pass.
        assertEquals("不是有效的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(activity.registered);
        activity.type(R.id.et_validate_code, "123456");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("13800138000/abc123/123456", activity.registered);
    }
}
