/*
 * Switches FramesActivity to its text-options panel, but only while adChecker reports a network
 * connection: the bottom bar and both galleries are hidden and textOptions is shown. When offline,
 * only a no-internet toast appears. A null view is skipped, and any exception is printed.
 */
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
            if(activity.adChecker.isNetworkAvailable()){
                if(activity.bottomBar != null){
                    activity.bottomBar.setVisibility(View.GONE);
                }
                if(activity.effectGallery != null) activity.effectGallery.setVisibility(View.GONE);
                if(activity.myGallery != null)activity.myGallery.setVisibility(View.GONE);
                if(activity.textOptions != null)activity.textOptions.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
