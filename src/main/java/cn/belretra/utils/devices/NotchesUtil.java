/*
 * Reports the device model, and whether the activity's window has a display cut-out, read from the
 * decor view's root window insets.
 */
package cn.belretra.utils.devices;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchesUtil {
    public static String getModel() {
        return Build.MODEL;
    }

    /** True when the activity's window reports a display cut-out (Android P on). */
    public static boolean isNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null while the view is not attached, and in that case the answer
        // is false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        // A cut-out with no bounding rectangles counts as none.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
