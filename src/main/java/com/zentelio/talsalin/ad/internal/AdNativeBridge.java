package com.zentelio.talsalin.ad.internal;

import com.zentelio.talsalin.ad.AdServiceFactory;

public class AdNativeBridge {
    /**
     * Whether the user allows personalised ads, for every started ad network.
     */
    public static void updateUserPersonalize(boolean personalize) {
        AdServiceFactory.getInstance().updateUserPersonalize(personalize);
    }
}
