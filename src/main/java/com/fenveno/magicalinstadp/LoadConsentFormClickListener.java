/*
 * Click handler that calls AgreementActivity.loadConsentForm each time it is tapped, with no
 * checks of its own.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class LoadConsentFormClickListener implements View.OnClickListener{
    final AgreementActivity activity;

    LoadConsentFormClickListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.loadConsentForm();
    }
}
