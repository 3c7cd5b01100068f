package com.lorvera.rhsdk.verify;

/**
 * The login token the server gives, read by Gson.
 */
public class UToken {
    private String userId;
    private String unifiedToken;
    /** Set once the login that gave this token has succeeded. */
    private boolean suc;
    /** False when the token comes from a registration. */
    private boolean isLogin;
    /** 1 when the server asks no real-name verification. */
    private int openRealNameAuth;
    /** 2 verified adult, 3 verified minor, else not verified. */
    private int realNameAuthStatus;
    private int age;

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

    public boolean isLogin() {
        return isLogin;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
