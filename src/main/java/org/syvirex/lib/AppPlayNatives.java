package org.syvirex.lib;

/**
 * Java's answers to the engine (implemented in the engine's library).
 */
public class AppPlayNatives {
    /** Set once the game activity has loaded the native libraries. */
    public static boolean sHasLoadedSoFiles = false;

    /** The address HTTPDNS found for a domain the engine asked about. */
    public static native void onGetIps(String domain, String ip);
}
