/*
 * Hides the soft keyboard whenever one of the match setup spinners is touched, then decides
 * whether the spinner may open. Returning false passes the touch on, so the spinner opens as
 * usual; returning true consumes it. The choice depends only on the item count of that spinner's
 * adapter, read through the fragment's spinner fields.
 */
package com.galvedex.shooting.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galvedex.app.shooting.R;

class SpinnerTouchListener implements View.OnTouchListener {

	final AddFinalMatchFragment matchSetup;

	SpinnerTouchListener(AddFinalMatchFragment matchSetup) {
		super();
		this.matchSetup = matchSetup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager mgr = (InputMethodManager) matchSetup.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs for every touch event on the view, down and up alike, before any id check, so
		// spinners with unknown ids also close the keyboard.
		mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		// Consume the touch when the spinner holds nothing beyond its hint entry
		switch (v.getId()) {
		case R.id.spn_match_dicipline:
			// With 2 or more entries the spinner opens; with 0 or 1 it stays shut.
			if (matchSetup.disciplineSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_a_player:
			if (matchSetup.laneAPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_b_player:
			if (matchSetup.laneBPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_c_player:
			if (matchSetup.laneCPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_d_player:
			if (matchSetup.laneDPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_e_player:
			if (matchSetup.laneEPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_f_player:
			if (matchSetup.laneFPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_g_player:
			if (matchSetup.laneGPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		case R.id.spn_lane_h_player:
			if (matchSetup.laneHPlayerSpinner.getAdapter().getCount() > 1) {
				return false;
			} else {
				return true;
			}
		// Views with other ids get false, so their default touch handling runs.
		default:
			break;
		}
		return false;
	}
}
