package com.lorvera.rhsdk;

/**
 * What the SDK tells the game side.
 */
public interface IMNWActivitySDKListener {
    void onResult(int code, String msg);
}
