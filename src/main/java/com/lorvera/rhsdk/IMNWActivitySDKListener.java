package com.lorvera.rhsdk;

import com.lorvera.rhsdk.verify.URealNameInfo;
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

    default void onSwitchAccount(String data) {
    }

    default void onSwitchAccount() {
    }

    default void onLoginResult(String data) {
    }

    default void onRealNameResult(URealNameInfo realNameInfo) {
    }

    /** The user confirmed quitting the game. */
    default void onSureQuitResult() {
    }

    default void onCancelQuitResult() {
    }
}
