package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's feed ad loader (see MMAdSdk): one ad per load, whose
 * image is a placeholder PNG that this stand-in puts into the app's cache folder.
 */
public class MMAdFeed {

    private final Context context;
    private final String adId;

    public MMAdFeed(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void onCreate() {
    }

    /**
     * Ignores config, so imageWidth, imageHeight and adCount change nothing and every load gives
     * one ad, whereas the real SDK requests ads by these settings.
     */
    public void load(MMAdConfig config, final FeedAdListener listener) {
        MMAdSdk.post(0, () -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onFeedAdLoadError(MMAdSdk.emptyIdError());
                return;
            }
            File image = new File(context.getCacheDir(), "mm_feed_ad.png");
            try (InputStream in = MMAdFeed.class.getResourceAsStream("feed_ad.png")) {
                Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                listener.onFeedAdLoadError(new MMAdError(-200, "no ad image: " + e));
                return;
            }
            listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(image.getAbsolutePath())));
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> list);
    }
}
