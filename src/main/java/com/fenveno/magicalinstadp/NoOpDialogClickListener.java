/*
 * Dialog button handler whose onClick body is empty, so pressing its button leaves only the
 * AlertDialog's own dismissal.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener{
    final TextActivity activity;

    NoOpDialogClickListener(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
