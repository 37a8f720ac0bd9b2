/*
 * Gives a failed banner ad load a fallback on the ChooseBackgroundsActivity it holds, passing the
 * same LinearLayout on, so either path targets the slot that failed.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener{
    final ChooseBackgroundsActivity activity;
    final LinearLayout layout;

    AdLoadListener(ChooseBackgroundsActivity act,LinearLayout layout) {
        this.activity = act;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // 3 is the no-fill error code
        if(i == 3){
            this.activity.showAdByConfig(layout);
        }else{
            // Every error code other than 3 goes here, so a failure that is not a no-fill tries
            // the banner again instead of the config path.
            this.activity.loadBannerAd(layout);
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
