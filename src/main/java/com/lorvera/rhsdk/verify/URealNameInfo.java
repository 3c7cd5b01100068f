package com.lorvera.rhsdk.verify;

/**
 * The server's real-name result, read by Gson: status 2 verified adult, 3 verified minor; the age
 * from the ID card.
 */
public class URealNameInfo {
    private int realNameAuthStatus;
    private int age;
    private boolean isChild;

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public int getAge() {
        return age;
    }

    public boolean isChild() {
        return isChild;
    }

    @Override
    public String toString() {
        return "URealNameInfo{realNameAuthStatus=" + realNameAuthStatus + ", age=" + age + ", isChild=" + isChild + "}";
    }
}
