/*
 * Static helpers for external storage: a path in the package's external data directory, two text
 * checks, and MediaStore lookups, inserts, reads and writes of small text files. Lookups match on
 * DISPLAY_NAME and turn each row id into a content URI. createDeviceInDownload files new entries
 * under DOWNLOAD_DIR. Reads and writes use UTF-8 through the ContentResolver; their failures are
 * printed and turned into empty results instead of being thrown.
 */
package cn.belretra.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * External storage paths, and files kept through MediaStore (Download, DCIM) from Android Q on.
 */
public class ExtStorageUtils {
    /** Where the Download copies live, relative to the storage root. */
    private static final String DOWNLOAD_DIR = Environment.DIRECTORY_DOWNLOADS + "/mini/cache/devices/";

    public static File getExternalStorageDirectory(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The file {@code name} in the package's external data directory (Android/data/<pkg>).
     */
    public static File getExternalStoragePackageDirectoryWithType(Context context, String packageName, String name) {
        // Package pkg and name a.txt give <storage root>/Android/data/pkg/a.txt.
        File dir = new File(getExternalStorageDirectory(context), "Android/data/" + packageName);
        return new File(dir, name);
    }

    /**
     * True when the text holds U+FFFD or control characters, as a bad decoding leaves them.
     */
    public static boolean isMessyCode(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            // Newline, carriage return and tab are allowed, so "a\tb" gives false. A NUL or an
            // escape character gives true, and null gives false.
            if (c == '\uFFFD' || (Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t')) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text holds anything but letters and digits.
     */
    public static boolean stringFilter(String str) {
        // The whole string must match, so "" and null give false and "ab_1" gives true.
        return str != null && !str.matches("[A-Za-z0-9]*");
    }

    public static Uri queryUriInDownload(Context context, String name) {
        List<String> uris = query(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, name);
        // When several entries share the name, only the first row's URI is used; no match gives
        // null.
        return uris.isEmpty() ? null : Uri.parse(uris.get(0));
    }

    public static List<String> queryUriInDCIM(Context context, String name) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name);
    }

    private static List<String> query(Context context, Uri table, String name) {
        List<String> result = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            while (c != null && c.moveToNext()) {
                // Row id 42 becomes the table's content URI with /42 appended.
                result.add(Uri.withAppendedPath(table, String.valueOf(c.getLong(0))).toString());
            }
        } catch (Exception e) {
            // A failed query returns the URIs collected so far, usually none.
            e.printStackTrace();
        }
        return result;
    }

    public static Uri createDeviceInDownload(Context context, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // RELATIVE_PATH places the entry under Download/mini/cache/devices/; the method returns
        // whatever insert gives back for it.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, DOWNLOAD_DIR);
        return context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
    }

    public static String readByUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop. All bytes are
            // gathered before decoding, so a UTF-8 character split across two 1024-byte reads
            // still decodes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A null stream or any read error also ends here as "", the same as a null uri.
            return "";
        }
    }

    public static void writeByUri(Context context, Uri uri, String content) {
        // Mode "w" does not ask for truncation, unlike the "wt" used by editUriFileContent.
        write(context.getContentResolver(), uri, content, "w");
    }

    /** Replaces the file's content. */
    public static void editUriFileContent(Context context, Uri uri, String content) {
        write(context.getContentResolver(), uri, content, "wt");
    }

    private static void write(ContentResolver resolver, Uri uri, String content, String mode) {
        try (OutputStream out = resolver.openOutputStream(uri, mode)) {
            // A null content or a null stream throws inside the try and is only printed.
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
