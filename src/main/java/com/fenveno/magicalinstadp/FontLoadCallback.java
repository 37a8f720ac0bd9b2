/*
 * Receives the result of an asynchronous font request for TextActivity: a retrieved typeface is
 * stored in the activity's typeface field and applied to textInput, while a failure shows a long
 * toast built from request_failed and the numeric reason.
 */
package com.fenveno.magicalinstadp;

import android.graphics.Typeface;
import android.widget.Toast;

import androidx.core.provider.FontsContractCompat;

class FontLoadCallback extends FontsContractCompat.FontRequestCallback{
    final TextActivity activity;

    FontLoadCallback(TextActivity act) {
        this.activity = act;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        activity.typeface = typeface;
        activity.textInput.setTypeface(typeface);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        Toast.makeText(this.activity,this.activity.getString(R.string.request_failed,reason),Toast.LENGTH_LONG).show();
    }
}
