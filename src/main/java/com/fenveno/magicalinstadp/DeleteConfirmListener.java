/*
 * Deletes the image whose path ShareActivity keeps in its static imagePath, then asks the media
 * scanner to rescan that path, shows a toast and closes the activity. On a failed delete it only
 * shows an error toast.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteclicklistener) {
        super();
        this.deleteClickListener = deleteclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        try {
            // A false result from delete, for example when the file is already gone, stops here,
            // so the activity stays open.
            if (!(new File(ShareActivity.imagePath)).delete()) {
                Toast.makeText(deleteClickListener.activity.getApplicationContext(), deleteClickListener.activity.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
                return;
            }
            dialoginterface.dismiss();
            MediaScannerConnection.scanFile(deleteClickListener.activity, new String[] {
                (new File(ShareActivity.imagePath)).toString()
            }, null, new EmptyScanListener(this));
            Toast.makeText(deleteClickListener.activity.getApplicationContext(), deleteClickListener.activity.getResources().getString(R.string.msg_delete), Toast.LENGTH_SHORT).show();
            deleteClickListener.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
