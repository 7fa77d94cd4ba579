package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMAdSdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's feed ad (see MMAdSdk): a title, a description, an
 * install-type interaction and one image.
 */
public class MMFeedAd {

    private final String imageUrl;

    MMFeedAd(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(imageUrl));
    }

    public String getTitle() {
        return "示例广告";
    }

    public String getDescription() {
        return "这是广告替身展示的示例内容";
    }

    /**
     * 2: install, 1: open, anything else: view.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Makes the click views report clicks and reports the ad shown. adContainer is left without a
     * parent: the caller adds it to its container itself.
     */
    public void registerView(Context context, ViewGroup container, ViewGroup adContainer, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams layoutParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        MMAdSdk.post(0, () -> listener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }
}
