package com.lorvera.rhsdk;

import com.lorvera.rhsdk.verify.UToken;

/**
 * What the SDK tells the game side.
 */
public interface IMNWActivitySDKListener {
    void onResult(int code, String msg);

    /** The user logged out. */
    default void onLogout() {
    }

    /** The server gave the logged-in user's token. */
    default void onAuthResult(UToken uToken) {
    }
}
