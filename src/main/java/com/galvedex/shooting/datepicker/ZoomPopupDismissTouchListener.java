/*
 * Dismisses a ZoomPopup's window on a touch outside it and consumes that event; any other touch
 * returns false.
 */
package com.galvedex.shooting.datepicker;

import android.view.MotionEvent;
import android.view.View;

class ZoomPopupDismissTouchListener implements View.OnTouchListener {

	final ZoomPopup holder;
	
	ZoomPopupDismissTouchListener(ZoomPopup holder) {
		this.holder = holder;
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			holder.popupWindow.dismiss();
			return true;
		}

		return false;
	}
}
