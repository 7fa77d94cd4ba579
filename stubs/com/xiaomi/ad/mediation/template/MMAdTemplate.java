package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's template ad loader (see MMAdSdk): one ad per load.
 */
public class MMAdTemplate {

    private final Context context;
    private final String templateId;

    public MMAdTemplate(Context context, String templateId) {
        this.context = context;
        this.templateId = templateId;
    }

    public void onCreate() {
    }

    /**
     * Reads only config.templateContainer and fails only for an empty id, never on network or
     * no-fill errors like the real SDK.
     */
    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        MMAdSdk.post(0, () -> {
            if (TextUtils.isEmpty(templateId)) {
                listener.onTemplateAdLoadError(MMAdSdk.emptyIdError());
            } else {
                listener.onTemplateAdLoaded(Collections.singletonList(
                        new MMTemplateAd(context, templateId, config.templateContainer)));
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoadError(MMAdError error);

        void onTemplateAdLoaded(List<MMTemplateAd> list);
    }
}
