/*
 * Click handler that forwards every tap to AgreementActivity.showHowToUseDialog, whichever view it
 * is attached to.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class HowToUseClickListener implements View.OnClickListener{
    final AgreementActivity activity;

    HowToUseClickListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showHowToUseDialog();
    }
}
