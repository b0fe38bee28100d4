/*
 * Month picker handler: maps the 1-based picker value to Calendar's 0-based month, resizes the day
 * picker to that month, clamps the chosen day, then updates calendar and title.
 */
package com.galvedex.shooting.datepicker;

import android.widget.NumberPicker;

import java.util.Calendar;

class MonthValueListener implements NumberPicker.OnValueChangeListener {
	final DatePickerDialog dialog;

	MonthValueListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		/* set month */
		dialog.calendar.set(Calendar.MONTH, newVal - 1);
		
		int daysInMonth = dialog.getDaysInMonth(newVal - 1);
		dialog.dayPicker.setMinValue(1);
		dialog.dayPicker.setMaxValue(daysInMonth);
		
		int day = dialog.dayPicker.getValue();
		if( day > daysInMonth ) {
			day = daysInMonth;
			dialog.dayPicker.setValue(daysInMonth);
		}
		
		/* set day */
		dialog.calendar.set(Calendar.DAY_OF_MONTH, day);
		dialog.updateTitle(dialog.calendar);
	}
}
