/*
 * Stand-in for Google Mobile Ads: there is no ad service here, so nothing is set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Sets nothing up, unlike the real SDK.
     */
    public static void initialize(Context context, String appId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
