/*
 * Stand-in for androidx.core (served only as an AAR that Debian's aapt can't link): the members the
 * project calls, over the framework's own calls.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
