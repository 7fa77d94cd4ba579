package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi ad mediation SDK, an ad service that is not rebuilt here: its init,
 * plus what the other stand-ins of this package share. Like the SDK, every answer comes later on
 * the main thread.
 */
public class MMAdSdk {

    public interface InitListener {
        void onInit(int code, String msg);
    }

    /**
     * Succeeds (code 0) for a non-empty app id and fails otherwise.
     */
    public static void init(Context context, final String appId, final InitListener listener) {
        post(0, () -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onInit(-1, "MMAdSdk init failed: empty app id");
            } else {
                listener.onInit(0, "MMAdSdk init success: " + appId);
            }
        });
    }

    public static void post(long delayMillis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * The error an ad load gets for an empty ad id.
     */
    public static MMAdError emptyIdError() {
        return new MMAdError(-100, "empty ad id");
    }

    /**
     * A plain placeholder in place of an ad's creative: its name on a solid colour.
     */
    public static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(28);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
