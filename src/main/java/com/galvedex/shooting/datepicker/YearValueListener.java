/*
 * Year picker handler: stores the new year, resizes the day picker for the current month in that
 * year, clamps the chosen day, then updates the calendar and title.
 */
package com.galvedex.shooting.datepicker;

import android.widget.NumberPicker;

import java.util.Calendar;

class YearValueListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	YearValueListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		/* set year value */
		dialog.calendar.set(Calendar.YEAR, newVal);
		int daysInMonth = dialog.getDaysInMonth(dialog.monthPicker.getValue() - 1);
		
		dialog.dayPicker.setMinValue(1);
		dialog.dayPicker.setMaxValue(daysInMonth);
		
		int day = dialog.dayPicker.getValue();
		// For February 29 in 2024 moved to 2023, the maximum becomes 28, so the day is clamped to
		// 28.
		if( day > daysInMonth ) {
			day = daysInMonth;
			dialog.dayPicker.setValue(daysInMonth);
		}
		
		/* update calendar to selected day */
		dialog.calendar.set(Calendar.DAY_OF_MONTH, day);
		dialog.updateTitle(dialog.calendar);
	}
}
