/*
 * Logs at error level to Logcat, with an overload the caller can switch off.
 */
package com.elteria.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs only when show is true, as the SHOW_LOG setting asks.
     */
    public static void e(String tag, String msg, boolean show) {
        if (show) {
            Log.e(tag, msg);
        }
    }
}
