/*
 * Declares the two callback interfaces for ads: one reports a load's success or its failure code
 * and message, the other reports reward, show failure and close.
 */
package com.zentelio.talsalin.ad.internal;

/**
 * The listeners of ad loading and showing.
 */
public class AdApi {
    public interface MiniAdLoadListener {
        void loadAdSuccess();

        void loadAdFair(int errCode, String errMsg);
    }

    public interface MiniAdShowListener {
        void adReward(boolean valid);

        void adShowFailed(int errCode, String errMsg);

        void adClose();
    }
}
