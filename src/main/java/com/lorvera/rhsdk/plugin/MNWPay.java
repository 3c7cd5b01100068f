package com.lorvera.rhsdk.plugin;

import com.google.gson.Gson;
import com.lorvera.rhsdk.MNWPayParams;
import com.lorvera.rhsdk.MNWSDK;
import com.lorvera.rhsdk.OverseasSDK;
import com.lorvera.rhsdk.utils.MNWUtils;

/**
 * The pay plug-in.
 */
public class MNWPay {
    private static final MNWPay INSTANCE = new MNWPay();

    public static MNWPay getInstance() {
        return INSTANCE;
    }

    /**
     * What the order server keeps with a new order to prepare it: the pay request as JSON.
     */
    public String getPrepareOrder(MNWPayParams params) {
        return new Gson().toJson(params);
    }

    /** Pays through the overseas channel: result 10 paid, 11 not. */
    public void pay(MNWPayParams params) {
        MNWUtils.setmPayParams(params);
        OverseasSDK.getInstance().pay(MNWSDK.getInstance().getContext(), params);
    }
}
