/*
 * Falls back to a banner when a Google Mobile Ads load fails on the saved-files screen. The
 * remaining callbacks are empty.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

class ViewFilesInterstitialListener extends com.google.android.gms.ads.AdListener {

    final ViewFilesActivity activity;
    final LinearLayout layout;

    ViewFilesInterstitialListener(ViewFilesActivity activity,LinearLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // 3: no fill
        if(errorCode == 3){
            // This code makes the activity rotate the banner. Any other error code calls
            // showBanner with the same layout.
            activity.rotateBanner(layout);
        }else{
            activity.showBanner(layout);
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void l() {

    }
}
