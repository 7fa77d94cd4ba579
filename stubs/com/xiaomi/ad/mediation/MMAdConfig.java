package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the Xiaomi ad mediation SDK's request settings (see MMAdSdk).
 */
public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int splashAdTimeOut;
    public int adCount;
    public Activity splashActivity;
    public ViewGroup splashContainer;
    public ViewGroup templateContainer;

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }
}
