package com.fenveno.magicalinstadp;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener{
    final FramesActivity.SavePhotoTask owner;

    MediaScanListener2(FramesActivity.SavePhotoTask act) {
        this.owner = act;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
