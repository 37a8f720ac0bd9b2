/*
 * Turns ShareActivity.imagePath into a FileProvider content URI and sends it with
 * activity.shareText as an image ACTION_SEND. Each of the three subclasses here fixes one package
 * and its own failure text. The one-argument constructor leaves the package null, which picks the
 * chooser path and adds the app name as the subject.
 */
package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

// Shares the photo of the share screen with its text: to one app's package, or through the chooser when none is given
class ShareChooserClickListener implements View.OnClickListener {
    final ShareActivity activity;
    final String appPackage;
    final String failureMessage;

    ShareChooserClickListener(ShareActivity activity) {
        this(activity, null, "Failed to Share");
    }

    ShareChooserClickListener(ShareActivity activity, String appPackage, String failureMessage) {
        this.activity = activity;
        this.appPackage = appPackage;
        this.failureMessage = failureMessage;
    }

    @Override
    public void onClick(View view) {
        File imageToShare = new File(ShareActivity.imagePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageToShare);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        // Without this grant the receiving app could not read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (appPackage != null) {
                // setPackage limits the send to that one app. If it is not installed, nothing
                // matches and ActivityNotFoundException shows failureMessage; for WpClickListener,
                // for example, that is its WhatsApp text.
                activity.startActivity(share.setPackage(appPackage));
            } else {
                // The subject is set only on the chooser path.
                share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                activity.startActivity(Intent.createChooser(share, "Share Via"));
            }
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
