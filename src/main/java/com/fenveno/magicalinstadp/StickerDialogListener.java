/*
 * Applies the color confirmed in a color picker to the text sticker currently selected in
 * FramesActivity's sticker view, and records it as the shared accent color.
 */
package com.fenveno.magicalinstadp;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.xiaopo.flying.sticker.TextSticker;

class StickerDialogListener implements ColorPickerClickListener {
    final FramesActivity activity;

    StickerDialogListener(FramesActivity framesactivity) {
        super();
        this.activity = framesactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i, Integer[] allColors) {
        try {
            // The accent color is stored before the type check, so it changes even when the
            // current sticker is null or is not a text sticker.
            TextSettings.accentColor = i;
            if (activity.stickerView.getCurrentSticker() instanceof TextSticker) {
                FramesActivity.textSticker = (TextSticker) activity.stickerView.getCurrentSticker();
                FramesActivity.textSticker.setTextColor(i);
                // Clearing the shared shader and passing null to the sticker drops any shader set
                // earlier, leaving the plain text color. Replace then puts the updated sticker
                // back, and invalidate redraws the view.
                com.fenveno.magicalinstadp.TextSettings.shader = null;
                FramesActivity.textSticker.setShader(TextSettings.shader);
                activity.stickerView.replace(FramesActivity.textSticker);
                activity.stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
