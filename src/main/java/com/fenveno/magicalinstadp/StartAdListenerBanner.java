/*
 * Listens to a StartApp banner on ShareActivity. A failed load asks the activity for a new banner
 * in the same layout, and a received ad or a click does nothing.
 */
package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class StartAdListenerBanner implements BannerListener {
    final ShareActivity activity;
    final LinearLayout layout;

    StartAdListenerBanner(ShareActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // Asks for a banner again in the same layout.
        activity.showBanner(layout);
    }

    @Override
    public void onReceiveAd(View view) {
    }

    @Override
    public void onClick(View view) {
    }
}
