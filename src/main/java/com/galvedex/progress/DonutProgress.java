/*
 * Draws a progress ring. onDraw strokes a full light-grey circle, then a blue arc that starts at
 * the top and sweeps progress/max of 360 degrees. Each setter stores its value and calls
 * invalidate, so the next draw shows it.
 */
package com.galvedex.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring, grey where empty, filled clockwise from the top to progress / max.
 */
public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int max = 100;
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(getResources(), 8));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting the box by half the 8dp width keeps the
        // whole ring inside the view instead of clipping its outer half.
        float inset = paint.getStrokeWidth() / 2;
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, paint);
        // A max of zero or less draws only the grey ring and avoids dividing by zero. For example,
        // progress 25 of max 100 sweeps 360f * 25 / 100 = 90 degrees, in float arithmetic.
        if (max > 0) {
            paint.setColor(Color.rgb(33, 150, 243));
            canvas.drawArc(box, -90, 360f * progress / max, false, paint);
        }
    }
}
