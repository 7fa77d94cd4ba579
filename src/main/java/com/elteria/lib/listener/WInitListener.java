/*
 * Receives the ad SDK's start-up result as WD.initActivity passes it on.
 */
package com.elteria.lib.listener;

public interface WInitListener {

    /**
     * @param result the ad SDK's result code, 0 for success
     */
    void onInit(int result, String msg);
}
