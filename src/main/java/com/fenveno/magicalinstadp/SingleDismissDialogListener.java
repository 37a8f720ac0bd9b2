/*
 * Dismisses the dialog it is attached to and does nothing else, leaving files and the activity as
 * they were.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class SingleDismissDialogListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener d;
	
	SingleDismissDialogListener(DeleteConfirmClickListener d) {
		this.d = d;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
