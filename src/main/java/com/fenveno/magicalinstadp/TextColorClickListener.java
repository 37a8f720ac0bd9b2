/*
 * Passes a tap to FramesActivity.showColorPicker on the activity given at construction.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class TextColorClickListener implements View.OnClickListener{
    final FramesActivity activity;

    TextColorClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showColorPicker();
    }
}
