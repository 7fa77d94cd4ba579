/*
 * Loads a text asset whole into memory.
 */
package com.elteria.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtil {

    /**
     * The asset's whole text as UTF-8, or "" when it can't be read.
     */
    public static String readFileFromAssets(Context context, String file) {
        // A missing asset and a read error both return "", so callers cannot tell an empty file
        // from a failure.
        try (InputStream in = context.getAssets().open(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("AssetsUtil", "读取 assets 文件失败：" + file + ", " + e);
            return "";
        }
    }
}
