/*
 * Click handler that forwards every tap to AgreementActivity.showPrivacyPolicyDialog, whatever
 * view it is attached to.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener{
    final AgreementActivity activity;

    PrivacyPolicyClickListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showPrivacyPolicyDialog();
    }
}
