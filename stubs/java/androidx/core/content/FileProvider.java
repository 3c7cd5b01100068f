/*
 * Stand-in for androidx.core's FileProvider (served only as an AAR that Debian's aapt can't link):
 * getUriForFile maps a file to content://<authority>/root/<absolute path>, as a provider with a
 * root-path entry named "root" does.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .path("root" + file.getAbsolutePath()).build();
    }
}
