/*
 * Stores the date chosen in the picker in the owner's dateCalendar and shows it in the session
 * date field using DateFormats.displayDateFormat.
 */
package com.galvedex.shooting.ui;

import com.galvedex.shooting.datepicker.DatePickerDialog;
import com.galvedex.shooting.util.DateFormats;

import java.util.Date;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final SessionFormFragment owner;

    DatePickerListener(SessionFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change; every other calendar field keeps its earlier value.
        owner.dateCalendar.set(year, monthOfYear, dayOfMonth);
        Date date = owner.dateCalendar.getTime();
        String dateString = DateFormats.displayDateFormat.format(date);
        owner.sessionDateInput.setText(dateString);
    }
}
