/*
 * Confirmation screen that wires the OK and Cancel views to ConfirmLeaveYesListener and
 * ConfirmLeaveNoListener; a back press finishes it with RESULT_OK and the extra "code" set to "14"
 * for the caller.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ConfirmLeaveBeforeSave  extends Activity{
	
	 @Override
	 public void onBackPressed() {
		  Intent returnIntent = new Intent();
		  returnIntent.putExtra("code", "14");
		  setResult(RESULT_OK, returnIntent);
		  finish();
		  // Called right after finish so the screen closes with a fade instead of the default
		  // animation.
		  try{
			  overridePendingTransition( android.R.anim.fade_in,android.R.anim.fade_out );
		  }catch(Exception e){
			  e.printStackTrace();
			  com.crashlytics.android.Crashlytics.logException(e);
		  }
	 }
	
	 @Override
	 protected void onCreate( Bundle savedInstanceState ) {
		 super.onCreate( savedInstanceState );
		 try{
			  setContentView( R.layout.activity_confirm_leave_before_save );
			  findViewById(R.id.txtOk).setOnClickListener(new ConfirmLeaveYesListener(this) );
			  findViewById(R.id.txtCancel).setOnClickListener(new ConfirmLeaveNoListener(this));	
		  }catch(Exception e){
			  e.printStackTrace();
			  com.crashlytics.android.Crashlytics.logException(e);
		  }
	  }
}
