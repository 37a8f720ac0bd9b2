/*
 * Opens ChooseBackgroundsActivity for a result with extras pos set to 1 and ext set to ".png". The
 * result returns to FramesActivity tagged with request code 8, and a fade replaces the default
 * transition. Any exception is printed.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;

class OpenBackgroundsClickListener implements View.OnClickListener{
    final FramesActivity activity;

    OpenBackgroundsClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try{
            Intent intent = new Intent(activity.getApplicationContext(), ChooseBackgroundsActivity.class);
            intent.putExtra("pos",1);
            intent.putExtra("ext",".png");
            activity.startActivityForResult(intent, 8);
            activity.overridePendingTransition(android.R.anim.fade_in ,android.R.anim.fade_out);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
