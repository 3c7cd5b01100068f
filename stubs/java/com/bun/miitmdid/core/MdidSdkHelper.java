/*
 * Stand-in for the MSA (China Mobile Security Alliance) OAID SDK, which this overseas build doesn't
 * carry: it answers as a device that doesn't support OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    /**
     * Starts reading the ids; the listener is called only for the two INIT_INFO codes.
     */
    public static int InitSdk(Context context, boolean isSDKLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public interface IIdentifierListener {
        void onSupport(IdSupplier supplier);
    }

    public interface IdSupplier {
        boolean isSupported();

        String getOAID();
    }
}
