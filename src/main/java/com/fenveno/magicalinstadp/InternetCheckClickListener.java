package com.fenveno.magicalinstadp;

import android.view.View;
import android.widget.Toast;

class InternetCheckClickListener implements View.OnClickListener{
    final FramesActivity activity;

    InternetCheckClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try {
            if(activity.networkChecker.isConnected()){
                if(activity.contentLayout != null){
                    activity.contentLayout.setVisibility(View.GONE);
                }
                if(activity.backgroundGallery != null) activity.backgroundGallery.setVisibility(View.GONE);
                if(activity.frameGallery != null)activity.frameGallery.setVisibility(View.GONE);
                if(activity.noInternetLayout != null)activity.noInternetLayout.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
