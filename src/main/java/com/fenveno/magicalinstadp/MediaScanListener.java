package com.fenveno.magicalinstadp;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final DeleteClickListener2 deleteListener;
	
	MediaScanListener(DeleteClickListener2 deleteListener) {
		this.deleteListener = deleteListener;
	}
	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
