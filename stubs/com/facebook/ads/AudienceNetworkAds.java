// Stand-in for Audience Network's AudienceNetworkAds: initialize only records that it was called; no service runs,
// and no code runs in a separate ads process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
