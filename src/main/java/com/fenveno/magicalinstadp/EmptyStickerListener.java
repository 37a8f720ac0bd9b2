/*
 * Color picker selection callback for FramesActivity that ignores every color change as it
 * happens.
 */
package com.fenveno.magicalinstadp;

import com.flask.colorpicker.OnColorSelectedListener;

class EmptyStickerListener implements OnColorSelectedListener {
    final FramesActivity activity;

    EmptyStickerListener(FramesActivity framesactivity) {
        super();
        this.activity = framesactivity;
    }

    public void onColorSelected(int i) {
    }
}
