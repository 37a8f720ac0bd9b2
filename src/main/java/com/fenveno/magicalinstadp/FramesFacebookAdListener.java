/*
 * On a Facebook banner error, raises the frames activity's bannerCounter and asks it to show a
 * banner again in the same layout; loads, clicks and impressions need no action.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FramesFacebookAdListener implements AdListener {
	final FramesActivity activity;
	final LinearLayout layout;
	
	FramesFacebookAdListener(FramesActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	@Override
	public void onError(Ad ad, AdError error) {
		// The counter goes up before the retry, so showBanner already sees the raised count.
		activity.bannerCounter++;
        activity.showBanner(layout);
	}
	@Override
	public void onAdClicked(Ad ad) {
	}
	@Override
	public void onAdLoaded(Ad ad) {
	}
	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
