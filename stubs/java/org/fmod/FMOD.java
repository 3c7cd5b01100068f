/*
 * Stand-in for FMOD's Java class org.fmod.FMOD (fmod.jar of the FMOD Engine SDK, not on a
 * registry): holds the context that FMOD's native side reads its audio settings from.
 */
package org.fmod;

import android.content.Context;

public class FMOD {
    private static Context gContext;

    public static void init(Context context) {
        gContext = context.getApplicationContext();
    }

    public static void close() {
        gContext = null;
    }
}
