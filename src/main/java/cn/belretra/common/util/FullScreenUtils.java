/*
 * A single static call sets the given activity's window flags, bar colours and cut-out layout; the
 * class keeps no state.
 */
package cn.belretra.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class FullScreenUtils {
    /**
     * Lays the activity out under transparent system bars and into the display cut-out.
     */
    public static void matchScreen(Activity activity) {
        Window window = activity.getWindow();
        // The bar colours set next take effect only while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // layoutInDisplayCutoutMode exists from API 28, so older devices get only the colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
