/*
 * Day picker handler: each change writes the new day into the dialog's shared calendar and
 * refreshes the title.
 */
package com.galvedex.shooting.datepicker;

import android.widget.NumberPicker;

import java.util.Calendar;

class DayValueListener implements NumberPicker.OnValueChangeListener {

	final DatePickerDialog dialog;

	DayValueListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	/* set updated date */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		dialog.calendar.set(Calendar.DAY_OF_MONTH, newVal);
		dialog.updateTitle(dialog.calendar);
	}
}
