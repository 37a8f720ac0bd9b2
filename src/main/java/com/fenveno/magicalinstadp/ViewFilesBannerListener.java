/*
 * When the StartApp banner on the saved-files screen fails, asks the activity's showBanner to fill
 * the same layout again. Received ads and clicks are ignored.
 */
package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class ViewFilesBannerListener implements BannerListener {

    final ViewFilesActivity activity;
    final LinearLayout layout;

    ViewFilesBannerListener(ViewFilesActivity activity, LinearLayout layout){
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onReceiveAd(View view) {
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.showBanner(layout);
    }

    @Override
    public void onClick(View view) {

    }
}
