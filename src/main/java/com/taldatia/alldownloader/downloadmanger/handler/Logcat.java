/*
 * Wraps android.util.Log so that each level prints only while the static ALLOW_LOG flag is true.
 * The flag starts false, and Utility.setLogsAdjust sets it from a deeplink parameter.
 */
package com.taldatia.alldownloader.downloadmanger.handler;

import android.util.Log;

public class Logcat {
    /**
     * Public and mutable, so any code can change it at run time; it affects every later call in
     * the process.
     */
    public static boolean ALLOW_LOG = false;

    public static void e(String tag, String message) {
        if (ALLOW_LOG)
            Log.e(tag, message);
    }
    public static void d(String tag, String message) {
        if (ALLOW_LOG)
            Log.d(tag, message);
    }
    public static void v(String tag, String message) {
        if (ALLOW_LOG)
            Log.v(tag, message);
    }
    public static void i(String tag, String message) {
        if (ALLOW_LOG)
            Log.i(tag, message);
    }
    public static void w(String tag, String message) {
        if (ALLOW_LOG)
            Log.w(tag, message);
    }
    public static void wtf(String tag, String message) {
        if (ALLOW_LOG)
            Log.wtf(tag, message);
    }
}
