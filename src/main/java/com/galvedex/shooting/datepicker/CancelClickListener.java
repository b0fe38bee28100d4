/*
 * Cancel button handler: closes the date dialog without reporting a date, then re-enables the
 * launching view.
 */
package com.galvedex.shooting.datepicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;
	final View view;

	CancelClickListener(DatePickerDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		view.setEnabled(true);
	}
}
