/*
 * Renders a hand into a fresh transparent bitmap of fixed size: a thick dark-gray base line from
 * the pivot straight down, with a thinner colored line toward the given angle drawn over it. Each
 * renderHand call returns a new bitmap owned by the caller.
 */
package com.lorvivia.target_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import com.galvedex.target_lib.util.MathUtils;
import com.galvedex.target_lib.view.Overlay;

public class HandBitmapFactory implements Overlay {
    private int height;
    private int width;
    private Context context;
    private int centerY;
    private int centerX;

    public HandBitmapFactory(Context context, int width, int height) {
        this.width = width;
        this.height = height;

        // The pivot is centered horizontally and a quarter of the way down, leaving room below for
        // hands that point downward: 200 by 400 gives (100, 100).
        centerX = width / 2 ;
        centerY = height / 4;

        this.context = context;
    }

    public Bitmap renderHand(int angle, int length, int color) {
        MathUtils mathUtils = new MathUtils();

        double handWidthV = length *  mathUtils.abs(mathUtils.sinDegrees((long)angle));
        int handWidth = (int) (handWidthV);

        double handHeightV = length * mathUtils.abs(mathUtils.cosDegrees((long)angle));
        int handHeight = (int) (handHeightV);


        int startX = 0;
        int endX = 0;

        // endY only ever adds to centerY, so the colored hand always points at or below the pivot;
        // a negative angle mirrors it to the left.
        int endY = centerY + handHeight;

        if (angle < 0) {
            startX = centerX;
            endX = (int) (centerX - handWidth);
        } else {
            startX = (int) (centerX);
            endX = (int) (centerX + handWidth);
        }

        // the grey base line always points straight down
        int baseEndY = centerY + length;

        // Stroke widths of 5 and 10 dp become pixels for the screen density, e.g. 10 and 20 at
        // density 2.
        int  widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        int widthPx2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(widthPx);
        paint.setColor(color);


        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(widthPx2);
        paint2.setColor(Color.DKGRAY);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawLine(centerX, centerY, startX, baseEndY, paint2);
        // Drawn second so the colored hand lies over the base line where they overlap.
        canvas.drawLine(centerX, centerY, endX, endY, paint);
        return bitmap;
    }
}
