/*
 * Shows a day, month and year chooser in an AlertDialog built from three NumberPickers, with the
 * chosen date kept in the shared calendar field. The constructor sets each picker's range and
 * attaches the sibling listener classes. Those listeners write picker changes into calendar and
 * refresh the title, and the month and year listeners also resize the day range through
 * getDaysInMonth. The Set handler reads the pickers and reports a 0-based month to
 * OnDateSetListener, although the month picker shows values 1 to 12. Text and divider colours are
 * changed by reflection on private NumberPicker fields, and failures there are only printed.
 */
package com.galvedex.shooting.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.UiUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DatePickerDialog extends AlertDialog {

	/**
	 * monthOfYear arrives 0-based, as in Calendar, and dayOfMonth starts at 1.
	 */
	public interface OnDateSetListener {
		void onDateSet(int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * Labels for month values 1 to 12, where index 0 is shown for value 1, so the array must hold
	 * twelve entries.
	 */
	private static final String[] monthNames = { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "July", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private final TextView titleView;

	private final Button setButton;
	private final Button cancelButton;

	final NumberPicker yearPicker;
	final NumberPicker monthPicker;
	final NumberPicker dayPicker;

	/**
	 * May be null, in which case the Set handler only closes the dialog.
	 */
	final OnDateSetListener onDateSetListener;
	/**
	 * Shared with the value listeners, which write into it before each title update; its time of
	 * day comes from Calendar.getInstance.
	 */
	final Calendar calendar;

	/*
	 * Constructor parameters: 1) Context, 2) launch button, 3) event listener,
	 * 4)year, 5)month, 6)day
	 */
	public DatePickerDialog(Context context, View view,
			OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {

		super(context);
		this.onDateSetListener = callback;

		Context themeContext = getContext();

		calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);

		LayoutInflater inflater = (LayoutInflater) themeContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflatedLayout = inflater.inflate(R.layout.date_picker, null);
		
		UiUtils.applyFontRecursively(context,inflatedLayout,"open_sans_reg.ttf".trim());

		dayPicker = (NumberPicker) inflatedLayout.findViewById(R.id.np_day);
		monthPicker = (NumberPicker) inflatedLayout
				.findViewById(R.id.np_month);
		yearPicker = (NumberPicker) inflatedLayout.findViewById(R.id.np_year);

		// month range
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);

		monthPicker.setDisplayedValues(monthNames);
		monthPicker.setOnValueChangedListener(new MonthValueListener(this));

		// Read from the calendar just set, for example 30 for June, so dayPicker starts with the
		// passed month's upper bound.
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// day range
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(daysInMonth);
		dayPicker.setOnValueChangedListener(new DayValueListener(this));

		// A year outside 1900 to 2100 cannot be shown; NumberPicker adjusts such a value into this
		// range when setPickerValues passes it.
		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(2100);
		yearPicker.setOnValueChangedListener(new YearValueListener(this));

		titleView = (TextView) inflatedLayout.findViewById(R.id.tv_title);

		/* set and cancel button */
		setButton = (Button) inflatedLayout.findViewById(R.id.btn_set);
		cancelButton = (Button) inflatedLayout.findViewById(R.id.btn_cancel);

		// Both button handlers receive the launching view and re-enable it when the dialog closes
		// through them.
		setButton.setOnClickListener(new SetClickListener(this, view));

		cancelButton.setOnClickListener(new CancelClickListener(this, view));

		// All three calls share one try block, so a failure on the year picker also leaves the
		// month and day pickers unstyled.
		try {
			
			setPickerTextColor(this.yearPicker, themeContext, themeContext.getResources().getColor(R.color.white));
			setPickerTextColor(this.monthPicker, themeContext, themeContext.getResources().getColor(R.color.white));
			setPickerTextColor(this.dayPicker, themeContext, themeContext.getResources().getColor(R.color.white));
			
		} catch (NoSuchFieldException nsfe) {
			nsfe.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (android.content.res.Resources.NotFoundException nfe) {
			nfe.printStackTrace();
		}

		// setDividerColor catches its own reflection errors, so each picker here succeeds or fails
		// on its own.
		setDividerColor(this.dayPicker, getContext().getResources().getColor(R.color.font_gray));
		setDividerColor(this.monthPicker, getContext().getResources().getColor(R.color.font_gray));
		setDividerColor(this.yearPicker, getContext().getResources().getColor(R.color.font_gray));
		
		// Runs after the ranges are set, because NumberPicker adjusts any value that falls outside
		// its current minimum and maximum.
		setPickerValues(year, monthOfYear, dayOfMonth);
		updateTitle(calendar);

		// Stops the pickers' inner text fields from taking focus, so a value cannot be edited as
		// typed text.
		dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		setView(inflatedLayout);
	}

	/**
	 * This will create and return a line drawable of the given color
	 */
	private Drawable createDividerDrawable(int color) {

		// The 5 pixel stroke centred on y 2 covers all five rows of the 20 by 5 bitmap, giving a
		// solid bar of the given colour.
		Resources resources = getContext().getResources();
		int width = 20;
		int height = 5;

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		float strokeWidth = 5f;
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(0, 2f, width, 2f, paint);
		Drawable drawableLine = new BitmapDrawable(resources, bitmap);

		return drawableLine;
	}

	private void setPickerValues(int year, int monthOfYear, int dayOfMonth) {
		/* set value for day month and year */
		yearPicker.setValue(year);
		// Callers pass Calendar's 0 to 11, so March arrives as 2 and the picker is set to 3.
		monthPicker.setValue(monthOfYear + 1);
		dayPicker.setValue(dayOfMonth);
	}

	/**
	 * 
	 * This will set divider of number picker
	 */
	private void setDividerColor(NumberPicker picker, int color) {

		try {

			// getDeclaredField searches only the runtime class, so a NumberPicker subclass raises
			// NoSuchFieldException, which is caught below and leaves the default divider in place.
			Field selectionDivider = picker.getClass().getDeclaredField(
					"mSelectionDivider");
			selectionDivider.setAccessible(true);

			Drawable colorDrawable = createDividerDrawable(color);
			selectionDivider.set(picker, colorDrawable);

		} catch (NoSuchFieldException nsfe) {
			nsfe.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		}
	}

	void updateTitle(Calendar calendar) {

		// Formats the calendar's current instant with an abbreviated weekday and month, the date
		// and the year.
		String dateTime = DateUtils.formatDateTime(getContext(),
				calendar.getTimeInMillis(),
				DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_WEEKDAY
						| DateUtils.FORMAT_ABBREV_WEEKDAY
						| DateUtils.FORMAT_ABBREV_MONTH);
		titleView.setText(dateTime.trim());
		titleView.requestFocus();
	}

	/**
	 * This will set text color and typeface of the number picker's input
	 * and selector wheel; returns true if an input field was found
	 * 
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */
	private boolean setPickerTextColor(NumberPicker picker, Context context, int color)
			throws IllegalAccessException, NoSuchFieldException {

		// Only direct children are scanned, and the first EditText is taken as the picker's input
		// field.
		final int count = picker.getChildCount();

		for (int i = 0; i < count; i++) {

			View child = picker.getChildAt(i);

			if (child instanceof EditText) {

				// The wheel paint and the input field are styled separately, so both get the same
				// colour and typeface.
				Field selectorWheelPaintField = picker.getClass()
						.getDeclaredField("mSelectorWheelPaint");
				selectorWheelPaintField.setAccessible(true);

				/* set selected text color */
				((Paint) selectorWheelPaintField.get(picker)).setColor(color);
				((Paint) selectorWheelPaintField.get(picker))
						.setTypeface(Typeface.createFromAsset(context.getAssets(),"open_sans_reg.ttf".trim()));
				
				/* set text color */
				((EditText) child).setTextColor(color);
				((EditText) child)
						.setTypeface(Typeface.createFromAsset(context.getAssets(),"open_sans_reg.ttf".trim()));

				picker.invalidate();
				return true;
			}
		}

		// With no EditText child no field is looked up, so nothing changes and nothing is thrown.
		return false;
	}

	/*
	 * This will return the number of days of the provided month; for
	 * February it checks whether the year is a leap year
	 */
	final int getDaysInMonth(int month) {

		// month is 0-based, matching the Calendar constants.
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.MARCH:
		case Calendar.MAY:
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.OCTOBER:
		case Calendar.DECEMBER:
			return 31;
		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			return 30;
		case Calendar.FEBRUARY:

			// The year comes from yearPicker, not from calendar: 2024 and 2000 give 29, while 1900
			// and 2023 give 28.
			int currYear = yearPicker.getValue();
			return ((currYear % 4 == 0) && (currYear % 100 != 0))
					|| (currYear % 400 == 0) ? 29 : 28;

		default:
			// A month outside 0 to 11 yields 0.
			return 0;
		}
	}

	/*
	 * This will restore the picker values of the dialog
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		int year = savedInstanceState.getInt("year");
		int month = savedInstanceState.getInt("month");
		int day = savedInstanceState.getInt("day");

		setPickerValues(year, month, day);
	}

	/*
	 * This will save the picker values of the dialog
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt("year", yearPicker.getValue());
		// The month is stored 0-based, so picker value 3 is saved as 2, and onRestoreInstanceState
		// passes it to setPickerValues, which adds 1 back.
		state.putInt("month", monthPicker.getValue() - 1);
		state.putInt("day", dayPicker.getValue());
		return state;
	}

}
