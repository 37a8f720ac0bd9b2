/*
 * Only the hidden event acts on the agreement screen's StartApp ad display callbacks: once the
 * user dismisses the ad, the activity launches its pending intent, and the other events are
 * ignored.
 */
package com.fenveno.magicalinstadp;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

class AgreementAdDisplayListener implements AdDisplayListener {
	final AgreementActivity activity;
	
	AgreementAdDisplayListener(AgreementActivity activity) {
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
		activity.launchPendingIntent();
	}
	@Override
	public void adNotDisplayed(Ad ad) {
	}
}
