package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the link kept in the tapped button's tag (one of the "more apps" buttons)
class AppButtonClickListener implements View.OnClickListener {
    final ExitActivity activity;

    AppButtonClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
