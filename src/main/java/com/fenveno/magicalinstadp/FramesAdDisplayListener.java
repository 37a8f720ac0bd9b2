/*
 * Resumes the frames screen's pending navigation through startPendingIntent once a StartApp ad is
 * hidden; clicks, displays and failures to display are all ignored.
 */
package com.fenveno.magicalinstadp;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class FramesAdDisplayListener implements AdDisplayListener {
	final FramesActivity activity;
	
	FramesAdDisplayListener(FramesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void adClicked(Ad ad) {
	}
	@Override
	public void adDisplayed(Ad ad) {
	}
	@Override
	public void adHidden(Ad ad) {
		activity.startPendingIntent();
	}
	@Override
	public void adNotDisplayed(Ad ad) {
	}
}
