/*
 * Stand-in for the native engine behind org.syvirex.lib.AppPlayNatives: records the calls.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.syvirex.lib.AppPlayNatives;

@Implements(AppPlayNatives.class)
public class ShadowAppPlayNatives {
    @Implementation
    protected static void onGetIps(String domain, String ip) {
        Engine.record("onGetIps", domain, ip);
    }
}
