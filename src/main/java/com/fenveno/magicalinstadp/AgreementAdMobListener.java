/*
 * Moves the agreement screen on through launchPendingIntent both when the AdMob ad fails to load
 * and when it is closed, so the user proceeds either way.
 */
package com.fenveno.magicalinstadp;

import com.google.android.gms.ads.AdListener;

class AgreementAdMobListener extends AdListener {
	final AgreementActivity activity;
	
	AgreementAdMobListener(AgreementActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAdFailedToLoad(int arg0) {
		activity.launchPendingIntent();
	}
	@Override
	public void onAdClosed() {
		activity.launchPendingIntent();
	}
	@Override
	public void c() {
	}
	@Override
	public void d() {
	}
	@Override
	public void e() {
	}
}
