/*
 * Reacts when a Google Mobile Ads load fails on the main screen by putting a fallback banner into
 * the given layout. The other callbacks are left empty.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

class MainInterstitialListener extends com.google.android.gms.ads.AdListener {

    final MainActivity activity;
    final LinearLayout layout;

    MainInterstitialListener(MainActivity activity, LinearLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // 3: no fill
        if(errorCode == 3){
            // On this code the rotating banner is shown. Any other error code goes to
            // showBannerByType instead.
            activity.showRotatingBanner(layout);
        }else{
            activity.showBannerByType(layout);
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
