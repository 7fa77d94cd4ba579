/*
 * Starts the ad SDK for the app and passes its result on. The meta-data supplies the
 * settings-server address and the app id, and the SDK's own callback is forwarded unchanged to the
 * caller's WInitListener.
 */
package com.elteria.lib.platform;

import android.app.Activity;

import com.elteria.lib.listener.WInitListener;
import com.elteria.lib.util.WdUtils;
import com.elteria.utils.AppUtils;
import com.elteria.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdSdk;

public class WD {

    /**
     * Initialises the ad SDK with the AD_APP_ID meta-data and hands the AD_SERVER_URL meta-data to
     * WdUtils. The listener gets the SDK's result code and message.
     *
     * @param isAlert true when the consent dialog was just shown
     */
    public static void initActivity(Activity activity, boolean isAlert, final WInitListener listener) {
        // isAlert is used only in this log line.
        LogUtils.e("WD", "initActivity, isAlert:" + isAlert);
        // The address is set before the SDK starts, so WdUtils.newAdBean can build requests from
        // then on. A missing AD_SERVER_URL stores null.
        WdUtils.setServerUrl(AppUtils.getApplicationMetaData(activity, "AD_SERVER_URL"));
        MMAdSdk.init(activity.getApplication(), AppUtils.getApplicationMetaData(activity, "AD_APP_ID"),
                new MMAdSdk.InitListener() {
                    @Override
                    public void onInit(int code, String msg) {
                        listener.onInit(code, msg);
                    }
                });
    }
}
