package com.lorvera.rhsdk.recreate.bean;

/**
 * The server's anti-addiction check: 1 the user may play, 2 not now.
 */
public class AntiAddictionData {
    private int antiAddictionResult;

    public int getAntiAddictionResult() {
        return antiAddictionResult;
    }
}
