package com.galvedex.shooting.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.adapters.StringListAdapter;
import com.galvedex.shooting.model.Discipline;
import com.galvedex.shooting.model.Equipment;
import com.galvedex.shooting.model.Shots;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * UI and data conversion utility class
 * 
 */
public class UiUtils {

	/**
	 * Converts a dp input parameter to px output parameter.
	 * 
	 * @param context
	 *            Context to operate on.
	 * @param dp
	 *            The dp value to convert.
	 * @return The converted px value.
	 */
	public static float dpToPixels(final Context context, final float dp) {
		Resources r = context.getResources();
		// At density 2.0, 16 dp gives 32 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Rounds the inputted double value to specified decimal places
	 * 
	 * @param v
	 *            input value
	 * @param decimalPlaces
	 *            precision
	 * @return the value rounded to specified decimal places as double
	 */
	public static double roundToDecimals(final double v, final int decimalPlaces) {
		// Builds "#" plus one '#' after the point per decimal place: 2 gives "#.##", and 0 or less
		// gives "#", rounding to a whole number.
		String format = "#";
		int i = decimalPlaces;
		while (i > 0) {
			format = format.contains(".") ? format.trim() + "#" : format.trim() + ".#";
			i--;
		}
		// a fixed locale keeps '.' as decimal separator so the result parses back
		DecimalFormat df = new DecimalFormat(format.trim(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		// DecimalFormat rounds half-even by default, so 0.125 to 2 places gives 0.12.
		return Double.valueOf(df.format(v));
	}

	/**
	 * Maps a direction value in degrees to one of two sets of direction
	 * icons.
	 * 
	 * @param thetaValue
	 *            direction value
	 * @param isLight
	 *            true for the plain icon set, false for the ic_ icon set
	 * @return the drawable resource id, or 0 if the value is out of range
	 */
	public static int getDirectionIconRes(final long thetaValue, final boolean isLight) {
		// 0 and 360 share one icon; 45 and 225 go to the lower range, 135 and 315 to the upper;
		// negative values or values above 360 return 0.
		int cIcon = 0;
		if (thetaValue == 360) {
			cIcon = isLight ? R.drawable.a3 : R.drawable.ic_a3;
		} else if (thetaValue > 0 && thetaValue <= 45) {
			cIcon = isLight ? R.drawable.a2 : R.drawable.ic_a2;
		} else if (thetaValue > 45 && thetaValue < 90) {
			cIcon = isLight ? R.drawable.a1 : R.drawable.ic_a1;
		} else if (thetaValue == 90) {
			cIcon = isLight ? R.drawable.a12 : R.drawable.ic_a12;
		} else if (thetaValue > 90 && thetaValue < 135) {
			cIcon = isLight ? R.drawable.a11 : R.drawable.ic_a11;
		} else if (thetaValue >= 135 && thetaValue < 180) {
			cIcon = isLight ? R.drawable.a10 : R.drawable.ic_a10;
		} else if (thetaValue == 180) {
			cIcon = isLight ? R.drawable.a9 : R.drawable.ic_a9;
		} else if (thetaValue > 180 && thetaValue <= 225) {
			cIcon = isLight ? R.drawable.a8 : R.drawable.ic_a8;
		} else if (thetaValue > 225 && thetaValue < 270) {
			cIcon = isLight ? R.drawable.a7 : R.drawable.ic_a7;
		} else if (thetaValue == 270) {
			cIcon = isLight ? R.drawable.a6 : R.drawable.ic_a6;
		} else if (thetaValue > 270 && thetaValue < 315) {
			cIcon = isLight ? R.drawable.a5 : R.drawable.ic_a5;
		} else if (thetaValue >= 315 && thetaValue < 360) {
			cIcon = isLight ? R.drawable.a4 : R.drawable.ic_a4;
		} else if (thetaValue == 0) {
			cIcon = isLight ? R.drawable.a3 : R.drawable.ic_a3;
		}
		return cIcon;
	}

	/**
	 * The wind flag's drawable for a flag angle (-90 hangs down, 0 points out to the right), as the
	 * direction icon of that angle.
	 * 
	 * @return the drawable resource id as text, "0" if there is none
	 */
	public static String getFlagId(final int angle, final boolean isLight) {
		return Integer.toString(getDirectionIconRes((angle + 360) % 360, isLight));
	}

	/**
	 * Parses a time string as mm:ss:SSS, the form formatMillisAsTime writes, into
	 * milliseconds. Returns 0 if the string does not have three parts.
	 * 
	 * @param durationStr
	 * @return time in milliseconds parsed out of the received string
	 */
	public static int parseDurationSeconds(final String durationStr) {
		int durationInSecond = 0;

		// "01:02:003" gives 62003; a non-numeric part throws NumberFormatException, and any other
		// count of parts gives 0.
		String dur[] = durationStr.trim().split(":");
		if (dur != null && dur.length == 3) {
			for (int i = 0; i < dur.length; i++) {
				if (i == 0) {
					durationInSecond = durationInSecond + Integer.parseInt(dur[i].trim()) * 60 * 1000;
				}
				if (i == 1) {
					durationInSecond = durationInSecond + Integer.parseInt(dur[i].trim()) * 1000;
				}
				if (i == 2) {
					durationInSecond = durationInSecond + Integer.parseInt(dur[i].trim());
				}

			}
		}

		return durationInSecond;
	}

	/**
	 * Sums the whole-number part of each shot's points.
	 * 
	 * @param shotCount
	 * @return the sum, or 0 for a null or empty list
	 */
	public static int sumWholeScores(final List<Shots> shotCount) {
		int score = 0;
		if (shotCount != null && !shotCount.isEmpty()) {
			for (Shots shot : shotCount) {
				// get the score as text
				String final1 = Double.toString(shot.getShotPoints());

				// Takes the digits before the '.', so 9.7 counts as 9 and -2.5 as -2.
				String[] sc = final1.split("\\.");
				// separate the whole part and the point part
				int wholeScore = sc.length == 2 && !sc[0].trim().isEmpty() ? Integer.parseInt(sc[0]) : 0;
				// add to the sum
				score = score + wholeScore;
			}

		}
		return score;
	}

	/**
	 * return time format (mm:ss:SSS) from milliseconds
	 * 
	 * @param millis
	 * @return the formatted time
	 */
	public static String formatMillisAsTime(final int millis) {
		// Minutes are not wrapped into hours: 65007 gives "01:05:007".
		int minutes = millis / (60000);
		int sec = millis / 1000 % 60;
		int mls = millis % 1000;
		String mm = Integer.toString(minutes);
		String ss = Integer.toString(sec);
		String SSS = Integer.toString(mls);
		mm = UiUtils.padWithZeros(mm, 2);
		ss = UiUtils.padWithZeros(ss, 2);
		SSS = UiUtils.padWithZeros(SSS, 3);
		String format = mm + ":" + ss + ":" + SSS;
		return format;
	}

	/**
	 * Left-pads the trimmed text with zeros up to the given length.
	 * 
	 * @param toPad
	 * @param len
	 * @return the padded text, or the input unchanged if already long enough
	 */
	public static String padWithZeros(String toPad, final int len) {
		// Text already long enough comes back untrimmed; padded text is trimmed, so "5" with
		// length 2 gives "05".
		if (toPad.trim().length() >= len) {
			return toPad;
		} else {
			toPad = "0" + toPad.trim();
			while (toPad.trim().length() < len) {
				String prefix = "0";
				toPad = prefix + toPad.trim();
			}
		}

		return toPad.trim();
	}

	/**
	 * Converts a date string from one format to another. Returns the input
	 * unchanged if it cannot be parsed.
	 * 
	 * @param date
	 * @param inFormat
	 * @param outFormat
	 * @return the reformatted date
	 */
	public static String reformatDate(String date, final SimpleDateFormat inFormat, final SimpleDateFormat outFormat) {
		try {
			// Any failure, including a null date, returns the input unchanged.
			date = outFormat.format(inFormat.parse(date.trim()));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Returns entries in descending value order, with equal values in ascending key order; matched
	 * entries are removed from the passed map, so the caller's map ends up empty.
	 */
	public static LinkedHashMap<String, Double> sortMapByValue(final HashMap<String, Double> map) {
		List keys = new ArrayList(map.keySet());
		List values = new ArrayList(map.values());
		Collections.sort(values, new DescendingDoubleComparator());
		Collections.sort(keys);
		LinkedHashMap<String, Double> sortedMap = new LinkedHashMap<String, Double>();
		for (Object val : values) {
			for (Object key : keys) {
				// Values are matched by their text form, so each value is paired with the first
				// unused key holding it.
				String comp1 = map.get(key).toString();
				String comp2 = val.toString();
				if (comp1.equals(comp2)) {
					map.remove(key);
					// Breaking right after removing from keys stops the iteration before the
					// modified list is read again.
					keys.remove(key);

					sortedMap.put((String) key, (Double) val);
					break;
				}
			}
		}

		return sortedMap;
	}

	/**
	 * 
	 * @param currentActivity
	 * @param newActivity
	 * @param extras
	 * @param flag
	 * @param requestCode
	 *            : if normal called then supply -1 otherwise 0/maybe more
	 */
	public static void startActivityWith(final Activity currentActivity, final Class<?> newActivity, final Bundle extras,
			final int flag, final int requestCode) {
		Intent intent = new Intent(currentActivity, newActivity);
		if (extras != null)
			intent.putExtras(extras);
		// setFlags replaces all flags; zero or negative keeps the intent's default flags.
		if (flag > 0)
			intent.setFlags(flag);
		if (requestCode < 0) {
			currentActivity.startActivity(intent);
		} else {
			currentActivity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Applies the font asset to the view and all its children, keeping bold
	 * and italic styles.
	 * 
	 * @param context
	 * @param v
	 * @param font
	 */
	public static void applyFontRecursively(final Context context, final View v, final String font) {
		// Groups recurse into every child, so the whole subtree gets the font.
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0, l = g.getChildCount(); i < l; i++) {
				UiUtils.applyFontRecursively(context, g.getChildAt(i), font);
			}
		} else if (v instanceof TextView) {
			TextView tv = (TextView) v;
			int flags = Typeface.NORMAL;
			Typeface oldTypeface = tv.getTypeface();
			boolean isBold = false;
			boolean isItalic = false;
			if (oldTypeface != null) {
				isBold = oldTypeface.isBold();
				isItalic = oldTypeface.isItalic();
			}

			Typeface tf = oldTypeface;
			// If the asset cannot be loaded, the old typeface is kept but its bold and italic
			// style is still reapplied.
			try {
				tf = Typeface.createFromAsset(context.getAssets(), font);
			} catch (Exception e) {
				Log.e("SetFont", "setFont" + "-" + e.getMessage());
			}
			if (isBold && isItalic) {
				flags = Typeface.BOLD_ITALIC;
			} else if (isBold) {
				flags = Typeface.BOLD;
			} else if (isItalic) {
				flags = Typeface.ITALIC;
			}
			tv.setTypeface(tf, flags);
		} else if (v instanceof Button) {
			Button tv = (Button) v;
			int flags = Typeface.NORMAL;
			Typeface oldTypeface = tv.getTypeface();
			boolean isBold = false;
			boolean isItalic = false;
			if (oldTypeface != null) {
				isBold = oldTypeface.isBold();
				isItalic = oldTypeface.isItalic();
			}

			Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
			if (isBold && isItalic) {
				flags = Typeface.BOLD_ITALIC;
			} else if (isBold) {
				flags = Typeface.BOLD;
			} else if (isItalic) {
				flags = Typeface.ITALIC;
			}
			tv.setTypeface(tf, flags);
		} else if (v instanceof EditText) {
			EditText tv = (EditText) v;
			int flags = Typeface.NORMAL;
			Typeface oldTypeface = tv.getTypeface();
			boolean isBold = false;
			boolean isItalic = false;
			if (oldTypeface != null) {
				isBold = oldTypeface.isBold();
				isItalic = oldTypeface.isItalic();
			}

			Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
			if (isBold && isItalic) {
				flags = Typeface.BOLD_ITALIC;
			} else if (isBold) {
				flags = Typeface.BOLD;
			} else if (isItalic) {
				flags = Typeface.ITALIC;
			}
			tv.setTypeface(tf, flags);
		} else if (v instanceof AutoCompleteTextView) {
			AutoCompleteTextView tv = (AutoCompleteTextView) v;
			int flags = Typeface.NORMAL;
			Typeface oldTypeface = tv.getTypeface();
			boolean isBold = false;
			boolean isItalic = false;
			if (oldTypeface != null) {
				isBold = oldTypeface.isBold();
				isItalic = oldTypeface.isItalic();
			}

			Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
			if (isBold && isItalic) {
				flags = Typeface.BOLD_ITALIC;
			} else if (isBold) {
				flags = Typeface.BOLD;
			} else if (isItalic) {
				flags = Typeface.ITALIC;
			}
			tv.setTypeface(tf, flags);
		}
	}

	public static void fillSpinner(final Context context, final Spinner spinnerDedicatedToDisucipline,
			final String[] strings) {
		spinnerDedicatedToDisucipline.setAdapter(new StringListAdapter(context, R.layout.row_spinner, Arrays
				.asList(strings)));
	}

	/**
	 * 
	 * Starts the animation in a looped, reversing mode
	 * 
	 * 
	 * @param anim
	 * @param v
	 */
	public static void startAnimation(final Animation anim, final View v) {
		// Runs one second each way, reversing forever, and keeps the final frame applied after it
		// stops.
		anim.setFillAfter(true);
		anim.setDuration(1000);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		LoopAnimationListener animListener = new LoopAnimationListener();
		anim.setAnimationListener(animListener);
		v.setAnimation(anim);
		anim.start();
	}

	/**
	 * 
	 * @param v
	 */
	public static void setSelectionMenuCallback(final EditText v) {
		v.setCustomSelectionActionModeCallback(new TextSelectionCallback());
	}

	/**
	 * Selects the discipline with the given id, or the first item if none
	 * matches.
	 * 
	 * @param spinnerDedicatedToDiscipline
	 * @param id
	 */
	public static void selectItemById(final Spinner spinnerDedicatedToDiscipline, final long id) {
		// A zero or negative id leaves the selection alone; otherwise every item must be a
		// Discipline, and no match selects index 0.
		if (spinnerDedicatedToDiscipline != null && id > 0) {
			int arrayIndex = 0;
			int itemCount = spinnerDedicatedToDiscipline.getCount();
			for (int i = 0; i < itemCount; i++) {
				Discipline discp = (Discipline) spinnerDedicatedToDiscipline.getItemAtPosition(i);
				if (discp.getId() == id) {
					arrayIndex = i;
					break;
				}
			}
			spinnerDedicatedToDiscipline.setSelection(arrayIndex);
		}
	}

	/**
	 * Selects the item whose text matches, or the first item if none
	 * matches.
	 * 
	 * @param spinnerDedicatedToBody
	 * @param normalized
	 */
	public static void selectItemByText(final Spinner spinnerDedicatedToBody, final String normalized) {
		// Blank text leaves the selection alone; both sides are compared trimmed, and no match
		// selects index 0.
		if (spinnerDedicatedToBody != null && normalized != null && !normalized.trim().isEmpty()) {
			int arrayIndex = 0;
			int itemCount = spinnerDedicatedToBody.getCount();
			for (int i = 0; i < itemCount; i++) {
				String discp = spinnerDedicatedToBody.getItemAtPosition(i).toString().trim();
				if (discp.equals(normalized.trim())) {
					arrayIndex = i;
					break;
				}
			}
			spinnerDedicatedToBody.setSelection(arrayIndex);
		}
	}

	/**
	 * 
	 * This handler stops the animation. Effect immediate
	 * 
	 * 
	 * @param anim
	 * @param v
	 */
	public static void stopAnimation(final Animation anim, final View v) {
		// Cancels first, then detaches from the view so the listener's restart does not keep it
		// running.
		anim.cancel();
		v.clearAnimation();
	}

	/**
	 * 
	 * @param text
	 */
	public static void attachTextWatcher(final EditText text) {
		text.addTextChangedListener(new EditTextWatcher(text));
	}

	/**
	 * Selects the equipment with the given id, or the first item if none
	 * matches.
	 * 
	 * @param spinnerDedicatedToEquipment
	 * @param code
	 */
	public static void selectItemByCode(final Spinner spinnerDedicatedToEquipment, final long code) {
		// A zero or negative code leaves the selection alone; otherwise every item must be an
		// Equipment, and no match selects index 0.
		if (spinnerDedicatedToEquipment != null && code > 0) {
			int arrayIndex = 0;
			int itemCount = spinnerDedicatedToEquipment.getCount();
			for (int i = 0; i < itemCount; i++) {
				Equipment item = (Equipment) spinnerDedicatedToEquipment.getItemAtPosition(i);
				if (item.getId() == code) {
					arrayIndex = i;
					break;
				}
			}
			spinnerDedicatedToEquipment.setSelection(arrayIndex);
		}
	}

	/**
	 * Checks that the text holds only letters, digits, '.', '-', '_' and
	 * spaces.
	 * 
	 * @param value
	 * @return true if the text is allowed
	 */
	public static boolean isAllowedText(final String value) {
		// matches() needs the whole text to fit, so empty text is allowed and null throws.
		Pattern p = Pattern.compile("[A-Za-z.\\-_\\ 0-9]*$");
		Matcher m = p.matcher(value);
		return m.matches();
	}

	/**
	 * 
	 * generates a filter matching the filter type (mobile, alphabets, ...)
	 * based on the filter type tag received as input
	 * 
	 * 
	 * @param type
	 * @return the input filter
	 */
	public static InputFilter createInputFilter(final String type) {
		return new InputPatternFilter(type);
	}
}
