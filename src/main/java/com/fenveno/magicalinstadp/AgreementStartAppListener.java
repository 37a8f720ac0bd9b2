/*
 * Launches the agreement screen's pending intent as soon as a StartApp ad fails to load, so
 * nothing waits on it; a received ad triggers nothing here.
 */
package com.fenveno.magicalinstadp;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

class AgreementStartAppListener implements AdEventListener {
	final AgreementActivity activity;
	
	AgreementStartAppListener(AgreementActivity activity) {
		this.activity = activity;	
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0) {
		activity.launchPendingIntent();
	}
	@Override
	public void onReceiveAd(Ad arg0) {
	}
}
