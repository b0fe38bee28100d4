/*
 * Set button handler: reports the picked date to the dialog's listener when one exists, then
 * re-enables the launching view and closes the dialog.
 */
package com.galvedex.shooting.datepicker;

import android.view.View;

class SetClickListener implements View.OnClickListener {
	final DatePickerDialog dialog;
	final View view;

	SetClickListener(DatePickerDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}

	/*
	 * sets result's date here
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		/* set date */
		if (dialog.onDateSetListener != null) {
			int year = dialog.yearPicker.getValue();
			// The picker shows months 1 to 12, so March goes to the listener as 2.
			int month = dialog.monthPicker.getValue() - 1;
			int day = dialog.dayPicker.getValue();

			dialog.onDateSetListener.onDateSet(year, month, day);
		}
		
		view.setEnabled(true);
		dialog.dismiss();
	}
}
