/*
 * Handles the cancel button of the delete confirmation by dismissing the dialog, leaving the file
 * and the activity untouched.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DismissDialogListener(DeleteClickListener deleteclicklistener) {
        super();
        this.deleteClickListener = deleteclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
