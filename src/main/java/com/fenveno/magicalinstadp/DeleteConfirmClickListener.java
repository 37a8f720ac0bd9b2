/*
 * Asks for confirmation before a delete in SingleActivity by showing a dialog; what each button
 * does is left to the two dialog listeners, each built with this listener as its argument.
 */
package com.fenveno.magicalinstadp;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener{
    final SingleActivity activity;

    DeleteConfirmClickListener(SingleActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
        builder2.setTitle(this.activity.getResources().getString(R.string.title_confirm));
        builder2.setMessage(this.activity.getResources().getString(R.string.msg_sure_delete));
        // The positive slot carries the cancel label and the dismiss listener, while the negative
        // slot carries OK and the delete listener.
        builder2.setPositiveButton(this.activity.getResources().getString(R.string.action_cancel), new SingleDismissDialogListener(this));
        builder2.setNegativeButton(this.activity.getResources().getString(R.string.action_ok), new SingleDeleteConfirmListener(this));
        // Back presses and outside taps cannot close it, so one of the two buttons must be
        // pressed.
        builder2.setCancelable(false);
        builder2.show();
    }
}
