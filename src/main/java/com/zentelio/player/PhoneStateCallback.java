package com.zentelio.player;

public interface PhoneStateCallback {
    /** Cellular signal as 1 to 3 bars. */
    void onGetMobileInfoResult(int bars);
}
