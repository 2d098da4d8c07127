package com.zaldelor.duanhuangye.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Size and clearing of the app's caches: the OkGo cache database plus the cache directories. */
public class CacheUtils {
    private static final String OKGO_DB = "okgo_cache.db";

    /** Display text of the size of database dbName plus the cache directories, e.g. "1.25MB". */
    public static String getCacheSize(Context context, String dbName) {
        // A missing database file counts 0 bytes. A null or missing cache directory also counts 0.
        long size = context.getDatabasePath(dbName).length()
                + sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Units stop at GB, so 5 TB shows as "5120.00GB". 1,310,720 bytes give 1280 KB, then
        // "1.25MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes the contents of the cache directories and the OkGo cache database. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        context.deleteDatabase(OKGO_DB);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Empties children depth-first so each directory is empty before its delete(). The directory
     * itself is kept, and failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            child.delete();
        }
    }
}
