/*
 * Handles a tap on one background thumbnail. It returns a relative image path to the activity that
 * opened the chooser, then closes the chooser with a fade.
 */
package com.fenveno.magicalinstadp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

class ChooseBackgroundItemClickListener implements View.OnClickListener {
    final ChooseBackgroundsActivity.EmojiAdapter item;
    final int position;

    ChooseBackgroundItemClickListener(ChooseBackgroundsActivity.EmojiAdapter item, int position){
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        try {


            Intent intent = new Intent();
            // The path is the folder index, a slash, the position, then the activity's extension.
            // For example, folder 3, position 7 and an extension of ".png" give "3/7.png".
            intent.putExtra("imgPath", item.folderIndex +"/"+ position + item.activity.extension);

            item.activity.setResult(Activity.RESULT_OK, intent);

            item.activity.finish();

            // A failing transition is only printed, so it cannot undo the result that was already
            // set.
            try {
                item.activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
