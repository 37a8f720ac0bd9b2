/*
 * Opens the saved-files screen with a fade. Before that, it makes sure the shared photo directory
 * exists.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;

class OpenViewFilesClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenViewFilesClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, ViewFilesActivity.class);
        if (!MainActivity.photoDirectory.isDirectory()) {
            // mkdir creates only the last folder, and its result is not checked; the activity
            // starts either way.
            MainActivity.photoDirectory.mkdir();
        }

        activity.startActivity(intent);
        try {
            activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
