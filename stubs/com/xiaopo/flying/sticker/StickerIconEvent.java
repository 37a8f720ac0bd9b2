// Stand-in for the sticker view library's icon event: what a corner icon does with the current sticker
// while it is touched.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onDown(StickerView view, MotionEvent event);

    void onMove(StickerView view, MotionEvent event);

    void onUp(StickerView view, MotionEvent event);
}
