package com.evrovan.feedads.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Small values in SharedPreferences, objects in serialized files. */
public class FileCacheUtil {
    private static final String PREFS = "feedads";

    /** null when absent */
    public static String getValue(Context context, String key) {
        // MODE_PRIVATE keeps the preferences file readable by this app only.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putValue(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** the file exists and is younger than expireSeconds */
    public static boolean isCacheValid(String path, int expireSeconds) {
        File file = new File(path);
        // expireSeconds is widened to long before scaling, so large values do not overflow int.
        // For example, 600 expires a file ten minutes after its last write.
        return file.exists() && System.currentTimeMillis() - file.lastModified() < expireSeconds * 1000L;
    }

    /** the object read from path, null on any failure */
    public static Object readObject(String path) {
        // A missing file, bad data or an unknown class all end in null. The stream is closed on
        // every path.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            AdLog.log(e.getMessage());
            return null;
        }
    }

    /** writes obj to dir/fileName (dir is created); 0 on success, -1 when dir cannot be made, -2 when writing fails */
    public static int writeObject(Object obj, String dir, String fileName) {
        File folder = new File(dir);
        // An existing folder is reused, and mkdirs is tried only when the folder is missing. A
        // plain file at dir yields -1.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return -1;
        }
        // FileOutputStream truncates the file first, so a write that fails midway leaves a partial
        // file that readObject later reports as null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, fileName)))) {
            out.writeObject(obj);
            return 0;
        } catch (Exception e) {
            AdLog.log(e.getMessage());
            return -2;
        }
    }
}
