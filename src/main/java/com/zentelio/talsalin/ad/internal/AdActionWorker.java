package com.zentelio.talsalin.ad.internal;

/**
 * The ad kinds an ad unit can be.
 */
public class AdActionWorker {
    public enum IAdType {
        r_video
    }
}
