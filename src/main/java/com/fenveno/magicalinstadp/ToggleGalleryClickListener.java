package com.fenveno.magicalinstadp;

import android.view.View;

class ToggleGalleryClickListener implements View.OnClickListener{
    final FramesActivity activity;

    ToggleGalleryClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try{
            if(activity.backgroundGallery.getVisibility() == View.VISIBLE && activity.backgroundPaths != null){
                activity.backgroundGallery.setVisibility(View.GONE);
                activity.frameGallery.setVisibility(View.VISIBLE);
            }else{
                activity.backgroundGallery.setVisibility(View.VISIBLE);
                activity.frameGallery.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
