/*
 * Dialog button handler for AgreementActivity that dismisses the dialog passed to it, with the
 * same result for any button index.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class AgreementDismissListener implements DialogInterface.OnClickListener{
    final AgreementActivity activity;

    AgreementDismissListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
