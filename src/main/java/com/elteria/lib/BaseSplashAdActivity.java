/*
 * Gives splash screens one way to leave for the game: jump2MainPage builds an explicit intent from
 * meta-data and starts it.
 */
package com.elteria.lib;

import android.app.Activity;
import android.content.Intent;

import com.elteria.utils.AppUtils;
import com.elteria.utils.LogUtils;

/**
 * Base of the splash: knows how to open the game's main activity, which the manifest names in the
 * MAIN_ACTIVITY meta-data.
 */
public class BaseSplashAdActivity extends Activity {

    /**
     * This method never finishes this activity, so the splash stays on the back stack unless its
     * caller finishes it.
     */
    protected void jump2MainPage() {
        String mainActivity = AppUtils.getApplicationMetaData(this, "MAIN_ACTIVITY");
        LogUtils.e("BaseSplashAdActivity", "jump2MainPage:" + mainActivity);
        Intent intent = new Intent();
        intent.setClassName(this, mainActivity);
        startActivity(intent);
    }
}
