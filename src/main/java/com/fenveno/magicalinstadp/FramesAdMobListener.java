/*
 * Calls the frames screen's startPendingIntent both when an AdMob ad fails to load and when it is
 * closed, so navigation resumes on either outcome.
 */
package com.fenveno.magicalinstadp;

import com.google.android.gms.ads.AdListener;

class FramesAdMobListener extends AdListener {
	final FramesActivity activity;
	
	FramesAdMobListener(FramesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAdFailedToLoad(int arg0) {
		activity.startPendingIntent();
	}
	@Override
	public void onAdClosed() {
		activity.startPendingIntent();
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
