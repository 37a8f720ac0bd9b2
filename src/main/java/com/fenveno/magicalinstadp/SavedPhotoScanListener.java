/*
 * Media-scanner completion listener tied to a FramesActivity.SavePhotoTask; onScanCompleted has an
 * empty body, so the scanned path and URI go unused.
 */
package com.fenveno.magicalinstadp;

import android.media.MediaScannerConnection;
import android.net.Uri;

class SavedPhotoScanListener implements MediaScannerConnection.OnScanCompletedListener{
    final FramesActivity.SavePhotoTask owner;

    SavedPhotoScanListener(FramesActivity.SavePhotoTask act) {
        this.owner = act;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
