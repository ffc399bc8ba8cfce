/*
 * Drives a get-verification-code button. A click reads the phone number from the host Interface,
 * optionally validates it, disables the button and asks the host to send the code, passing a
 * result listener. On success the button counts down from 60 seconds on a worker thread, and an
 * SMS receiver is registered once to pull a six-digit code from incoming messages and hand it to
 * Interface.setValidateCode. On failure the button is reset at once. setTvGetValidateCode must be
 * called before any click or result, because every button update goes through that TextView.
 */
package com.dev.appbase.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.TextView;

import com.dev.appbase.ui.base.BaseActivity;
import com.dev.appbase.util.common.CheckUtil;

import java.lang.ref.SoftReference;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValidateCodeViewManager {
    private static final String GET_VALIDATE_CODE = "获取验证码";
    /**
     * Held softly so the countdown thread and the SMS setup can reach the Activity while it lives;
     * when the referent is null they skip their UI work.
     */
    private SoftReference<Activity> mContextSoft;
    private Interface mInterface;
    private TextView mTvGetValidateCode;
    /**
     * Defaults to true, so the number is checked with CheckUtil unless the host turns the check
     * off.
     */
    private boolean mCheckPhoneNumber = true;
    /**
     * Null until the first successful send. It is kept so onDestroy can unregister it and so later
     * sends do not register a second receiver.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    public ValidateCodeViewManager(final Activity context, Interface anInterface) {
        mContextSoft = new SoftReference<>(context);
        mInterface = anInterface;

        // Only a BaseActivity offers lifecycle listeners, so the onDestroy cleanup hook is added
        // only in that case.
        if (context instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.addActivityListener(new SimpleBaseActivityListener() {
                @Override
                public void onDestroy() {
                    // The listener removes itself first. It then unregisters the receiver only if
                    // one was created, since Android throws IllegalArgumentException when
                    // unregistering a receiver that was never registered.
                    baseActivity.removeActivityListener(this);
                    if (mSMSBroadcastReceiver != null) {
                        baseActivity.unregisterReceiver(mSMSBroadcastReceiver);
                    }
                }
            });
        }
    }

    /**
     * Also attaches the click handler that starts the send flow, so the button does nothing until
     * this runs.
     */
    public void setTvGetValidateCode(TextView textView) {
        this.mTvGetValidateCode = textView;
        mTvGetValidateCode.setOnClickListener(mOnGetValidateCodeViewClickListener);
    }

    public void setCheckPhoneNumber(boolean checkPhoneNumber) {
        this.mCheckPhoneNumber = checkPhoneNumber;

    }

    /**
     * Shows the full count at once, then a worker thread ticks it down once per second. For
     * example, delayed 60 shows 60, then 59 down to 00, then the idle label with the button
     * enabled again.
     */
    private void setGainValidateCodeButtonEnabledDelayed(final int delayed) {
        mTvGetValidateCode.setEnabled(false);
        // %02d pads to two digits, so 5 seconds shows as 05.
        mTvGetValidateCode.setText(String.format(Locale.CHINA, "%02d秒后重新获取", delayed));

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    for (int i = delayed - 1; i >= 0; --i) {

                        // Sleeping before each update gives one second per step. An interrupt
                        // lands in the catch and goes straight to the reset below.
                        Thread.sleep(1000);

                        final Activity activity = mContextSoft.get();
                        if (activity != null) {
                            final int finalSecond = i;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvGetValidateCode.setText(String.format(Locale.CHINA, "%02d秒后重新获取", finalSecond));
                                }
                            });
                        } else {
                            // Once the Activity is gone the countdown stops; the reset below then
                            // finds it gone too and does nothing.
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs whether the loop finished, broke or was interrupted, so the idle label and
                // enabled state come back whenever the Activity still exists.
                final Activity activity = mContextSoft.get();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvGetValidateCode.setText(GET_VALIDATE_CODE);
                            mTvGetValidateCode.setEnabled(true);
                        }
                    });
                }

            }
        }).start();
    }

    private void setGainValidateCodeButtonEnabled(boolean enable) {
        if (enable) {
            mTvGetValidateCode.setEnabled(true);
        } else {
            mTvGetValidateCode.setEnabled(false);
        }
    }

    private View.OnClickListener mOnGetValidateCodeViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The number is read fresh on each click, so the host's current input is what gets
            // checked and sent.
            String phone = mInterface.getPhoneNumber();

            if (mCheckPhoneNumber) {
                CheckUtil.PhoneNumberStatus phoneNumberStatus = CheckUtil.checkPhoneNumber(phone);
                // Any status other than SUCCESS shows that status's message and returns before the
                // button is disabled, so no request is made.
                if (phoneNumberStatus != CheckUtil.PhoneNumberStatus.SUCCESS) {
                    Toast.l(phoneNumberStatus.msg);
                    return;
                }
            }

            // Disabled before the request so repeated taps cannot start a second send. The result
            // listener re-enables it at once on failure, or through the countdown on success.
            setGainValidateCodeButtonEnabled(false);
            mInterface.loadValidateCode(phone, mValidateCodeRequestListener);
        }
    };

    private HttpRequestListener mValidateCodeRequestListener = new HttpRequestListener() {
        @Override
        public void loadResult(boolean isSuccess) {
            if (isSuccess) {
                Toast.s("验证码已发送，请注意查收。");
                setGainValidateCodeButtonEnabledDelayed(60);

                // One receiver serves every code sent from this screen; onDestroy unregisters it.
                if (mSMSBroadcastReceiver != null) {
                    return;
                }
                mSMSBroadcastReceiver = new SMSBroadcastReceiver();
                final IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                // The highest priority asks to be among the first receivers of the ordered SMS
                // broadcast.
                intentFilter.setPriority(Integer.MAX_VALUE);
                Activity context = mContextSoft.get();
                // Registration needs a live Activity; without one this step is skipped.
                if (context != null) {
                    context.registerReceiver(mSMSBroadcastReceiver, intentFilter);
                }
            } else {
                // A failed send restores the idle label and re-enables the button with no
                // countdown.
                mTvGetValidateCode.setText(GET_VALIDATE_CODE);
                mTvGetValidateCode.setEnabled(true);
            }
        }
    };

    public class SMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each PDU in the "pdus" extra is decoded and matched on its own.
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                if (pdus != null) {
                    for (Object pdu : pdus) {
                        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                        String content = smsMessage.getDisplayMessageBody();
                        // The lazy ".*?" makes the group capture the first six digits after the
                        // tag.
                        Pattern pattern = Pattern.compile(".*【示例出行】.*?([0-9]{6}).*");
                        Matcher matcher = pattern.matcher(content);
                        // A body with no six digits after the bracketed tag is ignored. A body
                        // such as "<tag> your code is 123456, valid 5 minutes" yields 123456.
                        if (matcher.find()) {
                            String verifyCode = matcher.group(1);
                            // Each matching PDU calls setValidateCode in turn, so several matches
                            // in one broadcast reach the host one after another.
                            if (mInterface != null) {
                                mInterface.setValidateCode(verifyCode);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Host callbacks: supply the phone number, perform the send and report through the given
     * listener, and receive a code parsed from an SMS.
     */
    public interface Interface {
        String getPhoneNumber();

        void loadValidateCode(String phoneNumber, HttpRequestListener listener);

        void setValidateCode(String validateCode);
    }

    /**
     * The host calls loadResult with the outcome of each send; the manager then either starts the
     * countdown or resets the button.
     */
    public interface HttpRequestListener {
        void loadResult(boolean isSuccess);
    }
}
