/*
 * Stand-in for the native engine behind org.syvirex.lib.CommonNatives: records the calls; the
 * package check accepts the package it is run with.
 */
package standin;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.syvirex.lib.CommonNatives;

@Implements(CommonNatives.class)
public class ShadowCommonNatives {
    @Implementation
    protected static void onNetworkChanged(int state) {
        Engine.record("onNetworkChanged", state);
    }

    @Implementation
    protected static boolean matchPackage(String packageName) {
        Engine.record("matchPackage", packageName);
        return true;
    }

    @Implementation
    protected static void verifyPackage(Context context) {
        Engine.record("verifyPackage", context.getPackageName());
    }

    @Implementation
    protected static void CallLuaString(String lua) {
        Engine.record("CallLuaString", lua);
    }

    @Implementation
    protected static void onSetGameData(String key, int value) {
        Engine.record("onSetGameData", key, value);
    }
}
