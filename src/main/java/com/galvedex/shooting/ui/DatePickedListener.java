/*
 * Handles a date chosen in the date picker by writing year, month and day into the owner
 * fragment's shared calendar, then showing that date in the match date field in the display
 * format.
 */
package com.galvedex.shooting.ui;

import com.galvedex.shooting.datepicker.DatePickerDialog;
import com.galvedex.shooting.util.DateFormats;

import java.util.Date;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final AddFinalMatchFragment owner;

    DatePickedListener(AddFinalMatchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set with three values changes only year, month and day, so the time-of-day
        // fields keep their earlier values.
        owner.calendar.set(year, monthOfYear, dayOfMonth);
        Date date = owner.calendar.getTime();
        String dateFormatted = DateFormats.displayDateFormat.format(date);
        owner.matchDateInput.setText(dateFormatted);
    }
}
