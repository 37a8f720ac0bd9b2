package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.AdapterView;

class FrameItemClickListener implements AdapterView.OnItemClickListener{
    final FramesActivity activity;

    FrameItemClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.frameBitmap = activity.createFramedBitmap(activity.sourceBitmap,position);
        Fa.setBitmap(activity.frameBitmap);
        activity.frameContainer.removeView(activity.frameView);
        activity.frameContainer.addView(activity.frameView);
        activity.selectedItem = null;
    }
}
