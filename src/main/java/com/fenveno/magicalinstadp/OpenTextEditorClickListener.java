/*
 * Launches TextActivity for a result under request code 1, which FramesActivity sees in
 * onActivityResult once the editor finishes, and replaces the transition with a fade in and out.
 */
package com.fenveno.magicalinstadp;

import android.content.Intent;
import android.view.View;

class OpenTextEditorClickListener implements View.OnClickListener{
    final FramesActivity activity;

    OpenTextEditorClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, TextActivity.class);
        activity.startActivityForResult(i, 1);
        activity.overridePendingTransition(android.R.anim.fade_in ,android.R.anim.fade_out);
    }
}
