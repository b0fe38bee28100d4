/*
 * Converts dp and sp values to pixels from the resources' display metrics. dpToPx adds 0.5 so that
 * a later int cast rounds: 10 dp at density 1.5 gives 15.5, which casts to 15.
 */
package com.galvedex.progress;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtils {
	public static float dpToPx(Resources res, float dp) {
        final DisplayMetrics display = res.getDisplayMetrics();
        final float px = dp * display.density + 0.5f;
        return px;
    }
	
	public static float spToPx(Resources res, float sp) {
		final DisplayMetrics display = res.getDisplayMetrics();
		final float px = sp * display.scaledDensity;
		return px;
	}
}
