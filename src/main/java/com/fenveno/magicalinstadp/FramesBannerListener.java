/*
 * Holds the frames activity and its banner container so that, when a StartApp banner fails to
 * load, showBanner is called again on that same layout; received and clicked events are ignored.
 */
package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class FramesBannerListener implements BannerListener {
	final FramesActivity activity;
	final LinearLayout layout;
	
	FramesBannerListener(FramesActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	@Override
	public void onFailedToReceiveAd(View arg0) {
		activity.showBanner(layout);
	}
	@Override
	public void onReceiveAd(View arg0) {
	}
	@Override
	public void onClick(View arg0) {
	}
}
