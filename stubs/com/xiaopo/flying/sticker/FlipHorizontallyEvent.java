// Stand-in for the sticker view library's FlipHorizontallyEvent: lifting the finger from the icon mirrors
// the current sticker left to right (again: back).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    public void onDown(StickerView view, MotionEvent event) {
    }

    public void onMove(StickerView view, MotionEvent event) {
    }

    public void onUp(StickerView view, MotionEvent event) {
        Sticker sticker = view.getCurrentSticker();
        sticker.flipped = !sticker.flipped;
        view.invalidate();
    }
}
