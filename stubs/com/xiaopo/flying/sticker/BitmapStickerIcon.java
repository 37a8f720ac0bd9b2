// Stand-in for the sticker view library's BitmapStickerIcon: a drawable shown at one corner of the current
// sticker (gravity 0 top left, 1 top right, 2 bottom left, 3 bottom right); a touch on it runs its event.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    final Drawable drawable;
    final int gravity;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }
}
