package com.lorvera.rhsdk.verify;

/**
 * The login token the server gives, read by Gson.
 */
public class UToken {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
