/*
 * Receives the result of a downloadable-font request made for FramesActivity. On failure it shows
 * a long toast that includes the reason code. On success it stores the typeface on the activity,
 * builds a new centred text sticker from the activity's current text, and adds that sticker to the
 * activity's sticker view.
 */
package com.fenveno.magicalinstadp;

import android.graphics.Typeface;
import android.text.Layout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.provider.FontsContractCompat;

class FramesFontCallback extends FontsContractCompat.FontRequestCallback {
    final FramesActivity activity;

    FramesFontCallback(FramesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        Toast.makeText(activity, activity.getString(R.string.request_failed, reason), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        activity.typeface = typeface;

        activity.textSticker = new com.xiaopo.flying.sticker.TextSticker(activity);
        activity.textSticker.setDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.sticker_transparent_background));
        activity.textSticker.setText(activity.text);
        activity.textSticker.setTypeface(activity.typeface);
        activity.textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);

        // A shared shader takes priority; the accent colour is applied only when no shader is set,
        // so the two are never combined.
        if (TextSettings.shader != null) {
            activity.textSticker.setShader(TextSettings.shader);
        } else {
            activity.textSticker.setTextColor(TextSettings.accentColor);
        }
        activity.textSticker.resizeText();

        activity.stickerView.addSticker(activity.textSticker);

    }
}
