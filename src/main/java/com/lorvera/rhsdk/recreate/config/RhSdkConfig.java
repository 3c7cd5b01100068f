package com.lorvera.rhsdk.recreate.config;

/**
 * The SDK's init settings, mapped by field name from the game's init params.
 */
public class RhSdkConfig {
    private boolean isTest;
    private String tenementId;

    public boolean isTest() {
        return isTest;
    }

    public String getTenementId() {
        return tenementId;
    }
}
