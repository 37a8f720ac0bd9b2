/*
 * Unlocks the frames screen's sticker view on any touch, returning false so the event still
 * reaches the view's own handlers.
 */
package com.fenveno.magicalinstadp;

import android.view.MotionEvent;
import android.view.View;

class FramesTouchListener implements View.OnTouchListener {
	final FramesActivity activity;
	
	FramesTouchListener(FramesActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.stickerView.setLocked(false);
		return false;
	}
}
