/*
 * Handles a failed banner load for FramesActivity. Error code 3 makes the activity rotate to
 * another banner in the same layout, and any other code asks it to show a banner there again. The
 * remaining overridden callbacks do nothing.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

class FramesAdListener extends com.google.android.gms.ads.AdListener {
    final FramesActivity activity;
    final LinearLayout layout;

    FramesAdListener(FramesActivity framesActivity, LinearLayout linearLayout) {
        this.activity = framesActivity;
        layout = linearLayout;
    }

    // ad failed to load
    @Override
    public void onAdFailedToLoad(int i) {
        if (i == 3) {
            activity.rotateBanner(layout);
        } else {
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
