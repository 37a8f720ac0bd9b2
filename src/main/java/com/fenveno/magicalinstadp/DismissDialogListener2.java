package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener d;
	
	DismissDialogListener2(DeleteConfirmClickListener d) {
		this.d = d;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
