/*
 * Answers device queries through static methods: model and OS release from Build, storage from
 * StatFs on external storage, RAM from ActivityManager's MemoryInfo and screen size from the
 * context's DisplayMetrics. Two private helpers fetch MemoryInfo and DisplayMetrics.
 * getAvailableRAM and GetRAM take the process's Application from AppUtils instead of a passed
 * context. Units differ per method: MiB, bytes or KiB.
 */
package cn.belretra.utils.devices;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import cn.belretra.utils.AppUtils;

/**
 * Device facts for the engine; sizes in MiB unless said otherwise.
 */
public class MobilePhoneInfoUtil {
    /** Set by code that knows the device folds. */
    public static boolean isCollapsible = false;

    /** Huawei's foldables announce the feature "com.huawei.hardware.sensor.posture". */
    public static boolean isHwFoldableDevice(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    /** The installed versionCode of pkg, or -1 when it is absent. */
    public static int getPackageInfo(Context context, String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            // The catch also covers a package that isn't installed, which yields -1.
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static long getSDTotalSize(Context context) {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Bytes become MiB through two integer divisions, which round down: 1,610,612,736 bytes
        // gives 1536.
        return fs.getTotalBytes() / 1024 / 1024;
    }

    public static long getSDTotalRemainSize(Context context) {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes() / 1024 / 1024;
    }

    public static long getRamTotalSize(Context context) {
        // totalMem is in bytes, so 4,294,967,296 gives 4096 MiB.
        return memoryInfo(context).totalMem / 1024 / 1024;
    }

    public static int getWindowWidth(Context context) {
        // Read from the context's resources, so the value follows that context's current
        // configuration.
        return metrics(context).widthPixels;
    }

    public static int getWindowHeigh(Context context) {
        return metrics(context).heightPixels;
    }

    /** Available RAM in bytes. */
    public static long getAvailableRAM() {
        // Unlike the size methods above, this one is not divided and stays in bytes.
        return memoryInfo(AppUtils.getApplication()).availMem;
    }

    /** Total RAM in KiB. */
    public static long GetRAM() {
        // Divided once, so the result is KiB rather than MiB: 4,294,967,296 bytes gives 4,194,304.
        return memoryInfo(AppUtils.getApplication()).totalMem / 1024;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
