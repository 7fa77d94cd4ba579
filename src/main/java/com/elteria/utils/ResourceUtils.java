/*
 * Each public method fixes the resource type and delegates to getId, which searches by name.
 */
package com.elteria.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package, so the library needs no R of its own.
 * Each call gives 0 when there is no resource of that name.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    private static int getId(Context context, String name, String type) {
        // name is the bare entry name: getViewId(context, "skip_text") looks up id/skip_text. The
        // search runs again on every call.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
