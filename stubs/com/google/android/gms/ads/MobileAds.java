// Stand-in for Google Mobile Ads' MobileAds: initialize only records the app id; no service is started.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
