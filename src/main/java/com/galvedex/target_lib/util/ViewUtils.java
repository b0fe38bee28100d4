/*
 * Provides two static helpers: the planar distance between two points, and a recursive walk that
 * sets one asset font on the text views under a given view.
 */
package com.galvedex.target_lib.util;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    //  Euclid distance
    public static double distance(double x1, double y1, double x2, double y2) {
        // Example: (0,0) to (3,4) gives sqrt(9+16) = 5.
        return sqrt(pow((x2 - x1), 2) + pow((y2 - y1), 2));
    }

    public static void applyFont(Context context, final View v, final String fontName) {
        // Groups are walked depth-first through their children so the font reaches nested views. A
        // view that is neither a group nor a listed text type is left unchanged, and each matched
        // view loads its own Typeface from the assets by fontName.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                applyFont(context, child, fontName);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        } else if (v instanceof Button) {
            ((Button) v).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        } else if (v instanceof EditText ) {
            ((EditText) v).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        } else if (v instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
        }
    }

}
