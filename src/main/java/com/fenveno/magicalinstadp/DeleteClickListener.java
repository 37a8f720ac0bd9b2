/*
 * Shows a non-cancelable confirmation dialog when the delete control on ShareActivity is tapped.
 * Its buttons are wired to DismissDialogListener and DeleteConfirmListener, and both get this
 * listener so they can reach the activity.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {
    final ShareActivity activity;

    DeleteClickListener(ShareActivity shareactivity) {
        super();
        this.activity = shareactivity;
    }

    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.title_confirm));
        builder.setMessage(activity.getResources().getString(R.string.msg_sure_delete));
        // The positive button carries the cancel label and only dismisses the dialog, while the
        // negative button carries the OK label and performs the deletion.
        builder.setPositiveButton(activity.getResources().getString(R.string.action_cancel), new DismissDialogListener(this));
        builder.setNegativeButton(activity.getResources().getString(R.string.action_ok), new DeleteConfirmListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
