/*
 * Toggles the main activity's panel on each click: it closes the panel if isPanelOpen reports it
 * open, and otherwise opens it.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class MainToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainToggleClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isPanelOpen()){
            activity.closePanel();
        }else{
            activity.openPanel();
        }
    }
}
