package com.lorvera.rhsdk;

/**
 * Answers of the SDK's queries; a caller overrides those it takes.
 */
public abstract class CustomListener {
    /**
     * code 79 with the products as JSON in data, or 80 with the reason in msg.
     */
    public void onSaleGoodsCallback(int code, String msg, String data) {
    }

    /** The user left the app update. */
    public void onUpdateCancel() {
    }
}
