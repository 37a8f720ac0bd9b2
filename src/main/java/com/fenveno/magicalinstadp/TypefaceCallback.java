package com.fenveno.magicalinstadp;

import android.graphics.Typeface;
import android.widget.Toast;

import com.xiaopo.flying.sticker.TextSticker;

class TypefaceCallback extends b.g.f.p.c_2 {

	final FramesActivity activity;

	TypefaceCallback(FramesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Typeface typeface) {
		activity.selectedTypeface = typeface;
		if (activity.stickerView.getCurrentSticker() instanceof TextSticker) {
			FramesActivity.currentTextSticker = (TextSticker) activity.stickerView.getCurrentSticker();
			FramesActivity.currentTextSticker.setTypeface(activity.selectedTypeface);
			activity.stickerView.d(FramesActivity.currentTextSticker);
			activity.stickerView.invalidate();
		}
	}

	@Override
	public void a(int reason) {
		Toast.makeText(activity, activity.getString(R.string.request_failed, Integer.valueOf(reason)), Toast.LENGTH_LONG).show();
	}

}
