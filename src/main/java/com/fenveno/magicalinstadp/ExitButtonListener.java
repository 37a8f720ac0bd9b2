/*
 * Exit button handler for ExitActivity. It returns result -1, which equals RESULT_OK, with extra
 * code "11", and AgreementActivity treats that pair as a request to close too. The activity then
 * finishes with a fade; a transition failure is printed and logged to Crashlytics.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class ExitButtonListener implements View.OnClickListener{
	
	final ExitActivity activity;
	
	ExitButtonListener(final ExitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("code","11");
		activity.setResult(-1,returnIntent);
		activity.finish();

		try {
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}
}
