/*
 * Sends the pager's current image directly to the WhatsApp app. The page index selects a path in
 * the static ViewFilesActivity.imagePaths, FileProvider exposes that file as a content URI, and an
 * ACTION_SEND intent restricted to that package carries the URI and shareText.
 */
package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

class WhatsAppShareClickListener implements View.OnClickListener{
    final SingleActivity activity;

    WhatsAppShareClickListener(SingleActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.sharePosition = activity.pager.getCurrentItem();
        // An index at or past the end of imagePaths would throw in get(), so it ends in an error
        // toast; with 4 paths, index 4 stops here.
        if(activity.sharePosition >= ViewFilesActivity.imagePaths.size()){
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            return;
        }
        File imageToShare = new File(ViewFilesActivity.imagePaths.get(activity.pager.getCurrentItem()));
        // The authority is the package name plus ".provider", and getUriForFile throws when it
        // does not match a declared provider.
        Uri uri = FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName() + ".provider", imageToShare);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The launch fails with ActivityNotFoundException when the targeted package is absent,
            // and the catch turns that into a toast.
            activity.startActivityForResult(share, 11);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
