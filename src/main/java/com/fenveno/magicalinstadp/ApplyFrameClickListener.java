/*
 * On each click, flips FramesActivity's original bitmap horizontally and stores the flipped copy
 * back as the new original, so repeated clicks alternate between mirrored and unmirrored.
 */
package com.fenveno.magicalinstadp;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

class ApplyFrameClickListener implements View.OnClickListener{
    final FramesActivity activity;

    ApplyFrameClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try{
            // The result also goes to TransformView, and removing then re-adding framesView makes
            // it cameraPreview's last child, so it is drawn above the others.
            activity.originalBitmap = mirror(activity.originalBitmap);
            TransformView.setBitmap(activity.originalBitmap);
            activity.cameraPreview.removeView(activity.framesView);
            activity.cameraPreview.addView(activity.framesView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // mirrors the photo from left to right
    private static Bitmap mirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The -1 x scale reflects about the left edge, and createBitmap moves the result back into
        // the bitmap's own bounds, so in a 100-wide image pixel 0 ends at column 99.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
