/*
 * Dialog button handler for FramesActivity whose click does nothing, leaving any closing of the
 * dialog to the dialog itself.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final FramesActivity activity;

    EmptyDialogListener(FramesActivity framesactivity) {
        super();
        this.activity = framesactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
