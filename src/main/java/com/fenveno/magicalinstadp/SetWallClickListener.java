/*
 * Offers the share screen's saved photo to apps that can "use it as" something, such as a
 * wallpaper, through a "Set as" chooser. A toast appears if nothing can take it.
 */
package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

class SetWallClickListener implements View.OnClickListener {
    final ShareActivity activity;

    SetWallClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File imageToSet = new File(ShareActivity.imagePath);
        // The authority is the package name plus ".provider". It must match a FileProvider the app
        // declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageToSet);
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        setAs.addCategory(Intent.CATEGORY_DEFAULT);
        setAs.setDataAndType(uri, "image/*");
        setAs.putExtra("mimeType", "image/*");
        // Lets the chosen app read the content URI, which it could not open without this grant.
        setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(setAs, "Set as"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Failed to take action.", Toast.LENGTH_SHORT).show();
        }
    }
}
