package com.lorvera.rhsdk.verify;

/**
 * The login token the server gives, read by Gson.
 */
public class UToken {
    private String userId;
    private String unifiedToken;
    /** Set once the login that gave this token has succeeded. */
    private boolean suc;

    public String getUserId() {
        return userId;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }
}
