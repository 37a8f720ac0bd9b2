/*
 * Returns FramesActivity to its base layout: text options, the font style panel and the effect
 * gallery are hidden, while the bottom bar and myGallery are shown. Each view is null-checked, so
 * the others still change when one is missing.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class ViewModeToggleClickListener implements View.OnClickListener{
    final FramesActivity activity;

    ViewModeToggleClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if(activity.textOptions != null)activity.textOptions.setVisibility(View.GONE);
        if(activity.fontStyleLayout != null)activity.fontStyleLayout.setVisibility(View.GONE);
        if(activity.effectGallery != null) activity.effectGallery.setVisibility(View.GONE);
        if(activity.bottomBar != null){
            activity.bottomBar.setVisibility(View.VISIBLE);
        }
        if(activity.myGallery != null)activity.myGallery.setVisibility(View.VISIBLE);
    }
}
