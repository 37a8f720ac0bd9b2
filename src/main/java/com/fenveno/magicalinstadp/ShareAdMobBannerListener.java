/*
 * Reacts to AdMob banner load failures in ShareActivity by asking the activity to load a banner
 * again into the same container. Failures can therefore chain into repeated load attempts across
 * networks.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class ShareAdMobBannerListener extends AdListener {
    final ShareActivity activity;
    final LinearLayout llAD;

    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // No fill: try the next network; otherwise load the banner again
        if (i == 3) {
            activity.rotateBanner(llAD);
        } else {
            activity.showBanner(llAD);
        }
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void l() {
    }

    ShareAdMobBannerListener(ShareActivity shareactivity, LinearLayout linearlayout) {
        super();
        this.activity = shareactivity;
        llAD = linearlayout;
    }
}
