/*
 * Swaps which of FramesActivity's two galleries is visible, switching to myGallery only while the
 * effect gallery is showing and imageNames is loaded. Otherwise the effect gallery is shown, so
 * with imageNames null every tap lands there. Exceptions are printed.
 */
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
            if(activity.effectGallery.getVisibility() == View.VISIBLE && activity.imageNames != null){
                activity.effectGallery.setVisibility(View.GONE);
                activity.myGallery.setVisibility(View.VISIBLE);
            }else{
                activity.effectGallery.setVisibility(View.VISIBLE);
                activity.myGallery.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
