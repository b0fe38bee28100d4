/*
 * When a touch on the match date field ends, the field is disabled and the date picker opens;
 * other touch actions return false so the view handles them as usual.
 */
package com.galvedex.shooting.ui;

import android.view.MotionEvent;
import android.view.View;

class MatchDateTouchListener implements View.OnTouchListener {

	final AddFinalMatchFragment matchSetup;

	MatchDateTouchListener(AddFinalMatchFragment matchSetup) {
		super();
		this.matchSetup = matchSetup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			matchSetup.matchDateInput.setEnabled(false);
			matchSetup.showDatePicker();
			return true;
		}
		return false;
	}

}
