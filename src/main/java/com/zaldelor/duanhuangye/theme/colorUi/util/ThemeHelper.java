/*
 * Reads and writes ints in the private "theme" SharedPreferences file, obtained from MyApp's
 * application context on each call. putInt commits with apply, so the write is queued and reaches
 * disk in the background while later reads already see the new value.
 */
package com.zaldelor.duanhuangye.theme.colorUi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldelor.duanhuangye.MyApp;

/** Theme preferences, e.g. "fontSize": 3 small, 6 middle, 5 big. */
public class ThemeHelper {

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences("theme", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
