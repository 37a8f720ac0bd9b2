/*
 * Facebook interstitial callbacks for AgreementActivity. Closing the ad and failing to load or
 * show it both call activity.launchPendingIntent(), so the user moves on either way. The remaining
 * callbacks do nothing.
 */
package com.fenveno.magicalinstadp;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class AgreementFbAdListener implements InterstitialAdListener {

    final AgreementActivity activity;

    AgreementFbAdListener(AgreementActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.launchPendingIntent();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An ad error leads on the same way a dismissal does, so a failed ad is handled like a
        // closed one.
        activity.launchPendingIntent();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
