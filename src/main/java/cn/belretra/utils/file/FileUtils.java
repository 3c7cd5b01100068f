package cn.belretra.utils.file;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Has the media scanner index the image so the gallery shows it.
     */
    public static void _ScanImage(Activity activity, String path) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }

    /**
     * Copies the video into the album (DCIM/Camera) and scans the copy.
     */
    public static void _SavevideoWithphoto(Activity activity, String path) {
        File src = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        File dst = new File(dir, src.getName());
        dir.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        _ScanImage(activity, dst.getAbsolutePath());
    }

    /** Deletes a file or a whole directory tree. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Bytes held by a file or a whole directory tree. */
    public static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /** Usable bytes on the volume of the app's external files, 0 without one. */
    public static long getExternalStorageFreeSpace(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? 0 : dir.getUsableSpace();
    }
}
