package cn.belretra.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * The process's application and game state.
 */
public class AppUtils {
    private static Activity sGameActivity;
    private static long sStartTime;
    private static int sApiId;
    private static String sSourcePath;
    private static String sDataDir;

    /**
     * The Application of this process, as the framework's ActivityThread holds it (asked each time:
     * a test run makes one per test).
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Activity getGameActivity() {
        return sGameActivity;
    }

    public static void setGameActivity(Activity activity) {
        sGameActivity = activity;
    }

    public static long getStartTime() {
        return sStartTime;
    }

    public static void setStartTime(long startTime) {
        sStartTime = startTime;
    }

    public static int getApiId() {
        return sApiId;
    }

    public static void setApiId(int apiId) {
        sApiId = apiId;
    }

    public static String getSourcePath() {
        return sSourcePath;
    }

    public static void setSourcePath(String sourcePath) {
        sSourcePath = sourcePath;
    }

    public static String getDataDir() {
        return sDataDir;
    }

    public static void setDataDir(String dataDir) {
        sDataDir = dataDir;
    }

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getAppVersion() {
        try {
            Application app = getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean IsAppExist(String packageName) {
        try {
            getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Quits the game: finishes every activity, then ends the process.
     */
    public static void exitGame() {
        ActivityUtils.finishAll();
        Process.killProcess(Process.myPid());
    }
}
