/*
 * Custom View that paints one target disc with a dark-gray center dot and, when showHand is set, a
 * thin hand, all around centerX and centerY in view coordinates. onMeasure asks for a square of
 * twice the radius, so radius must be set before layout. The setters only store values; nothing
 * here calls invalidate or requestLayout, so changes appear on the next draw or layout the caller
 * triggers. targetCenterX, targetCenterY and zoomLevel are only stored and returned.
 */
package com.lorvivia.target_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import com.galvedex.target_lib.util.MathUtils;

public class TargetView extends View {
    private float centerX;
    private float centerY;
    private int radius;

    private float targetCenterX;
    private float targetCenterY;

    private int zoomLevel;
    private int angle;
    private Paint ringPaint;

    /**
     * Set at the end of each onDraw; volatile so a read from another thread sees the write.
     */
    private volatile boolean drawn;
    private boolean showHand;

    public TargetView(Context context) {
        super(context);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Fits the wanted size to the parent's spec: EXACTLY wins outright, AT_MOST caps it, and
     * UNSPECIFIED keeps it; radius 40 under AT_MOST 60 gives min(80, 60) = 60.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {

            case MeasureSpec.EXACTLY:
                return specSize;

            case MeasureSpec.UNSPECIFIED:
                return defaultSize;

            case MeasureSpec.AT_MOST:
                return Math.min(defaultSize, specSize);

            default:
                return 0;
        }
    }

    private void drawHand(Canvas canvas) {
        MathUtils mathUtils = new MathUtils();

        int length = radius;

        // Integer tenth of the radius, unlike the eighth used for the center dot: radius 80 gives
        // tick 8 and handLength 72, so if sinDegrees(90) is 1 and cosDegrees(90) is 0, the hand
        // spans x from centerX+8 to centerX+72.
        int tickLength = length / 10;

        double heightV = tickLength * mathUtils.abs(mathUtils.sinDegrees(angle));
        int height = (int) (heightV);

        double widthV = tickLength * mathUtils.abs(mathUtils.cosDegrees(angle));
        int width = (int) (widthV);

        int handLength = radius - tickLength;
        double handWidthV = handLength *  mathUtils.abs(mathUtils.sinDegrees(angle));
        int handWidth = (int) (handWidthV);

        double handHeightV = handLength * mathUtils.abs(mathUtils.cosDegrees(angle));
        int handHeight = (int) (handHeightV);


        int startX = 0;
        int endX = 0;
        int startY = (int)(width + centerY);
        int endY = (int) (handHeight + centerY);

        if (angle < 0) {
            startX = (int) (centerX - height);
            endX = (int) (centerX - handWidth);
        } else {
            startX = (int) (centerX + height);
            endX = (int) (centerX + handWidth);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.DKGRAY);

        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getRadius() {
        return radius;
    }

    public float getTargetCenterX() {
        return targetCenterX;
    }

    public float getTargetCenterY() {
        return targetCenterY;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null canvas is replaced by an unbacked Canvas so the draw calls still run; nothing
        // drawn there appears on screen.
        if (canvas == null) {
            canvas = new Canvas();
        }
        double ringStrokeWidthFactor = 0.125;

        int handThickness = (int)(ringStrokeWidthFactor * radius);
        Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setColor(Color.DKGRAY);

        // ringPaint is only constructed, never given a color, so the disc uses Paint's default
        // black.
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        canvas.drawCircle(centerX, centerY, handThickness, handPaint);


        if (showHand){
            drawHand(canvas);
        }
        drawn = true;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size set by super.onMeasure with 2 * radius, adjusted by measureSize for
        // each axis.
        setMeasuredDimension(measureSize(widthMeasureSpec, 2 * getRadius()),
                measureSize(heightMeasureSpec, 2 * getRadius()));
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTargetCenterX(float targetCenterX) {
        this.targetCenterX = targetCenterX;
    }

    public void setTargetCenterY(float targetCenterY) {
        this.targetCenterY = targetCenterY;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
