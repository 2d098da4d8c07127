/*
 * Every method forwards to android.util.Log at a fixed level. d, log and debug log at debug, i and
 * info at info, and warn and error at warning and error. The one-argument d uses the tag LogUtils.
 */
package com.zaldelor.duanhuangye.utils;

import android.util.Log;

/** Logging in the several forms the screens use. */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        d("LogUtils", msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
