/*
 * Passes a tap on the rate button to ShareActivity.openPlayStore on the activity given at
 * construction.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final ShareActivity activity;

    RateClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPlayStore();
    }
}
