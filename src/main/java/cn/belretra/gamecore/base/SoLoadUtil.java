/*
 * Loads native libraries with System.loadLibrary and System.load. loadFFmpeg picks unversioned
 * FFmpeg library names when the device lists arm64-v8a among its ABIs, and versioned names
 * otherwise. Both loaders turn an UnsatisfiedLinkError into a false result, while loadBaseSo lets
 * such errors propagate. ReloadSo uses ReLinker's ApkLibraryInstaller to extract the library from
 * the APK into the app's private lib directory and load it from there.
 */
package cn.belretra.gamecore.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.belretra.utils.AppUtils;

import com.getkeepsafe.relinker.ApkLibraryInstaller;
import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

import java.io.File;

public class SoLoadUtil {
    public static final String TAG = "SoLoadUtil";

    public static void loadBaseSo() {
        Log.i(TAG, "load -- loadBaseSo");
        // No catch here, so a missing library throws UnsatisfiedLinkError to the caller.
        System.loadLibrary("tersafe2");
        System.loadLibrary("nakama-sdk");
    }

    public static boolean loadFFmpeg() {
        boolean isLoadSuc;
        // 当前如果手机支持arm64
        if (hasBuiltWithARM64()) {
            isLoadSuc = loadFFmpegWithoutVersion();
        } else {
            isLoadSuc = load32FFmpeg();
        }
        return isLoadSuc;
    }

    public static void logSupportAbi() {
        Log.d(TAG, "logSupportAbi: Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
        Log.d(TAG, "logSupportAbi: Build.CPU_ABI = " + Build.CPU_ABI);
        Log.d(TAG, "logSupportAbi: Build.CPU_ABI2 = " + Build.CPU_ABI2);
        String[] abis = Build.SUPPORTED_ABIS;
        for (int i = 0; i < abis.length; i++) {
            Log.d(TAG, "logSupportAbi: Build.SUPPORT_ABIS[" + i + "] = " + abis[i]);
        }
    }

    /**
     * Matches arm64-v8a at any position in SUPPORTED_ABIS, not only as the primary ABI; the
     * comparison is exact and case-sensitive.
     */
    public static boolean supportARM64() {
        String[] abis = Build.SUPPORTED_ABIS;
        for (int i = 0; i < abis.length; i++) {
            if (TextUtils.equals(abis[i], "arm64-v8a")) {
                Log.i(TAG, "supportARM64: true");
                return true;
            }
        }
        Log.i(TAG, "supportARM64: false");
        return false;
    }

    public static boolean load32FFmpeg() {
        SoLoadUtil.logSupportAbi();
        Log.i(TAG, "loadFFmpeg: ");
        try {
            Log.i("JNILoad", "load -- loadFFmpeg");
            // Loaded one by one in this order; if one fails, those before it stay loaded and the
            // method returns false.
            System.loadLibrary("swscale-2");
            System.loadLibrary("avutil-52");
            System.loadLibrary("avformat-55");
            System.loadLibrary("swresample-0");
            System.loadLibrary("avfilter-4");
            System.loadLibrary("avcodec-55");
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadFFmpeg(): ", e);
            return false;
        }
    }

    public static boolean loadFFmpegWithoutVersion() {
        SoLoadUtil.logSupportAbi();
        Log.i(TAG, "loadFFmpegWithoutVersion: ");
        try {
            Log.i(TAG, "load -- loadFFmpegWithoutVersion");
            // Same libraries as load32FFmpeg but under unversioned file names; a failure partway
            // also leaves the earlier ones loaded.
            System.loadLibrary("swscale");
            System.loadLibrary("avutil");
            System.loadLibrary("avformat");
            System.loadLibrary("swresample");
            System.loadLibrary("avfilter");
            System.loadLibrary("avcodec");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "loadFFmpegWithoutVersion(): ", e);
            return false;
        }
        Log.i(TAG, "loadFFmpegWithoutVersion: true");
        return true;
    }

    public static boolean hasBuiltWithARM64() {
        return supportARM64();
    }

    // 从 APK 中重新解压 libGameApp 到私有 lib 目录并加载，失败时结束游戏 Activity
    public static void ReloadSo() {
        try {
            Log.e(TAG, "ReloadSo(): ");

            ApkLibraryInstaller installer = new ApkLibraryInstaller();
            ReLinkerInstance reLinkerInstance = ReLinker.log(new ReLinker.Logger() {
                @Override
                public void log(String message) {
                    Log.d(TAG, "log(): message = " + message);
                }
            });

            String libName = System.mapLibraryName("GameApp");
            File dir = AppUtils.getApplication().getDir("lib", Context.MODE_PRIVATE);
            File dirFile = new File(dir, libName);
            // Removes any existing copy so the installer writes a fresh file; the boolean result
            // is ignored, so a missing file is not an error.
            dirFile.delete();
            // Only the armeabi folder of the APK is searched for the mapped name, whatever the
            // device's ABI.
            installer.installLibrary(AppUtils.getApplication(), new String[]{"armeabi"}, libName, dirFile,reLinkerInstance);

            Log.i("JNILoad", "load -- reload:" + dirFile.getAbsolutePath());
            System.load(dirFile.getAbsolutePath());
        } catch (Throwable e) {
            // Catching Throwable covers failures from extraction as well as UnsatisfiedLinkError
            // from System.load; any of them ends the game Activity instead of propagating.
            Log.e(TAG, "ReloadSo(): ", e);
            AppUtils.getGameActivity().finish();
        }
    }


    /**
     * @return if load succeeds return true;
     * if load fails return false;
     */
    public static boolean loadDynamicLibrary() {
        // Returns false instead of throwing when the library cannot be loaded, since any Throwable
        // is caught.
        boolean result = false;
        try {
            Log.i("JNILoad", "load -- alvivan_voice_engine");
            System.loadLibrary("alvivan_voice_engine");
            result = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.d(TAG, "loadDynamicLibrary() returned: " + result);
        return result;
    }
}
