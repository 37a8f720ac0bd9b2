/*
 * Handles a failed banner load for SingleActivity. Error code 3 makes the activity rotate to
 * another banner in the same layout, and any other code loads a banner there again. The remaining
 * overridden callbacks do nothing.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

class SingleAdListener extends com.google.android.gms.ads.AdListener {
    final SingleActivity activity;
    final LinearLayout layout;

    SingleAdListener(SingleActivity activity, LinearLayout linearLayout) {
        this.activity = activity;
        layout = linearLayout;
    }

    // ad failed to load
    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (errorCode == 3) {
            activity.rotateBanner(layout);
        } else {
            activity.loadBanner(layout);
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
