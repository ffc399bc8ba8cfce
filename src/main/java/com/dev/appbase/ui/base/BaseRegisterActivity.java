/*
 * Base screen for phone registration forms: subclasses supply the layout and view ids, using -1
 * for any view the screen lacks, and this class wires those views in onCreate. Tapping the code
 * button checks the phone number, disables the button and passes the number to loadValidateCode.
 * That call's listener then either starts a visible countdown or restores the button. The password
 * field strips spaces as they are typed, and an eye view toggles masking. The register button runs
 * checkMainInfo, then checkSpecialInfo, and calls toRegister only if both pass; toRegister can
 * read the entered values through the getters.
 */
package com.dev.appbase.ui.base;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.common.Toast;
import com.dev.appbase.util.common.CheckUtil;

import org.xutils.x;

public abstract class BaseRegisterActivity extends BaseActivity {
    public static final String GET_VALIDATE_CODE = "获取验证码";
    /**
     * Both colors are static, so every instance shares them; this one is read once from the app
     * resources through x.app() when the class loads.
     */
    private static int VALIDATE_CODE_BTN_ENABLE_COLOR = x.app().getResources().getColor(R.color.blue);
    private static int VALIDATE_CODE_BTN_UN_ENABLE_COLOR = 0xffababab;
    private EditText mEtMyPhone;
    private EditText mEtPassword;
    private EditText mEtValidateCode;
    private TextView mTvGetValidateCode;

    /**
     * Writes the static colors, so the change reaches every instance of this class. It shows the
     * next time a countdown finishes or a request fails, since only those paths read the colors.
     */
    protected void setValidateCodeBtnColor(int enableColor, int unEnableColor) {
        VALIDATE_CODE_BTN_ENABLE_COLOR = enableColor;
        VALIDATE_CODE_BTN_UN_ENABLE_COLOR = unEnableColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because every lookup there goes through
        // findViewById.
        setContentView(getContentLayoutId());
        initView();
    }

    /**
     * An id of View.NO_ID marks a view the screen lacks; its field then stays null, and the checks
     * and getters below skip null fields.
     */
    protected void initView() {
        if (getPhoneNumberViewId() != View.NO_ID) {
            mEtMyPhone = (EditText) findViewById(getPhoneNumberViewId());
        }
        if (getPwdEyeViewId() != View.NO_ID) {
            findViewById(getPwdEyeViewId()).setOnClickListener(mOnEyeViewClickListener);
        }
        if (getValidateCodeViewId() != View.NO_ID) {
            mTvGetValidateCode = (TextView) findViewById(getValidateCodeViewId());
            mTvGetValidateCode.setOnClickListener(mOnGetValidateCodeViewClickListener);
        }
        if (getPasswordViewId() != View.NO_ID) {
            mEtPassword = (EditText) findViewById(getPasswordViewId());
            // The watcher keeps a reference to the same field so it can rewrite the text after
            // removing spaces.
            mEtPassword.addTextChangedListener(new NoSpaceTextWatcher(mEtPassword));
        }
        if (getRegisterViewId() != View.NO_ID) {
            findViewById(getRegisterViewId()).setOnClickListener(mOnRegisterButtonClickListener);
        }
    }

    /**
     * The subclass calls this once loadValidateCode finishes. Success starts a 60-second lock;
     * failure re-enables the button with its default label and enable color.
     */
    private HttpRequestListener mValidateCodeRequestListener = new HttpRequestListener() {
        @Override
        public void loadResult(boolean isSuccess) {
            if (isSuccess) {
                setGainValidateCodeButtonEnabledDelayed(60);
            } else {
                mTvGetValidateCode.setText(GET_VALIDATE_CODE);
                mTvGetValidateCode.setEnabled(true);
                mTvGetValidateCode.setTextColor(VALIDATE_CODE_BTN_ENABLE_COLOR);
            }
        }
    };

    private View.OnClickListener mOnEyeViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The activated state flips on each tap and records whether the password is shown:
            // activated means plain text, otherwise masked.
            v.setActivated(!v.isActivated());
            if (getPasswordViewId() != View.NO_ID) {
                if (v.isActivated()) {
                    ((EditText) findViewById(getPasswordViewId())).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ((EditText) findViewById(getPasswordViewId())).setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }
    };

    private View.OnClickListener mOnGetValidateCodeViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getPhoneNumberViewId() != View.NO_ID) {
                String phoneNumber = mEtMyPhone.getText().toString();
                CheckUtil.PhoneNumberStatus phoneNumberStatus = CheckUtil.checkPhoneNumber(phoneNumber);
                // Any status other than SUCCESS shows that status's message and leaves the button
                // enabled.
                if (phoneNumberStatus != CheckUtil.PhoneNumberStatus.SUCCESS) {
                    Toast.l(phoneNumberStatus.msg);
                } else {
                    // Disabled before the request so a second tap cannot send another while one is
                    // pending; the listener re-enables it.
                    setGainValidateCodeButtonEnabled(false);
                    loadValidateCode(phoneNumber, mValidateCodeRequestListener);
                }
            }
        }
    };

    /**
     * Called here only with false; it uses fixed black and grey rather than the configurable
     * colors.
     */
    private void setGainValidateCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            mTvGetValidateCode.setEnabled(true);
            mTvGetValidateCode.setTextColor(Color.BLACK);
        } else {
            mTvGetValidateCode.setEnabled(false);
            mTvGetValidateCode.setTextColor(0xffababab);
        }
    }

    private void setGainValidateCodeButtonEnabledDelayed(int delayed) {
        mTvGetValidateCode.setEnabled(false);
        mTvGetValidateCode.setTextColor(VALIDATE_CODE_BTN_UN_ENABLE_COLOR);
        // Shows the full count at once; the background loop then rewrites it every second.
        mTvGetValidateCode.setText(String.format("%02d秒后重新获取", delayed));
        new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(final Integer... params) {
                // The loop sleeps before each update. With 60, the label reads 59 after one
                // second and reaches 00 after 60 seconds; the loop then ends and onPostExecute
                // restores the button.
                int second = params[0] - 1;
                while (second >= 0) {
                    try {
                        Thread.sleep(1000);
                        // The copy is needed because captured locals must be effectively final,
                        // and the Runnable may run after second has been decremented.
                        final int finalSecond = second;
                        // Views may only be touched on the UI thread, so each label change is
                        // posted from the worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvGetValidateCode.setText(String.format("%02d秒后重新获取", finalSecond));
                            }
                        });
                        second--;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mTvGetValidateCode.setText(GET_VALIDATE_CODE);
                mTvGetValidateCode.setEnabled(true);
                mTvGetValidateCode.setTextColor(VALIDATE_CODE_BTN_ENABLE_COLOR);
            }
        }.execute(delayed);
    }

    private View.OnClickListener mOnRegisterButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Short-circuit order: the special checks run only after the common ones pass, and
            // toRegister only after both.
            if (checkMainInfo() && checkSpecialInfo()) {
                toRegister();
            }
        }
    };

    /**
     * Checks phone, password and code in that order, toasting the first failure's message and
     * returning false. Fields absent from the layout are skipped, so a screen with none of them
     * returns true.
     */
    protected boolean checkMainInfo() {
        if (mEtMyPhone != null) {
            String phoneNumber = mEtMyPhone.getText().toString();
            CheckUtil.PhoneNumberStatus phoneNumberStatus = CheckUtil.checkPhoneNumber(phoneNumber);
            if (phoneNumberStatus != CheckUtil.PhoneNumberStatus.SUCCESS) {
                Toast.l(phoneNumberStatus.msg);
                return false;
            }
        }
        if (mEtPassword != null) {
            String password = mEtPassword.getText().toString();
            CheckUtil.PasswordStatue passwordStatue = CheckUtil.checkPasswordStatus(password);
            if (passwordStatue != CheckUtil.PasswordStatue.SUCCESS) {
                Toast.l(passwordStatue.msg);
                return false;
            }
        }
        if (getValidateCodeInputViewId() != View.NO_ID) {
            // This is the only place mEtValidateCode is assigned, so getValidateCode returns null
            // until this check has run.
            mEtValidateCode = (EditText) findViewById(getValidateCodeInputViewId());
            String validateCode = mEtValidateCode.getText().toString();
            CheckUtil.ValidateCodeStatus validateCodeStatus = CheckUtil.checkValidateCode(validateCode);
            if (validateCodeStatus != CheckUtil.ValidateCodeStatus.SUCCESS) {
                Toast.l(validateCodeStatus.msg);
                return false;
            }
        }
        return true;
    }

    protected String getMyPhone() {
        return mEtMyPhone != null ? mEtMyPhone.getText().toString() : null;
    }

    protected String getPassword() {
        return mEtPassword != null ? mEtPassword.getText().toString() : null;
    }

    protected String getValidateCode() {
        return mEtValidateCode != null ? mEtValidateCode.getText().toString() : null;
    }

    protected abstract int getContentLayoutId();

    protected abstract int getPhoneNumberViewId();

    protected abstract int getPwdEyeViewId();

    protected abstract int getValidateCodeInputViewId();

    protected abstract int getPasswordViewId();

    protected abstract int getValidateCodeViewId();

    protected abstract int getRegisterViewId();

    /**
     * Implementations send the code request and report its outcome through listener.loadResult;
     * until they do, the code button stays disabled.
     */
    protected abstract void loadValidateCode(String phoneNumber, HttpRequestListener listener);

    protected abstract boolean checkSpecialInfo();

    protected abstract void toRegister();

    public interface HttpRequestListener {
        void loadResult(boolean isSuccess);
    }

    /**
     * Keeps a field free of spaces: after each edit every space is removed and the cursor moves to
     * the end. For example, typing "ab c" leaves "abc" with the cursor at 3.
     */
    public class NoSpaceTextWatcher implements TextWatcher {
        private EditText et;

        public NoSpaceTextWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            if (!TextUtils.isEmpty(content) && content.contains(" ")) {
                String result = content.replaceAll(" ", "");
                if (et != null) {
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass changes nothing and the recursion stops.
                    et.setText(result);
                    et.setSelection(result.length());
                }
            }
        }
    }
}
