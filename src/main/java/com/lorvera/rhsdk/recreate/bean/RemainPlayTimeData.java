package com.lorvera.rhsdk.recreate.bean;

/**
 * The user's play time left today, in seconds, as the server counts it.
 */
public class RemainPlayTimeData {
    private int remainTime;

    public int getRemainTime() {
        return remainTime;
    }
}
