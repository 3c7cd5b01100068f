package cn.belretra.utils;

import android.content.Context;

import java.io.File;

/**
 * The game's view of cn.belretra.common.util.ExtStorageUtils, plus its external data directory.
 */
public class ExtStorageUtils extends cn.belretra.common.util.ExtStorageUtils {
    /**
     * The package's external data directory (Android/data/<pkg>); it may not exist yet.
     */
    public static File getExternalStoragePackageDirectory(Context context) {
        return getExternalStoragePackageDirectoryWithType(context, context.getPackageName(), "");
    }
}
