/*
 * Validates phone number, verification code and password input, each returning an enum whose msg
 * holds the text to show the user, empty for SUCCESS. Checks run in order and the first failing
 * one decides the result.
 */
package com.dev.appbase.util.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class CheckUtil {

    public static PhoneNumberStatus checkPhoneNumber(String number) {

        if (TextUtils.isEmpty(number))
            return PhoneNumberStatus.NONE;

        // Null or empty is reported before length; only length and prefix are checked, e.g.
        // "13800000000" passes while "12800000000" fails on its prefix.
        if (number.length() != 11) {
            return PhoneNumberStatus.UNVALIDATE;
        }

        if (!number.startsWith("13") && !number.startsWith("15") && !number.startsWith("17") && !number.startsWith("18"))
            return PhoneNumberStatus.UNVALIDATE;

        return PhoneNumberStatus.SUCCESS;
    }


    public enum PhoneNumberStatus {
        NONE("手机号不能为空"),
        UNVALIDATE("不是有效的手机号码"),
        SUCCESS("");
        public final String msg;

        PhoneNumberStatus(String msg) {
            this.msg = msg;
        }
    }

    public static ValidateCodeStatus checkValidateCode(String code) {

        if (TextUtils.isEmpty(code)) {
            return ValidateCodeStatus.NONE;
        }

        // Only the length matters: any six characters pass.
        if (code.length() != 6) {
            return ValidateCodeStatus.UNVALIDATE;
        }

        return ValidateCodeStatus.SUCCESS;
    }

    public enum ValidateCodeStatus {
        NONE("手机验证码不能为空"),
        UNVALIDATE("不是有效的验证码"),
        SUCCESS("");
        public final String msg;

        ValidateCodeStatus(String msg) {
            this.msg = msg;
        }
    }

    public static PasswordStatue checkPasswordStatus(String password) {

        if (TextUtils.isEmpty(password)) {
            return PasswordStatue.NONE;
        }

        // Length counts UTF-16 chars, 6 to 16 inclusive.
        if (!(password.length() >= 6 && password.length() <= 16)) {
            return PasswordStatue.LENGTH_ERROR;
        }

        for (int i = 0; i < password.length(); i++) {

            try {
                // Each char must encode to one UTF-8 byte, i.e. lie in U+0000 to U+007F; "abc123"
                // passes, while a Chinese character encodes to three bytes and yields UNVALIDATE.
                int length = String.valueOf(password.charAt(i)).getBytes("UTF-8").length;
                // A lone surrogate half encodes as a one-byte '?', so it is caught by itself.
                if (length > 1 || Character.isSurrogate(password.charAt(i)))
                    return PasswordStatue.UNVALIDATE;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return PasswordStatue.SUCCESS;
    }

    /**
     * checkPasswordStatus never returns UNEQUAL.
     */
    public enum PasswordStatue {
        NONE("密码不能为空"),
        LENGTH_ERROR("请输入6-16位密码"),
        UNVALIDATE("不是有效的密码"),
        UNEQUAL("密码不一致"),
        SUCCESS("");
        public final String msg;

        PasswordStatue(String msg) {
            this.msg = msg;
        }
    }
}
