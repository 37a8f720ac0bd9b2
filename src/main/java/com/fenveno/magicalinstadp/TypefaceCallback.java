/*
 * Font request callback tied to FramesActivity. On success it stores the typeface on the activity
 * and, if the selected sticker is a TextSticker, applies the typeface, replaces the sticker and
 * redraws the view. On failure it shows a toast with the reason code.
 */
package com.fenveno.magicalinstadp;

import android.graphics.Typeface;
import android.widget.Toast;

import androidx.core.provider.FontsContractCompat;

import com.xiaopo.flying.sticker.TextSticker;

class TypefaceCallback extends FontsContractCompat.FontRequestCallback {

	final FramesActivity activity;

	TypefaceCallback(FramesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypefaceRetrieved(Typeface typeface) {
		// The typeface is stored even when no text sticker is selected.
		activity.typeface = typeface;
		if (activity.stickerView.getCurrentSticker() instanceof TextSticker) {
			FramesActivity.textSticker = (TextSticker) activity.stickerView.getCurrentSticker();
			FramesActivity.textSticker.setTypeface(activity.typeface);
			activity.stickerView.replace(FramesActivity.textSticker);
			activity.stickerView.invalidate();
		}
	}

	@Override
	public void onTypefaceRequestFailed(int reason) {
		Toast.makeText(activity, activity.getString(R.string.request_failed, Integer.valueOf(reason)), Toast.LENGTH_LONG).show();
	}

}
