package com.fenveno.magicalinstadp;

import android.view.View;

class ApplyFrameClickListener implements View.OnClickListener{
    final FramesActivity activity;

    ApplyFrameClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try{
            activity.sourceBitmap = activity.frameProcessor.applyFrame(activity.sourceBitmap);
            Fa.setBitmap(activity.sourceBitmap);
            activity.frameContainer.removeView(activity.frameView);
            activity.frameContainer.addView(activity.frameView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
