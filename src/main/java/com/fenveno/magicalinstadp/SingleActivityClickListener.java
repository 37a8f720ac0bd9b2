/*
 * Click handler that calls SingleActivity.openPlayStore on every tap, using nothing from the
 * clicked view.
 */
package com.fenveno.magicalinstadp;

import android.view.View;

class SingleActivityClickListener implements View.OnClickListener{
    final SingleActivity activity;

    SingleActivityClickListener(SingleActivity act) {
        this.activity = act;
    }


    @Override
    public void onClick(View v) {
        activity.openPlayStore();
    }
}
