/*
 * Opens a tapped saved image in SingleActivity. It passes the image's path from the shared list
 * and its position, and waits for a result under request code 5.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.crashlytics.android.Crashlytics;

class ViewFilesItemClickListener implements AdapterView.OnItemClickListener {

    final ViewFilesActivity activity;

    ViewFilesItemClickListener(ViewFilesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            Intent intent = new Intent(activity,SingleActivity.class);
            intent.putExtra("IMG_PATH", ViewFilesActivity.imagePaths.get(position));
            intent.putExtra("pos",position);
            // The result comes back to this activity's onActivityResult, tagged with 5.
            activity.startActivityForResult(intent, 5);
            activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);

        } catch (Exception e) {
            // An out-of-range position or a failed start is logged to Crashlytics, and the tap
            // then does nothing.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
