/*
 * Draws round target graphics with an Android Canvas: a filled circle with a dark-gray center dot
 * and an optional thin hand, numbered ring discs, and flag images on a FrameLayout. renderCircle
 * paints onto a caller's bitmap, while addMarker makes its own bitmap from the radius and adds it
 * to the container, so setRadius and setContainer must come before addMarker, drawFlag and
 * clearFlag. The alpha, offset, scale, angle, pivot, speed, trail and shift fields are only stored
 * and read back here.
 */
package com.lorvivia.target_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.galvedex.target_lib.util.MathUtils;
import com.galvedex.target_lib.view.RadarView;

public abstract class CircleOverlay implements RadarView {
    private Context context;

    private int radius;
    private int phase = 0;
    private int opacity = 50;

    private float alpha;
    private float offsetX;
    private float offsetY;
    private float scaleX;
    private float scaleY;
    private float angleX;
    private float angleY;
    private float rotation;
    private float pivotX;
    private float pivotY;
    private float speed;
    private float trailX;
    private float trailY;
    private float shiftX;
    private float shiftY;

    private ImageView imageView;
    private FrameLayout container;
    private Handler handler;
    private ImageView flagView;
    private TargetView targetView;

    /**
     * Zeroes only alpha, offsets, scales, angles, rotation, pivots and speed; trails, shifts,
     * phase, opacity, radius and the views keep their values.
     */
    public void reset() {
        setAlpha(0);
        setOffsetX(0);
        setOffsetY(0);

        setScaleX(0);
        setScaleY(0);

        setAngleX(0);
        setAngleY(0);

        setRotation(0f);

        setPivotX(0);
        setPivotY(0);

        setSpeed(0);
    }


    /**
     * Radius starts at 0, and addMarker cannot create a zero-sized bitmap, so setRadius must
     * follow construction.
     */
    public CircleOverlay(Context context) {
        this.context = context;

    }

    /**
     * Draws a 1-pixel dark-gray line that starts one tick length out from the center and ends at
     * radius minus that tick, each distance split into x and y by the absolute sine and cosine of
     * angle.
     */
    private void drawHand(int centerX, int centerY, long angle, Canvas canvas) {
        MathUtils mathUtils = new MathUtils();

        // With radius 40, tickLength is 5 and length is 35; if sinDegrees(90) is 1 and
        // cosDegrees(90) is 0, the line runs from (centerX+5, centerY) to (centerX+35, centerY).
        int tickLength = (int) (this.getRadius() * 0.125);

        int length = getRadius() - tickLength;

        double heightV = tickLength * mathUtils.abs(mathUtils.sinDegrees(angle));
        int height = (int) (heightV);

        double widthV = tickLength * mathUtils.abs(mathUtils.cosDegrees(angle));
        int width = (int) (widthV);

        double handWidthV = length * mathUtils.abs(mathUtils.sinDegrees(angle));
        int handWidth = (int) (handWidthV);

        double handHeightV = length * mathUtils.abs(mathUtils.cosDegrees(angle));
        int handHeight = (int) (handHeightV);


        int startX = 0;
        int endX = 0;
        // Both y values add to centerY and canvas y grows downward, so the hand never rises above
        // the center; the angle's sign only picks the side.
        int startY = width + centerY;
        int endY = handHeight + centerY;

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

    /**
     * Draws on the given bitmap, which must be mutable for new Canvas to accept it, and returns
     * that same bitmap; the centers are bitmap pixel coordinates.
     */
    public Bitmap renderCircle(int centerX, int centerY, boolean drawHand, long angle, Bitmap bitmap, int boxColor) {


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(boxColor);

        double ringStrokeWidthFactor = 0.125;
        // Used as the center dot's radius: an eighth of the ring radius, truncated, so 5 for
        // radius 40.
        int handThickness = (int) (ringStrokeWidthFactor * getRadius());
        Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setColor(Color.DKGRAY);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(centerX, centerY, getRadius(), paint);
        canvas.drawCircle(centerX, centerY, handThickness, handPaint);

        if (drawHand) {
            drawHand(centerX, centerY, angle, canvas);
        }

        return bitmap;

    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Forwards to drawRing(int), which comes from RadarView since this class declares no such
     * overload.
     */
    public void setRingValue(int level) {
        drawRing(level);
    }


    /**
     * Draws into a new 2r-square bitmap centered at (r, r), shows it in markerView and adds
     * markerView to the container; a markerView that already has a parent makes addView throw.
     */
    public void addMarker(int centerX, int centerY, boolean drawHand, long angle, Context context, ImageView markerView, int boxColor) {

        // bitmap
        Bitmap bitmap = Bitmap.createBitmap(getRadius() * 2, getRadius() * 2, Bitmap.Config.ARGB_8888);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(boxColor);


        double ringStrokeWidthFactor = 0.125;
        int handThickness = (int) (ringStrokeWidthFactor * getRadius());
        Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handPaint.setColor(Color.DKGRAY);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, getRadius(), paint);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, handThickness, handPaint);

        if (drawHand) {
            drawHand(bitmap.getWidth() / 2, bitmap.getHeight() / 2, angle, canvas);
        }

        markerView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Shifting the top-left corner by the radius centers the marker on (centerX, centerY):
        // radius 20 at (100, 50) gives margins 80 and 30.
        layoutParams.setMargins(centerX - getRadius(), centerY - getRadius(),
                0, 0);

        getContainer().addView(markerView, layoutParams);

    }

    /**
     * outerRadiusPx sets only label size and spacing; no outer circle is drawn, and a ringNumber
     * of 0 or less draws the disc without labels.
     */
    public void drawRing(Canvas canvas, float centerX, float centerY, float innerRadiusPx, int fillColor, int ringNumber, float outerRadiusPx, int textColor) {
        // Create paint object
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // The font is read from assets on every call; createFromAsset throws if that file is
        // absent.
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "open_sans_reg.ttf"));
        // A third of the band between the radii: inner 100 and outer 130 give text size 10.
        textPaint.setTextSize((outerRadiusPx - innerRadiusPx) / 3);


        // stroke color
        Paint paintStroke = new Paint();
        paintStroke.setAntiAlias(true);
        paintStroke.setColor(Color.GRAY);

        // border
        canvas.drawCircle(centerX, centerY, innerRadiusPx + 2, paintStroke);

        // Painted over the gray disc that is 2 pixels larger, leaving only a 2-pixel gray rim.
        canvas.drawCircle(centerX, centerY, innerRadiusPx, paint);

        if (ringNumber > 0) {
            // With inner 100 and outer 130, textOffset is 18 and innerOffset is 120; drawText
            // places each label's baseline start at that point, so labels extend right and up from
            // it.
            float textOffset = (outerRadiusPx - innerRadiusPx) * 0.6f;
            float innerOffset = innerRadiusPx + 2 + textOffset;

            // ring number below, right, above and left of the center
            canvas.drawText(String.valueOf(ringNumber), centerX, innerRadiusPx + centerY + 2 + textOffset, textPaint);

            canvas.drawText(String.valueOf(ringNumber), centerX + innerRadiusPx + 2 + textOffset, centerY, textPaint);

            canvas.drawText(String.valueOf(ringNumber), centerX, centerY - innerOffset, textPaint);

            canvas.drawText(String.valueOf(ringNumber), centerX - innerOffset, centerY, textPaint);
        }

    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }


    public int getRadius() {
        return radius;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public TargetView getTargetView() {
        return targetView;

    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getSpeed() {
        return speed;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setShiftX(float shiftX) {
        this.shiftX = shiftX;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setShiftY(float shiftY) {
        this.shiftY = shiftY;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public void setTrailX(float trailX) {
        this.trailX = trailX;
    }

    public float getAngleX() {
        return angleX;
    }

    public void setTrailY(float trailY) {
        this.trailY = trailY;
    }

    public float getTrailX() {
        return trailX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getTrailY() {
        return trailY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Puts the drawable with the given id on the target's container, in place of the one there.
     */
    public void drawFlag(Activity activity, int flagId) {
        // Removing the old flag first keeps at most one flag view; the new one sits at the
        // container's top-left at its natural size.
        clearFlag();
        flagView = new ImageView(activity);
        flagView.setImageResource(flagId);
        container.addView(flagView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes the flag off the target's container.
     */
    public void clearFlag() {
        // The null check makes a call with no flag a no-op, and resetting the field keeps that
        // true after removal.
        if (flagView != null)
            container.removeView(flagView);
        flagView = null;
    }
}
