/*
 * Runs when the user confirms deleting the image in the single-image viewer, reaching that
 * activity through d. It takes the pager's current item, deletes the file at that index of
 * ViewFilesActivity.imagePaths, asks the media scanner to rescan the path and finishes the
 * activity with RESULT_OK.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;

class SingleDeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteConfirmClickListener d;
	
	SingleDeleteConfirmListener(DeleteConfirmClickListener d) {
		this.d = d;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
		File shareFile;
		try{
			d.activity.pagePosition = d.activity.pager.getCurrentItem();
			if(d.activity.pagePosition<ViewFilesActivity.imagePaths.size()){
				d.activity.shareSource = ViewFilesActivity.imagePaths.get(d.activity.pagePosition);
				shareFile = new File(d.activity.shareSource);
				// If delete() returns false, an error toast is shown and the method returns,
				// leaving the dialog open and the activity running.
				if (!shareFile.delete()) {
					Toast.makeText(d.activity.getApplicationContext(), d.activity.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				// Rescanning the removed path lets the media store drop its entry for the file.
				MediaScannerConnection.scanFile(d.activity, new String[] { new File( d.activity.shareSource).toString() }, null, 
						new MediaScanListener(this)); 
				Toast.makeText(d.activity.getApplicationContext(), d.activity.getResources().getString(R.string.msg_delete), Toast.LENGTH_SHORT).show();    
				Intent result = new Intent();
				d.activity.setResult(d.activity.RESULT_OK, result);
				d.activity.finish();
			}else{
				// With an index past the end of the list nothing is deleted, but the dialog closes
				// and the activity finishes with RESULT_OK the same way.
				dialog.dismiss();
				Toast.makeText(d.activity.getApplicationContext(), d.activity.getResources().getString(R.string.msg_delete), Toast.LENGTH_SHORT).show();    
				Intent result = new Intent();
				d.activity.setResult(d.activity.RESULT_OK, result);
				d.activity.finish();
			}		  
		}catch(Exception e){
			e.printStackTrace();
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}
}
