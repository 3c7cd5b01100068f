package com.lorvera.rhsdk.bean;

/**
 * Binds (type 1) the phone that got the code to the account of the token, or unbinds (type 2)
 * its phone.
 */
public class BindOrUnbindBean {
    private int bindOrUnbindType;
    private String unifiedToken;
    private String vCode;

    public void setBindOrUnbindType(int bindOrUnbindType) {
        this.bindOrUnbindType = bindOrUnbindType;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }
}
