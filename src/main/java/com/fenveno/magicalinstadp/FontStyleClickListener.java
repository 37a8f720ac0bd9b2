/*
 * Makes FramesActivity's font style panel visible when tapped, and does nothing if that layout is
 * null.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class FontStyleClickListener implements View.OnClickListener{
    final FramesActivity activity;

    FontStyleClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if(activity.fontStyleLayout != null)activity.fontStyleLayout.setVisibility(View.VISIBLE);
    }
}
