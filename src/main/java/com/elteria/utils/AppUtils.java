/*
 * Reads facts about the installed package through the package manager, always for the app's own
 * package name, and can end the process. A NameNotFoundException maps to null or 0.
 */
package com.elteria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * The application meta-data value as text (aapt stores numbers and booleans typed), null when
     * absent.
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // This also covers an app with no meta-data at all. A typed value becomes text: an
            // integer 102 becomes "102", and true becomes "true".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "读取 meta-data 失败：" + key);
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "读取版本号失败");
            return 0;
        }
    }

    /**
     * Ends the app's process.
     */
    public static void exitGameProcess(Activity activity) {
        // Kills this process at once, without finishing activities. The tests observe this through
        // ShadowProcess.wasKilled.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
