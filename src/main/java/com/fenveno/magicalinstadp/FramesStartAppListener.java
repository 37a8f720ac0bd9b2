/*
 * When a StartApp ad fails to load, the frames screen resumes at once through startPendingIntent;
 * a received ad causes no action here.
 */
package com.fenveno.magicalinstadp;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

class FramesStartAppListener implements AdEventListener {
	final FramesActivity activity;
	
	FramesStartAppListener(FramesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0) {
		activity.startPendingIntent();
	}
	@Override
	public void onReceiveAd(Ad arg0) {
	}
}
