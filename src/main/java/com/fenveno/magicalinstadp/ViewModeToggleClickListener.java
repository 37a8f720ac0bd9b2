package com.fenveno.magicalinstadp;

import android.view.View;

class ViewModeToggleClickListener implements View.OnClickListener{
    final FramesActivity activity;

    ViewModeToggleClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if(activity.noInternetLayout != null)activity.noInternetLayout.setVisibility(View.GONE);
        if(activity.loadingLayout != null)activity.loadingLayout.setVisibility(View.GONE);
        if(activity.backgroundGallery != null) activity.backgroundGallery.setVisibility(View.GONE);
        if(activity.contentLayout != null){
            activity.contentLayout.setVisibility(View.VISIBLE);
        }
        if(activity.frameGallery != null)activity.frameGallery.setVisibility(View.VISIBLE);
    }
}
