/*
 * Click handler for the exit screen's Cancel view: it finishes ExitActivity with RESULT_OK and
 * code "12", the same result as its back press, then applies a fade transition.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;

class ExitConfirmListener implements View.OnClickListener{

	final ExitActivity activity;


	ExitConfirmListener(ExitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("code","12");
		
		activity.setResult(ExitActivity.RESULT_OK,returnIntent);
		activity.finish();
		
		try{
			activity.overridePendingTransition( android.R.anim.fade_in,android.R.anim.fade_out );
		}catch(Exception e){
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}

	}

}
