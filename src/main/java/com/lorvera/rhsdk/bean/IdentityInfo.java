package com.lorvera.rhsdk.bean;

/**
 * A user's real name and ID card number, for real-name verification.
 */
public class IdentityInfo {
    private String userId;
    private String idName;
    private String idCard;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
