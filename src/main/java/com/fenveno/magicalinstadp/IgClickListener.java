package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

class IgClickListener implements View.OnClickListener {
    final ShareActivity activity;

    IgClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        File imageToShare = new File(ShareActivity.imagePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageToShare);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setPackage("com.instagram.android");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
