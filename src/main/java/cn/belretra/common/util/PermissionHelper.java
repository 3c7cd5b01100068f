/*
 * Checks runtime permissions through ContextCompat, reporting whether at least one of the given
 * permissions is still denied.
 */
package cn.belretra.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 动态权限检查工具类
 */
public class PermissionHelper {

    //检查多个权限
    //返回true,有需要申请的权限
    //返回false,表示都有权限
    public static boolean lacksPermissions(Context context, @NonNull String... permission) {
        // Stops at the first denied permission; an empty argument list returns false, meaning
        // nothing needs to be requested.
        for (String perm : permission) {
            if (lacksPermission(context, perm)) {
                return true;
            }
        }
        return false;
    }

    //检查该权限
    //true表示没有权限
    //false已经授权了
    private static boolean lacksPermission(Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
