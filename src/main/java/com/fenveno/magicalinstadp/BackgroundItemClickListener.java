/*
 * When a grid item is tapped, decodes the file imageNames[position] inside
 * TextSettings.selectedFolder and sets it as the background of framesImage.
 */
package com.fenveno.magicalinstadp;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener{
    final FramesActivity activity;

    BackgroundItemClickListener(FramesActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into imageNames; decodeFile returns null when the file is
        // missing or cannot be decoded.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(),BitmapFactory.decodeFile(TextSettings.selectedFolder + "/"+ activity.imageNames[position]));
        activity.framesImage.setBackground(bitmapDrawable);
        // Clearing currentSticker means no sticker stays selected once the background changes.
        activity.currentSticker = null;
    }
}
