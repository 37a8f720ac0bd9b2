/*
 * Completion callback for the media scan started after a delete; it ignores the scanned path and
 * URI, so nothing waits on the scan.
 */
package com.fenveno.magicalinstadp;

import android.media.MediaScannerConnection;
import android.net.Uri;

class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DeleteConfirmListener confirmListener;

    EmptyScanListener(DeleteConfirmListener deleteconfirmlistener) {
        this.confirmListener = deleteconfirmlistener;
    }

    public void onScanCompleted(String s, Uri uri) {
    }
}
