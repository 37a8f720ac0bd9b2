/*
 * Handles a failed Facebook Audience Network ad on the saved-files screen. It advances the
 * activity's bannerIndex and calls showBanner again with the same layout. The other callbacks do
 * nothing.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ViewFilesFacebookAdListener implements AdListener {

    final ViewFilesActivity activity;
    final LinearLayout layout;

    ViewFilesFacebookAdListener(ViewFilesActivity activity, LinearLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The increment comes first so that showBanner sees the advanced index.
        activity.bannerIndex++;
        activity.showBanner(layout);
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
