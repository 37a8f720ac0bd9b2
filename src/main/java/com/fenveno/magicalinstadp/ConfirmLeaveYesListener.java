/*
 * The confirming button of the leave-before-save screen. It sends its "code" extra back with
 * RESULT_OK and closes the screen with a fade.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class ConfirmLeaveYesListener implements View.OnClickListener {

    final ConfirmLeaveBeforeSave activity;

    ConfirmLeaveYesListener(ConfirmLeaveBeforeSave activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        // "11" separates this choice from the "12" of the other button, because both return the
        // same result code.
        intent.putExtra("code", "11");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

        // Placed right after finish so the fade replaces the default close animation. Errors are
        // logged, not thrown.
        try {
            activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
