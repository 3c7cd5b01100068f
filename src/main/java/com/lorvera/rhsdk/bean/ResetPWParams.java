package com.lorvera.rhsdk.bean;

/**
 * A new password for an account, with the code sent to its phone.
 */
public class ResetPWParams {
    private String accountNum;
    private String newPassword;
    private String verifyCode;

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
