/*
 * Colour-picker selection listener for TextActivity whose onColorSelected body is empty, so
 * selections made there change nothing.
 */
package com.fenveno.magicalinstadp;

class ProgressCallback implements com.flask.colorpicker.OnColorSelectedListener {
    final TextActivity activity;

    ProgressCallback(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void onColorSelected(int i) {
    }
}
