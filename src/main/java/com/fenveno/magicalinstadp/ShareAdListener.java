/*
 * Facebook banner listener for ShareActivity: on a load error it raises the activity's
 * bannerCounter and calls showBanner again with the same layout. The other callbacks do nothing.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ShareAdListener implements AdListener {

	final ShareActivity shareActivity;
	final LinearLayout layout;
	
	ShareAdListener(ShareActivity shareActivity, LinearLayout layout) {
		this.shareActivity = shareActivity;
		this.layout = layout;
	} 
	
	@Override
	public void onError(Ad ad, AdError error) {
		
		// The counter is raised before the retry, so showBanner sees the failed attempt.
		shareActivity.bannerCounter++;
        shareActivity.showBanner(layout);
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
	
	@Override
	public void onAdClicked(Ad ad) {
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
	}
}
