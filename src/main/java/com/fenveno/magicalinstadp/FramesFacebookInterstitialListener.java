/*
 * Facebook interstitial callbacks for FramesActivity. A dismissed ad and an ad error both call
 * activity.startPendingIntent(), so whatever was waiting behind the ad goes ahead either way.
 * Load, click, display and impression events are ignored.
 */
package com.fenveno.magicalinstadp;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FramesFacebookInterstitialListener implements InterstitialAdListener {

    final FramesActivity activity;

    FramesFacebookInterstitialListener(FramesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.startPendingIntent();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.startPendingIntent();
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
