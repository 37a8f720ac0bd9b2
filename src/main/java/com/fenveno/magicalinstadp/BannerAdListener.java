/*
 * Facebook banner listener that reacts only to load errors. Each error raises MainActivity's
 * bannerErrorCount and asks showBannerByType to fill the same container again. Impressions, loads
 * and clicks are ignored.
 */
package com.fenveno.magicalinstadp;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {
    final MainActivity activity;
	 final LinearLayout adContainer;
	 
	 BannerAdListener(final MainActivity activity, final LinearLayout adContainer) {
		 this.activity = activity;
		 this.adContainer = adContainer;
	 }
	 
	 @Override
	 public void onLoggingImpression(Ad ad) {

	 }
     
	 @Override
	 public void onError(Ad ad, AdError error) {
		 activity.bannerErrorCount+= 1;

		 activity.showBannerByType(adContainer);
	 }

	 @Override
	 public void onAdLoaded(Ad ad) {

	 }

	 @Override
	 public void onAdClicked(Ad ad) {

	 }
 }
