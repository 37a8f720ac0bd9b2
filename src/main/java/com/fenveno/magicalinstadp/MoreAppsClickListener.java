/*
 * Searches the store for the publisher named by the account_name string. It tries the market:
 * scheme first and falls back to the Play web page.
 */
package com.fenveno.magicalinstadp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the publisher's page of apps in the store
class MoreAppsClickListener implements View.OnClickListener {
    final ExitActivity activity;

    MoreAppsClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.getResources().getString(R.string.account_name);
        try {
            // With no store app to handle market: links, startActivity throws
            // ActivityNotFoundException, which moves control to the web link below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + name)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + name)));
        }
    }
}
