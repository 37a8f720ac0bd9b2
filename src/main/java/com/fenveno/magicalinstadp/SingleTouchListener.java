/*
 * Reads the action of each touch on a single-image view but takes no step for down or up, and
 * returns false so the touch is not consumed.
 */
package com.fenveno.magicalinstadp;

import android.view.MotionEvent;
import android.view.View;

 class SingleTouchListener implements View.OnTouchListener {
	final SingleActivity activity;
	
	SingleTouchListener(SingleActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			break;
		case  MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}
}
