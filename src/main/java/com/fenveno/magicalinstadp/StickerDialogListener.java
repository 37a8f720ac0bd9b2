package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

import c.d.a.a.a_2;
import com.xiaopo.flying.sticker.j;

class StickerDialogListener implements a_2 {
    final FramesActivity activity;

    StickerDialogListener(FramesActivity framesactivity) {
        super();
        this.activity = framesactivity;
    }

    public void a(DialogInterface dialoginterface, int i, Integer ainteger[]) {
        try {
            TextSettings.position = i;
            if (activity.stickerView.getCurrentSticker() instanceof j) {
                FramesActivity.stickerDrawable = (j) activity.stickerView.getCurrentSticker();
                FramesActivity.stickerDrawable.a(i);
                com.fenveno.magicalinstadp.TextSettings.fontPath = null;
                FramesActivity.stickerDrawable.a(TextSettings.fontPath);
                activity.stickerView.d(FramesActivity.stickerDrawable);
                activity.stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
