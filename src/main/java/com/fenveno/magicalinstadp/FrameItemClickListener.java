/*
 * Applies the effect tapped in the gallery: applyFilter is given originalBitmap and the position,
 * and its result goes into previewBitmap. originalBitmap is not reassigned, so each tap filters
 * the same source. The preview goes to TransformView, framesView is re-added on top, and
 * currentSticker is cleared.
 */
package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.AdapterView;

class FrameItemClickListener implements AdapterView.OnItemClickListener{
    final FramesActivity activity;

    FrameItemClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.previewBitmap = activity.applyFilter(activity.originalBitmap,position);
        TransformView.setBitmap(activity.previewBitmap);
        activity.cameraPreview.removeView(activity.framesView);
        activity.cameraPreview.addView(activity.framesView);
        activity.currentSticker = null;
    }
}
