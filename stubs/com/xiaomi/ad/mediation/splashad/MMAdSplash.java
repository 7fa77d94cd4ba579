package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

/**
 * Stand-in for the Xiaomi ad mediation SDK's splash ad (see MMAdSdk): a placeholder in the splash
 * container, onAdShow, and onAdDismissed three seconds later.
 */
public class MMAdSplash {

    private final Context context;
    private final String adId;

    public MMAdSplash(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * Ignores splashAdTimeOut and never calls onAdSkip or onAdClicked, whereas the real SDK
     * reports skips and taps on its splash.
     */
    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdSdk.post(0, () -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onError(MMAdSdk.emptyIdError());
                return;
            }
            final View view = MMAdSdk.placeholder(context, "开屏广告", 0xFF1565C0);
            config.splashContainer.addView(view);
            listener.onAdShow();
            MMAdSdk.post(3000, () -> {
                config.splashContainer.removeView(view);
                listener.onAdDismissed();
            });
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);
    }
}
