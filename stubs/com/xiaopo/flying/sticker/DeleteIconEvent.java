// Stand-in for the sticker view library's DeleteIconEvent: lifting the finger from the icon removes the
// current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    public void onDown(StickerView view, MotionEvent event) {
    }

    public void onMove(StickerView view, MotionEvent event) {
    }

    public void onUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
