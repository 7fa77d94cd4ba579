package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

/**
 * Stand-in for the Xiaomi ad mediation SDK's template ad (see MMAdSdk): showAd puts a placeholder
 * into the template container and reports onAdShow.
 */
public class MMTemplateAd {

    private final Context context;
    private final String templateId;
    private final ViewGroup container;

    MMTemplateAd(Context context, String templateId, ViewGroup container) {
        this.context = context;
        this.templateId = templateId;
        this.container = container;
    }

    /**
     * Never calls onAdClicked or onAdDismissed, which the real SDK reports when the user taps or
     * closes the ad.
     */
    public void showAd(final TemplateAdInteractionListener listener) {
        MMAdSdk.post(0, () -> {
            if (container == null) {
                listener.onAdRenderFailed();
                return;
            }
            container.addView(MMAdSdk.placeholder(context, "模板插屏广告 " + templateId, 0xFF6A1B9A));
            listener.onAdShow();
        });
    }

    public interface TemplateAdInteractionListener {
        void onError(MMAdError error);

        void onAdLoaded();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFailed();

        void onAdClicked();
    }
}
