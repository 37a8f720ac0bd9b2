/*
 * Listens to a StartApp banner in the background chooser. When no ad arrives, it asks the activity
 * to load a banner into the same layout again. Received ads and clicks are ignored.
 */
package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class ChooseBackgroundsBannerListener implements BannerListener {

    final ChooseBackgroundsActivity activity;
    final LinearLayout layout;

    ChooseBackgroundsBannerListener(ChooseBackgroundsActivity activity, LinearLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View view) {
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.loadBannerAd(layout);

    }

    @Override
    public void onClick(View view) {

    }
}
