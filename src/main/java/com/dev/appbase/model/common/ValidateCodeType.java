/*
 * Maps the integer codes the API uses for verification-code purposes onto enum constants, each
 * carrying its code and a label.
 */
package com.dev.appbase.model.common;

/**
 * 验证码类型
 */

public enum ValidateCodeType {

    UNKNOW(-1, "未知"), FIND_PASSWORD(1, "找回密码"), REGISTER(2, "注册"), CHANGE_PHONE_OLD(3, "更换手机号码(老手机)"), CHANGE_PHONE_NEW(4, "更换手机号码(新手机)"),
    VALIDATE_BANK_PHONE(5, "验证银行卡预留手机号码");

    /**
     * 接口定义的值
     */
    public final int value;
    /**
     * 与该值对应的类型说明
     */
    public final String name;

    /**
     * 根据接口定义好的值，得到对应的ValidateCodeType
     *
     * @param value
     * @return
     */
    public static ValidateCodeType valueOf(final int value) {
        // Codes outside 1 to 5, including -1, fall through to UNKNOW. For example, valueOf(4)
        // gives CHANGE_PHONE_NEW and valueOf(7) gives UNKNOW. This overloads the built-in
        // valueOf(String).
        switch (value) {
            case 1:
                return FIND_PASSWORD;
            case 2:
                return REGISTER;
            case 3:
                return CHANGE_PHONE_OLD;
            case 4:
                return CHANGE_PHONE_NEW;
            case 5:
                return VALIDATE_BANK_PHONE;
        }
        return UNKNOW;
    }

    /**
     * 默认构造
     *
     * @param value 接口定义的值
     */
    ValidateCodeType(final int value, final String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the numeric code, not the constant name, so string concatenation yields "2" for
        // REGISTER.
        return String.valueOf(value);
    }
}
