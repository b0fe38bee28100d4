/*
 * Holds two shared date formats: an ISO year-month-day one and a day-abbreviated-month-year one
 * for display.
 */
package com.galvedex.shooting.util;

import java.text.SimpleDateFormat;

public class DateFormats {


    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy");


}
