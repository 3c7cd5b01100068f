package cn.belretra.utils;

import android.app.Application;

/**
 * The process's application and game state.
 */
public class AppUtils {
    private static Application sApplication;

    /**
     * The Application of this process, as the framework's ActivityThread holds it.
     */
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApplication;
    }
}
