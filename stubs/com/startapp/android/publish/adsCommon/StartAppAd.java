// Stand-in for StartApp's StartAppAd (the interstitial): it never loads, so it is never ready and the app goes
// straight on; there is no automatic interstitial to switch on or off.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void enableAutoInterstitial() {
    }

    public void loadAd(AdMode adMode, AdEventListener adEventListener) {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(AdDisplayListener adDisplayListener) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
