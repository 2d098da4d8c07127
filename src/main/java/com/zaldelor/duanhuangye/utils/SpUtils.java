/*
 * Reads and writes booleans and strings in the private preferences file named config. It goes
 * through the application context, so callers pass no context. Writes use apply(), which updates
 * memory at once and saves to disk in the background.
 */
package com.zaldelor.duanhuangye.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldelor.duanhuangye.MyApp;

/** App preferences. */
public class SpUtils {

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
