/*
 * Dismisses the dialog it is attached to on any button press, whatever the value of which; the
 * click touches only the dialog.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener{
    final AgreementActivity activity;

    DismissDialogClickListener(AgreementActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
