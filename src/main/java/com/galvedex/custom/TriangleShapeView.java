/*
 * Custom view that fills a right triangle anchored at its top-left corner and writes "SIGHTER"
 * along the triangle's outline. The two-argument constructor reads the label size from the view's
 * styleable attributes; the other two constructors leave it at 0. Each onDraw passes the view's
 * own width and height into drawTriangle, which sizes the triangle's legs from them and builds new
 * Paint and Path objects on every call.
 */
package com.galvedex.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galvedex.app.shooting.R;

public class TriangleShapeView extends View {
	/**
	 * Label size in pixels, set only by the attribute-reading constructor; with either other
	 * constructor it stays 0.
	 */
	private float textSize;

    public TriangleShapeView(Context context) {
        super(context);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray a=context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.TriangleShapeView,
            0, 0
            );

        try {
            // Reads the first attribute of R.styleable.TriangleShapeView, falling back to 0 px when
            // it is not set.
            textSize = a.getDimensionPixelSize(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the dimension throws.
            a.recycle();
        }
        
    }

    public TriangleShapeView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    // Fills a triangle in the top-left corner, leaving 45% of each edge uncovered
    public void drawTriangle(Canvas canvas, int x, int y) {
    	// Integer math truncates. For example, with a height of 200 refHgt is 90, and with y equal
    	// to the height the vertical leg ends at 110.
    	int refHgt = getHeight()*45/100;
    	int refWdt = getWidth()*45/100;
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_button_back_light));
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Style.FILL);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(textSize);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(0, 0);
        path.lineTo(0, y-refHgt);
        path.lineTo(x-refWdt, 0);
        path.close();

        canvas.drawPath(path, paint);
        // The text runs along the path from its first point (0,0) down the left edge, with a -20
        // px offset perpendicular to the path.
        canvas.drawTextOnPath("SIGHTER", path, 0, -20, textPaint);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passing the full width and height makes each leg 55% of that dimension.
        drawTriangle(canvas, this.getWidth(), this.getHeight());
    }

}
