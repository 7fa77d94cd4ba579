package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Xiaomi game center SDK, a sign-in service that is not rebuilt here: it only
 * logs the user's consent.
 */
public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        Log.i("MiCommplatform", "onUserAgreed: " + activity.getClass().getSimpleName());
    }
}
