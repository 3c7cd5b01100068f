package com.lorvera.rhsdk.bean;

/**
 * A verification code request: to a phone for login, or to an account's phone (by its name, or by
 * the token when logged in) for a password reset.
 */
public class VerCodeParams {
    public enum verCodeType {
        phone_getVerCode,
        resetPassword_getVerCode
    }

    private String accountNum;
    private String phoneAreaCode;
    private String unifiedToken;
    private verCodeType verCodeType;

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public void setVerCodeType(verCodeType verCodeType) {
        this.verCodeType = verCodeType;
    }
}
