/*
 * Falls back when a Facebook Audience Network ad fails in the background chooser. Loaded, clicked
 * and impression events do nothing.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ChooseBackgroundsFacebookAdListener implements AdListener {

    final ChooseBackgroundsActivity activity;
    final LinearLayout layout;

    ChooseBackgroundsFacebookAdListener(ChooseBackgroundsActivity activity, LinearLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The counter is raised before loadBannerAd runs, so that call already sees the new count.
        activity.adShowCounter++;
        activity.loadBannerAd(layout);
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
