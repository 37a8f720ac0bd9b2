/*
 * Starts FramesActivity's SavePhotoTask. It is an inner class, so it is built through the activity
 * instance, and anything thrown while starting it is only printed.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
    final FramesActivity activity;

    SaveClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.new SavePhotoTask().execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
