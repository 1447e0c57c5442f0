/*
 * Dispatches synthetic touches straight to a view, in its own coordinates, and returns the
 * activity Phone.idle reports so tests see where a touch led.
 */
package bage.binoculars;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import phonestub.Phone;

/** A person's finger on the screen: each touch is followed by the phone running until idle. */
class Finger {
	static Activity touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		return Phone.idle();
	}

	/** Down then up in the middle of the view; a click follows on release. */
	static Activity tap(View v) {
		// The activity returned after the down is dropped; only the one after release counts.
		touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
		return touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
	}
}
