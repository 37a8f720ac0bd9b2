/*
 * Each click creates and starts a new DataLoadingTask, an inner class of AgreementActivity; any
 * exception thrown while creating or starting it is printed and the click ends there.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class ExecuteTaskClickListener implements View.OnClickListener{
    final AgreementActivity activity;

    ExecuteTaskClickListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.new DataLoadingTask().execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
