/*
 * Holds a fixed database directory path and saves the chosen series type in the app's default
 * shared preferences under the key series_type.
 */
package com.galvedex.shooting.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {
	
	@SuppressLint("SdCardPath")
	public static  String databasePath = "/data/data/com.galvedex.app.shooting/databases/";
	private static SharedPreferences preferences; 
	
	public static void saveSeriesType(Context context, String seriesType) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("series_type", seriesType);
        // apply writes to storage asynchronously and reports no failure to the caller.
        editor.apply();
		
	}
}
