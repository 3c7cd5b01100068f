package org.syvirex.lib;

import android.content.Context;

/**
 * Calls from Java into the engine (implemented in the engine's library).
 */
public class CommonNatives {
    /** Set once the game activity has loaded the native libraries. */
    public static boolean sHasLoadedSoFiles = false;

    /** 0 no network, 1 Wi-Fi or unknown, 2 cellular. */
    public static native void onNetworkChanged(int state);

    public static native boolean matchPackage(String packageName);

    public static native void verifyPackage(Context context);

    public static native void CallLuaString(String lua);

    public static native void onSetGameData(String key, int value);
}
