/*
 * Receives the media scanner's completion callback for a deleted image; it keeps a reference to
 * the delete listener but takes no action when scanning finishes.
 */
package com.fenveno.magicalinstadp;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final SingleDeleteConfirmListener deleteListener;
	
	MediaScanListener(SingleDeleteConfirmListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
