// Stand-in for the sticker view library's ZoomIconEvent: dragging the icon scales the current sticker about
// its centre, by how far the finger is from the centre against where it started.
package com.xiaopo.flying.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix startMatrix = new Matrix();
    private float startDistance;

    public void onDown(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        startMatrix.set(sticker.matrix);
        float[] center = sticker.center();
        startDistance = (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]);
    }

    /**
     * Only scales here. The library's zoom icon also rotates the sticker to follow the finger.
     */
    public void onMove(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        sticker.matrix.set(startMatrix);
        float[] center = sticker.center();
        float scale = (float) Math.hypot(event.getX() - center[0], event.getY() - center[1]) / startDistance;
        sticker.matrix.postScale(scale, scale, center[0], center[1]);
    }

    public void onUp(StickerView view, MotionEvent event) {
    }
}
