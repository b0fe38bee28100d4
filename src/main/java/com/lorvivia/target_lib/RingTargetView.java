/*
 * Draws a ring target into a square bitmap, turns a touch point into a scored reading, and turns a
 * score and angle back into a point. The ring radii live in the base class behind getAlpha(),
 * getOffsetX() and so on down to getSpeed(). configureRings fills them by scaling fixed base sizes
 * to the bitmap, drawRings paints them, and sectorAngle and valueToAngle map distances to scores
 * and back across the same bands. getReading and polarToPoint measure from the centre stored
 * through setTrailX/setTrailY, which createBitmap, clear and setRotation(int) set; getReading
 * calls clear itself when either coordinate is 0. setCenter, resizeTarget and updateOverlay
 * rebuild the picture in one order: reset, configureRings, create the bitmap, set the shift to the
 * container centre, drawRings, then hand the bitmap to the image view.
 */
package com.lorvivia.target_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvedex.target_lib.util.MathUtils;
import com.galvedex.target_lib.util.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RingTargetView extends CircleOverlay {
    /**
     * Only the three-argument constructor assigns this view. setCenter and resizeTarget
     * dereference it, and so does updateOverlay when no image view is registered. Those calls
     * throw a NullPointerException after the one-argument constructor.
     */
    private ImageView imageView;

    /**
     * Label of the region getReading last classified: "first", "second", "third" or "fourth" for
     * the quadrants, and "+x", "-x", "+y" or "-y" for points on an axis through the centre. A hit
     * exactly on the centre leaves it unchanged.
     */
    String drawerList;

    /**
     * Source of the cosDegrees, sinDegrees, abs and angleDegrees calls that trail and getReading
     * use; both constructors create it, so it is non-null once construction finishes.
     */
    MathUtils mathUtils;

    /**
     * Sets up only the helper. The container and handler stay as the base class leaves them, and
     * the imageView field stays null.
     */
    public RingTargetView(Context context) {
        super(context);

        mathUtils = new MathUtils();
    }

    /**
     * Wires the container that holds the target, a Handler bound to the calling thread's Looper,
     * and the view that later receives each rebuilt bitmap. The no-argument Handler constructor
     * throws if the calling thread has no Looper.
     */
    public RingTargetView(Context context, FrameLayout targetContainer, ImageView imageView) {
        super(context);
        setContainer(targetContainer);
        // A new Handler is created on each construction, so the view must be built on a thread
        // that has a Looper, such as the main thread.
        setHandler(new Handler());

        this.imageView = imageView;

        mathUtils = new MathUtils();

    }

    // Maps a distance from the centre to a score for the given level.
    private double sectorAngle(double distance, int level) {
        // Stays 0 when no branch matches. A NaN distance is one such case, because every
        // comparison with NaN is false.
        double res = 0;

        // The level picks the outermost threshold that still scores. The default, which covers
        // level 0 and any value outside 1–8, starts at getAlpha(); each case n drops the n
        // outermost bands, and a distance beyond the first threshold scores 0. Within a band the
        // score is the band's base integer plus the fraction of the way from its outer edge to its
        // inner edge, rounded to a tenth. Example: getAlpha() 180, getOffsetX() 161.35 and
        // distance 170 give (180 − 170) / 18.65 = 0.536, which rounds to 0.5, plus 1 = 1.5.
        switch (level) {
            default:

                if (distance > getAlpha()) {
                    res = 0;

                } else if (distance <= getAlpha() && distance > getOffsetX()) {
                    // A fraction that rounds up to 1.0 produces the next band's whole number. For
                    // example, 0.97 gives 2.0, the same score as a hit on the inner edge.
                    res = roundToTenth((getAlpha() - distance) / (getAlpha() - getOffsetX())) + 1;

                } else if (distance <= getOffsetX() && distance > getOffsetY()) {
                    res = roundToTenth((getOffsetX() - distance) / (getOffsetX() - getOffsetY())) + 2;

                } else if (distance <= getOffsetY() && distance > getScaleX()) {
                    res = roundToTenth((getOffsetY() - distance) / (getOffsetY() - getScaleX())) + 3;

                } else if (distance <= getScaleX() && distance > getScaleY()) {
                    res = roundToTenth((getScaleX() - distance) / (getScaleX() - getScaleY())) + 4;

                } else if (distance <= getScaleY() && distance > getAngleX()) {
                    res = roundToTenth((getScaleY() - distance) / (getScaleY() - getAngleX())) + 5;

                } else if (distance <= getAngleX() && distance > getAngleY()) {
                    res = roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;

                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;

                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;

                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    // Inside getPivotY() the base is 10. The core disc within getSpeed() uses a
                    // slope a third as steep, offset by .5, so it runs from 10.5 at its edge to
                    // 10.8 at distance 0 (1/3 + .5 = 0.833, rounded). getReading produces a
                    // negative distance when the raw distance is below getRadius(), and that lands
                    // here too: distance −getSpeed() gives 2/3 + .5 = 1.17, so 11.2.
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        // Between getSpeed() and getPivotY() the fraction is measured against the
                        // whole getPivotY() radius rather than the band width. Example:
                        // getPivotY() 12 and distance 6 give 0.5, so 10.5.
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }

                }

                break;
            // Level 1 is the default branch without its first band. Anything beyond getOffsetX()
            // scores 0, and the inner bands score exactly as in the default.
            case 1:
                if (distance > getOffsetX()) {
                    res = 0;
                } else if (distance <= getOffsetX() && distance > getOffsetY()) {
                    res = roundToTenth((getOffsetX() - distance) / (getOffsetX() - getOffsetY())) + 2;
                } else if (distance <= getOffsetY() && distance > getScaleX()) {
                    res = roundToTenth((getOffsetY() - distance) / (getOffsetY() - getScaleX())) + 3;
                } else if (distance <= getScaleX() && distance > getScaleY()) {
                    res = roundToTenth((getScaleX() - distance) / (getScaleX() - getScaleY())) + 4;
                } else if (distance <= getScaleY() && distance > getAngleX()) {
                    res = roundToTenth((getScaleY() - distance) / (getScaleY() - getAngleX())) + 5;
                } else if (distance <= getAngleX() && distance > getAngleY()) {
                    res = roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;
                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }

                break;

            case 2:
                if (distance > getOffsetY()) {
                    res = 0;
                } else if (distance <= getOffsetY() && distance > getScaleX()) {
                    res = roundToTenth((getOffsetY() - distance) / (getOffsetY() - getScaleX())) + 3;
                } else if (distance <= getScaleX() && distance > getScaleY()) {
                    res = roundToTenth((getScaleX() - distance) / (getScaleX() - getScaleY())) + 4;
                } else if (distance <= getScaleY() && distance > getAngleX()) {
                    res = roundToTenth((getScaleY() - distance) / (getScaleY() - getAngleX())) + 5;
                } else if (distance <= getAngleX() && distance > getAngleY()) {
                    res = roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;
                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
            case 3:
                if (distance > getScaleX()) {
                    res = 0;
                } else if (distance <= getScaleX() && distance > getScaleY()) {
                    res = roundToTenth((getScaleX() - distance) / (getScaleX() - getScaleY())) + 4;
                } else if (distance <= getScaleY() && distance > getAngleX()) {
                    res = roundToTenth((getScaleY() - distance) / (getScaleY() - getAngleX())) + 5;
                } else if (distance <= getAngleX() && distance > getAngleY()) {
                    res = roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;
                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
            case 4:

                if (distance > getScaleY()) {
                    res = 0;
                } else if (distance <= getScaleY() && distance > getAngleX()) {
                    res = roundToTenth((getScaleY() - distance) / (getScaleY() - getAngleX())) + 5;
                } else if (distance <= getAngleX() && distance > getAngleY()) {
                    res = roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;
                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
            case 5:
                if (distance > getAngleX()) {
                    res = 0;
                } else if (distance <= getAngleX() && distance > getAngleY()) {
                    res = roundToTenth((getAngleX() - distance) / (getAngleX() - getAngleY())) + 6;
                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
            case 6:
                if (distance > getAngleY()) {
                    res = 0;
                } else if (distance <= getAngleY() && distance > getRotation()) {
                    res = roundToTenth((getAngleY() - distance) / (getAngleY() - getRotation())) + 7;
                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
            case 7:
                if (distance > getRotation()) {

                    res = 0;

                } else if (distance <= getRotation() && distance > getPivotX()) {
                    res = roundToTenth((getRotation() - distance) / (getRotation() - getPivotX())) + 8;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
            // Level 8 keeps only the band between getPivotX() and getPivotY() plus the centre
            // bands, so its lowest nonzero score is 9.
            case 8:
                if (distance > getPivotX()) {
                    res = 0;
                } else if (distance <= getPivotX() && distance > getPivotY()) {
                    res = roundToTenth((getPivotX() - distance) / (getPivotX() - getPivotY())) + 9;
                } else if (distance <= getPivotY()) {
                    if (distance <= getSpeed()) {
                        res = roundToTenth(((getSpeed() - distance) / getSpeed() / 3) + .5) + 10;
                    } else {
                        res = roundToTenth((getPivotY() - distance) / (getPivotY())) + 10;
                    }
                }
                break;
        }

        return res;
    }

    // Converts a score back to a distance from the centre.
    private double valueToAngle(double value) {
        double result;

        // Each band [k, k+1) maps back linearly from the outer edge toward the inner edge of the
        // same ring pair sectorAngle uses, which undoes its score. getRadius() is added back
        // because getReading subtracts it before scoring. Example: getAlpha() 180, getOffsetX()
        // 161.35, getRadius() 6 and value 1.5 give 180 − 0.5 × 18.65 + 6 = 176.7. Scores below 1
        // return −1 with no radius added.
        if (value < 1) {
            result = -1;
        } else if (value < 2 && value >= 1) {
            result = (getAlpha() - (value - 1) * (getAlpha() - getOffsetX())) + getRadius();
        } else if (value < 3 && value >= 2) {
            result = (getOffsetX() - (value - 2) * (getOffsetX() - getOffsetY())) + getRadius();
        } else if (value < 4 && value >= 3) {
            result = (getOffsetY() - (value - 3) * (getOffsetY() - getScaleX())) + getRadius();
        } else if (value < 5 && value >= 4) {
            result = (getScaleX() - (value - 4) * (getScaleX() - getScaleY())) + getRadius();
        } else if (value < 6 && value >= 5) {
            result = (getScaleY() - (value - 5) * (getScaleY() - getAngleX())) + getRadius();
        } else if (value < 7 && value >= 6) {
            result = (getAngleX() - (value - 6) * (getAngleX() - getAngleY())) + getRadius();
        } else if (value < 8 && value >= 7) {
            result = (getAngleY() - (value - 7) * (getAngleY() - getRotation())) + getRadius();
        } else if (value < 9 && value >= 8) {
            result = (getRotation() - (value - 8) * (getRotation() - getPivotX())) + getRadius();
        } else if (value < 10 && value >= 9) {
            result = (getPivotX() - (value - 9) * (getPivotX() - getPivotY())) + getRadius();
        } else if (value < 10.5 && value >= 10) {
            // The [10, 10.5) band spans the full getPivotY() radius, so 10.0 maps to getPivotY()
            // and 10.5 to half of it, before the radius is added.
            result = (getPivotY() - (value - 10) * getPivotY()) + getRadius();
        } else if (value >= 10.5) {
            // Inverts the core-disc formula. 10.5 gives getSpeed(), and each further 0.1 moves 0.3
            // × getSpeed() inward, so 10.8 gives 0.1 × getSpeed(). Values above about 10.83 give a
            // negative offset before getRadius() is added.
            result = (getSpeed() - (value - 10 - .5) * 3 * getSpeed()) + getRadius();
        } else {
            // Reached only for a NaN value, since every comparison above is false for it; the
            // result is then just getRadius().
            result = 0 + getRadius();
        }
        return result;
    }

    /**
     * Scales a base ring size to the bitmap. range is 90% of half the diameter, and the returned
     * expression reduces to maxValue × range / k, where k is the base size of the ring the level
     * treats as outermost. Example: diameter 400 gives range 180. At level 0 the 154.4 ring
     * becomes 180 and the 138.4 ring about 161.4; at level 1 the 138.4 ring becomes 180. Level 0,
     * level 8 and values outside 1–7 all use k = 154.4. A null maxValue throws when it is unboxed.
     */
    private float scaleForLevel(Float maxValue, int diameter, int level) {
        switch (level) {
            case 0:
                int centre = (diameter / 2);
                // centre * 10 / 100 is integer division, so centre 205 gives a margin of 20 rather
                // than 20.5, and range 185.
                int range = (centre - ((centre * 10) / 100));
                // The float cast applies only to the percentage difference, so the final sum is
                // computed in float from the Float maxValue.
                return (maxValue + (maxValue * (float) (((range - 154.4) * 100) / 154.4)) / 100);
            case 1:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                // Level 1 divides by 138.4, so the getOffsetX() base size lands exactly on range
                // and every other ring scales in the same proportion.
                return (maxValue + (maxValue * (float) (((range - 138.4) * 100) / 138.4)) / 100);
            case 2:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 122.4) * 100) / 122.4)) / 100);
            case 3:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 106.4) * 100) / 106.4)) / 100);
            case 4:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 90.4) * 100) / 90.4)) / 100);
            case 5:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 74.4) * 100) / 74.4)) / 100);
            case 6:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 58.4) * 100) / 58.4)) / 100);
            case 7:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 42.4) * 100) / 42.4)) / 100);
            default:
                centre = (diameter / 2);
                range = (centre - ((centre * 10) / 100));
                return (maxValue + (maxValue * (float) (((range - 154.4) * 100) / 154.4)) / 100);
        }
    }

    /**
     * Rounds by formatting to at most one decimal digit and parsing the text back. The US symbols
     * keep the decimal separator a '.', which Double.valueOf accepts whatever the default locale
     * is. DecimalFormat rounds half-even, so 0.46 becomes 0.5 and 0.96 becomes 1.
     */
    private double roundToTenth(double value) {
        return Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }

    /**
     * Places a point at a pixel distance and an angle in degrees from the centre held by
     * getTrailX/getTrailY. Angle 90 points up because screen y grows downward. Example: centre
     * (200, 200) and distance 50 give (200, 150) at angle 90 and (150, 200) at angle 180.
     */
    private com.galvedex.target_lib.model.Point2 trail(double distance, long angle) {
        com.galvedex.target_lib.model.Point2 point = new com.galvedex.target_lib.model.Point2();

        int x = 0;
        int y = 0;

        // The switch uses the angle cast to int, while the quadrant tests below compare the long
        // value.
        switch ((int) angle) {
            case 0:
                // Angle 0 ignores the distance and returns the centre itself. Here a negative
                // distance returns null; valueToAngle produces one (−1) for scores below 1, so
                // polarToPoint callers must handle null.
                if (distance >= 0) {
                    x = (int) getTrailX();
                    y = (int) getTrailY();
                } else if (distance < 0) {

                    return null;
                }

                break;

            case 90:
                // Distances are truncated to int before being applied, so 49.9 moves the point 49
                // pixels.
                y = (int) distance;
                x = (int) getTrailX();
                y = (int) (getTrailY() - y);

                break;

            case 180:
                // Left of the centre means subtracting from x.
                x = (int) distance;
                x = (int) (getTrailX() - x);
                y = (int) getTrailY();


                break;
            case 270:
                // Straight down means adding to y in screen coordinates.
                y = (int) distance;
                x = (int) getTrailX();
                y = (int) (getTrailY() + y);

                break;
            case 360:
                // 360 is treated as straight right, the same direction getReading reports for
                // points on the +x axis.
                x = (int) distance;
                x = (int) (getTrailX() + x);
                y = (int) getTrailY();

                break;
            default:
                // Off-axis angles take absolute magnitudes from mathUtils, and the quadrant tests
                // below choose the signs: x is added to the right of the centre, and y is
                // subtracted above it.
                x = (int) (mathUtils.abs(mathUtils.cosDegrees(angle)) * distance);
                y = (int) (distance * mathUtils.abs(mathUtils.sinDegrees(angle)));


                // Quadrant one is up-right, two up-left, three down-left and four down-right,
                // matching the ranges getReading assigns to touch points.
                if (angle > 0 && angle < 90) {
                    x = (int) (getTrailX() + x);
                    y = (int) (getTrailY() - y);
                } else if (angle > 90 && angle < 180) {
                    x = (int) (getTrailX() - x);
                    y = (int) (getTrailY() - y);
                } else if (angle > 180 && angle < 270) {
                    x = (int) (getTrailX() - x);
                    y = (int) (getTrailY() + y);
                } else if (angle > 270 && angle < 360) {
                    x = (int) (getTrailX() + x);
                    y = (int) (getTrailY() + y);
                }
                break;

        }
        point.setX(x);
        point.setY(y);


        return point;
    }

    /**
     * Takes a score rather than a pixel distance. valueToAngle converts it to a distance that
     * includes getRadius(), and trail places that distance at the angle. Example: score 10.0 at
     * angle 90 lands getPivotY() + getRadius() pixels above the centre.
     */
    @Override
    public com.galvedex.target_lib.model.Point2 polarToPoint(double distance, long angle) {
        return trail(valueToAngle(distance), angle);
    }

    /**
     * Recomputes the scoring centre from the image view: the drawable's left/top bounds plus half
     * the view's width and height. getImageView() and its drawable must be non-null, or this
     * throws.
     */
    @Override
    public void clear() {
        ImageView imageView = getImageView();
        // Debug logging of the bounds origin; it has no effect on the computed centre.
        Log.d("getTargetCenterX", "X" + imageView.getDrawable().getBounds().left);
        Log.d("getTargetCenterY", "Y" + imageView.getDrawable().getBounds().top);
        setTrailX((imageView.getDrawable().getBounds().left) + (imageView.getWidth() / 2));
        setTrailY(((imageView.getDrawable().getBounds().top) + (imageView.getHeight() / 2)));
    }

    /**
     * Stores the level with setPhase, then resizeTarget rebuilds the bitmap for that same level
     * from its argument.
     */
    @Override
    public void setZoom(int level) {
        setPhase(level);
        resizeTarget(level);
    }

    /**
     * Rebuilds the target at an explicit bitmap size. It removes the current image and target
     * views from the container, then resets and rescales the rings before drawing, because
     * drawRings reads the radii that configureRings sets. Rings are scaled to the full sizeTarget
     * here, whereas resizeTarget scales them to 100 pixels less than its bitmap.
     */
    @Override
    public void setCenter(int sizeTarget, int phase) {
        if (getImageView() != null) {
            getContainer().removeView(getImageView());
        }
        if (getTargetView() != null) {
            getContainer().removeView(getTargetView());
        }
        // configureRings assigns rings only from the phase inward, so the outer rings keep
        // whatever reset() leaves in them.
        reset();
        configureRings(phase, sizeTarget);
        // ARGB_8888 gives a transparent background, so only the painted rings cover what lies
        // behind the view.
        Bitmap targetBitmap = Bitmap.createBitmap(sizeTarget,
                sizeTarget,
                Bitmap.Config.ARGB_8888);
        // The shift is the container centre, not the bitmap centre; the two differ whenever the
        // container and the bitmap differ in size.
        setShiftX(getContainer().getWidth() / 2);
        setShiftY(getContainer().getHeight() / 2);
        drawRings(targetBitmap, phase);
        // Sizes the view's layout params to the square bitmap, sets the bitmap, and registers the
        // field imageView with the base class through setImageView.
        imageView.getLayoutParams().height = sizeTarget;
        imageView.getLayoutParams().width = sizeTarget;
        imageView.setImageBitmap(targetBitmap);
        setImageView(imageView);
    }

    /**
     * Paints the rings centred on the bitmap by falling through the cases. The phase picks the
     * first case, and every later case also runs, so rings are drawn from the outermost inward.
     * Phase 0 and any value outside 1–8 start at the default and draw all eleven. Each call passes
     * the ring's own value, its index, and the next ring out (0 for the first). The calls for
     * indices 9 and 10 pass Color.BLACK as the last argument where the others pass Color.WHITE.
     */
    public void drawRings(Bitmap bitmap, int phase) {
        // Integer division happens before the float conversion, so a 401-pixel bitmap centres at
        // 200.0, not 200.5.
        float xPos = bitmap.getWidth() / 2;
        float yPos = bitmap.getHeight() / 2;
        Canvas canvas = new Canvas(bitmap);


        switch (phase) {
            default:
                drawRing(canvas, xPos, yPos, getAlpha(), Color.BLACK, 0, 0, Color.WHITE);

            case 1:
                drawRing(canvas, xPos, yPos, getOffsetX(), Color.BLACK, 1, getAlpha(), Color.WHITE);
            case 2:
                drawRing(canvas, xPos, yPos, getOffsetY(), Color.BLACK, 2, getOffsetX(), Color.WHITE);
            case 3:
                drawRing(canvas, xPos, yPos, getScaleX(), Color.BLACK, 3, getOffsetY(), Color.WHITE);
            case 4:
                drawRing(canvas, xPos, yPos, getScaleY(), Color.BLACK, 4, getScaleX(), Color.WHITE);
            case 5:
                drawRing(canvas, xPos, yPos, getAngleX(), Color.BLACK, 5, getScaleY(), Color.WHITE);
            case 6:
                drawRing(canvas, xPos, yPos, getAngleY(), Color.BLACK, 6, getAngleX(), Color.WHITE);
            case 7:
                drawRing(canvas, xPos, yPos, getRotation(), Color.BLACK, 7, getAngleY(), Color.WHITE);
            case 8:
                drawRing(canvas, xPos, yPos, getPivotX(), Color.BLACK, 8, getRotation(), Color.WHITE);
                drawRing(canvas, xPos, yPos, getPivotY(), Color.BLACK, 9, getPivotX(), Color.BLACK);
                drawRing(canvas, xPos, yPos, getSpeed(), Color.BLACK, 10, getPivotY(), Color.BLACK);
        }
    }

    /**
     * Tests whether a point lies in the targetSize square shrunk by getRadius() on every side,
     * bounds inclusive. Example: targetSize 400 and radius 6 accept x and y from 6 to 394.
     */
    @Override
    public boolean isInside(int locX, int locY, int targetSize) {


        return locX >= 0 + getRadius() && locX <= targetSize - getRadius()
                && locY >= 0 + getRadius() && locY <= targetSize - getRadius();
    }

    /**
     * Builds a standalone target bitmap without touching any view. Rings are scaled to the full
     * sizeTarget.
     */
    @Override
    public Bitmap createBitmap(int sizeTarget, int phase) {
        reset();
        configureRings(phase, sizeTarget);
        Bitmap targetBitmap = Bitmap.createBitmap(sizeTarget,
                sizeTarget,
                Bitmap.Config.ARGB_8888);
        drawRings(targetBitmap, phase);
        // Example: sizeTarget 400 puts the centre at (200, 200), and for phases 0–7 the outermost
        // ring drawn has radius 180.
        float xCentre = targetBitmap.getWidth() / 2;
        float yCentre = targetBitmap.getHeight() / 2;
        setShiftX(xCentre);
        setShiftY(yCentre);
        // Setting the scoring centre here as well lets getReading and polarToPoint work in bitmap
        // coordinates, and getReading will not call clear() unless a coordinate is 0.
        setTrailX(xCentre);
        setTrailY(yCentre);
        return targetBitmap;
    }

    /**
     * Turns a point into a Reading. Its value is the score, and its setLevel receives the angle in
     * degrees measured counter-clockwise from the right, with up as 90. The region the point falls
     * in sets the angle and drawerList and may return 0 early; otherwise the distance from the
     * centre, minus getRadius(), is scored by sectorAngle.
     */
    @Override
    public com.galvedex.target_lib.model.Reading getReading(int x, int y, int level) {
        // A centre coordinate of 0 is treated as unset and triggers clear(), which needs an image
        // view with a drawable. A real centre at 0 triggers it too.
        if (getTrailX() == 0 || getTrailY() == 0) {
            clear();
        }

        float plate_center_x = getTrailX();
        float plate_center_y = getTrailY();
        int angleDegrees = 360;
        // The reading made here is filled and returned only when the final score is positive; the
        // early returns and the zero case create fresh ones.
        com.galvedex.target_lib.model.Reading reading = new com.galvedex.target_lib.model.Reading();
        double result = ViewUtils.distance(x, y, plate_center_x, plate_center_y);
        // getRadius() is subtracted so the score is measured from the marker's edge. valueToAngle
        // adds the same amount back when mapping a score to a point.
        result = result - getRadius();
        if (plate_center_x == (float) x && plate_center_y == (float) y) {
            // 10.9 is set directly and never passed through sectorAngle, so a hit exactly on the
            // centre scores 10.9 at angle 0 at every level, above the 10.8 that sectorAngle gives
            // at distance 0.
            result = 10.9;
            angleDegrees = 0;

        } else if (((float) x > plate_center_x) && ((float) y < plate_center_y)) {

            // The offsets are cast to int before the angle is computed, so a fractional centre
            // such as 200.5 loses the fraction. An angle of 0 in this up-right quadrant is
            // reported as 360.
            angleDegrees = mathUtils.angleDegrees((int) ((float) x - plate_center_x), (int) (plate_center_y - (float) y));
            if (angleDegrees == 0) angleDegrees = 360;

            // Returns value 0 early when the distance lies beyond the level's outer threshold. For
            // levels 0–7 this is the same threshold sectorAngle starts from; levels outside 0–8
            // skip this switch and rely on sectorAngle's default.
            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
            }

            // The label is written after the early return, so a miss beyond the ring leaves the
            // previous label in place.
            drawerList = "first";

            result = sectorAngle(result, level);

        } else if (((float) x > plate_center_x) && ((float) y > plate_center_y)) {

            // Below the centre the vertical offset is y minus the centre, so the angle is mirrored
            // with 360 − a. An angle of 0 here also gives 360, the same as the +x axis.
            angleDegrees = mathUtils.angleDegrees((int) ((float) x - plate_center_x), (int) ((float) y - plate_center_y));

            angleDegrees = 360 - angleDegrees;

            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
            }

            drawerList = "fourth";

            result = sectorAngle(result, level);

        } else if (((float) x < plate_center_x) && ((float) y > plate_center_y)) {

            angleDegrees = mathUtils.angleDegrees((int) (plate_center_x - (float) x), (int) ((float) y - plate_center_y));
            // 180 + a places down-left points between left (180) and down (270).
            angleDegrees = 180 + angleDegrees;

            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
            }

            drawerList = "third";

            result = sectorAngle(result, level);

        } else if (((float) x < plate_center_x) && ((float) y < plate_center_y)) {

            // Both offsets are taken as positive magnitudes, centre minus point, before the angle
            // is computed.
            angleDegrees = mathUtils.angleDegrees((int) (plate_center_x - (float) x), (int) (plate_center_y - (float) y));
            // Unlike the first, third and fourth quadrants, this label is written before the
            // early-return check, so a miss still updates it.
            drawerList = "second";
            // 180 − a places up-left points between up (90) and left (180).
            angleDegrees = 180 - angleDegrees;

            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(angleDegrees);

                        return reading;
                    }
                    break;
            }

            result = sectorAngle(result, level);

        } else if ((float) x == plate_center_x && (float) y > plate_center_y) {
            // On the vertical axis one offset is zero, so the angle is fixed without mathUtils;
            // below the centre it is 270.
            angleDegrees = 270;


            drawerList = "-y";

            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(270);

                        return reading;
                    }
                    break;
            }

            result = sectorAngle(result, level);
        } else if (((float) x == plate_center_x) && ((float) y < plate_center_y)) {
            // Directly above the centre the angle is 90.
            angleDegrees = 90;

            drawerList = "+y";

            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(90);

                        return reading;
                    }
                    break;
            }

            result = sectorAngle(result, level);
        } else if (((float) x < plate_center_x) && ((float) y == plate_center_y)) {
            drawerList = "-x";
            // Directly left of the centre the angle is 180.
            angleDegrees = 180;
            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(180);

                        return reading;
                    }
                    break;
            }

            result = sectorAngle(result, level);
        } else if (((float) x > plate_center_x) && ((float) y == plate_center_y)) {
            drawerList = "+x";
            // Points right of the centre on the horizontal axis report 360 rather than 0, which
            // leaves 0 for the exact centre.
            angleDegrees = 360;

            switch (level) {
                case 0:
                    if (result > getAlpha()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 1:
                    if (result > getOffsetX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 2:
                    if (result > getOffsetY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 3:
                    if (result > getScaleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 4:
                    if (result > getScaleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 5:
                    if (result > getAngleX()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 6:
                    if (result > getAngleY()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 7:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
                case 8:
                    if (result > getRotation()) {
                        reading = new com.galvedex.target_lib.model.Reading();
                        reading.setValue(0.0);
                        reading.setLevel(360);

                        return reading;
                    }
                    break;
            }

            result = sectorAngle(result, level);
        } else {
            // Reached only when none of the comparisons hold, as with a NaN centre; the reading
            // then carries value 0 and angle 0.
            result = 0.0;
            angleDegrees = 0;
        }

        // A positive score goes into the Reading created at the start. Otherwise a fresh Reading
        // carries 0 together with the computed angle.
        if (result > 0) {
            reading.setLevel(angleDegrees);
            reading.setValue(result);


            return reading;
        } else {
            reading = new com.galvedex.target_lib.model.Reading();
            reading.setLevel(angleDegrees);
            reading.setValue(0.0);

            return reading;
        }


    }

    /**
     * Recomputes the scoring centre from the drawable's left/top bounds plus half of sizeTarget,
     * unlike clear(), which uses the view's measured width and height. It does nothing when no
     * image view is registered, and otherwise needs that view's drawable to be non-null.
     */
    @Override
    public void setRotation(int sizeTarget) {
        if (getImageView() != null) {
            ImageView imageView = getImageView();
            setTrailX((imageView.getDrawable().getBounds().left) + (sizeTarget / 2));
            setTrailY((imageView.getDrawable().getBounds().top) + (sizeTarget / 2));
        }
    }

    /**
     * Stores the phase and redraws through updateOverlay. That keeps the registered image view in
     * place and only swaps its bitmap, unlike setZoom, whose resizeTarget removes views from the
     * container first.
     */
    @Override
    public void drawRing(int phase) {
        setPhase(phase);

        updateOverlay(phase);

    }

    /**
     * Checks a point, in the same coordinates as the image view's getX/getY, against the view's
     * rectangle shrunk by getRadius() on each side, bounds inclusive. Example: a 400 × 400 view at
     * (50, 100) with radius 6 accepts x from 56 to 444 and y from 106 to 494. getImageView() must
     * be non-null.
     */
    @Override
    public boolean isVisibleAt(int viewX, int viewY) {
        int size = getRadius();
        int left = (int) getImageView().getX();
        int top = (int) getImageView().getY();
        int right = (int) getImageView().getX() + getImageView().getWidth();
        int bottom = (int) getImageView().getY() + getImageView().getHeight();
        return viewX >= left + size && viewX <= right - size
                && viewY >= top + size && viewY <= bottom - size;
    }

    /**
     * Sets the ring radii for a phase by falling through the cases. The phase picks the first ring
     * set, every inner ring is set as well, and all are scaled by scaleForLevel with the same
     * phase. For phases 0–7 the first ring set gets exactly range. Example: phase 3 with
     * sizeTarget 400 sets getScaleX() to 180, getScaleY() to about 152.9, and so on down to
     * getSpeed() at about 8.5; the three outer rings are not assigned here.
     */
    public void configureRings(int phase, int sizeTarget) {
        switch (phase) {

            default:
                setAlpha(scaleForLevel(154.4f, sizeTarget, phase));

            case 1:
                setOffsetX(scaleForLevel(138.4f, sizeTarget, phase));
            case 2:
                setOffsetY(scaleForLevel(122.4f, sizeTarget, phase));
            case 3:
                setScaleX(scaleForLevel(106.4f, sizeTarget, phase));
            case 4:
                setScaleY(scaleForLevel(90.4f, sizeTarget, phase));
            case 5:
                setAngleX(scaleForLevel(74.4f, sizeTarget, phase));
            case 6:
                setAngleY(scaleForLevel(58.4f, sizeTarget, phase));
            case 7:
                setRotation(scaleForLevel(42.4f, sizeTarget, phase));
            case 8:
                setPivotX(scaleForLevel(26.4f, sizeTarget, phase));
                setPivotY(scaleForLevel(10.4f, sizeTarget, phase));
                setSpeed(scaleForLevel(5.0f, sizeTarget, phase));
        }
        // The radius is scaled with the phase, so it grows as outer rings are dropped. With
        // sizeTarget 400, phase 0 gives 5.6 × 180 / 154.4 = 6.5, truncated to 6, and phase 3 gives
        // 5.6 × 180 / 106.4 = 9.47, truncated to 9.
        setRadius((int) scaleForLevel(5.6f, sizeTarget, phase));
        // Opacity is always scaled at level 0 and raised to at least 50. With sizeTarget 400 the
        // scaled value 6 is lifted to 50; the value itself reaches 51 only when range is about
        // 1407 pixels or more.
        int opacity = (int) scaleForLevel(5.6f, sizeTarget, 0);
        setOpacity(opacity <= 50 ? 50 : opacity);
    }

    /**
     * Rebuilds the target to fill the container's width. It removes the current image and target
     * views, scales the rings for a diameter 100 pixels smaller than the square bitmap, draws
     * them, and sizes the image view to the bitmap. A container that has not been laid out reports
     * width 0, and Bitmap.createBitmap throws for a zero size.
     */
    public void resizeTarget(int phase) {
        if (getImageView() != null) {
            getContainer().removeView(getImageView());
        }
        if (getTargetView() != null) {
            getContainer().removeView(getTargetView());
        }
        int width = getContainer().getWidth();

        int sizeTarget = width;


        reset();
        // Example: container width 500 gives a 500-pixel bitmap and rings scaled with diameter
        // 400. For phases 0–7 the outermost ring then has radius 180, centred at 250, leaving 70
        // pixels to the edge.
        configureRings(phase, sizeTarget - 100);
        Bitmap targetBitmap = Bitmap.createBitmap(sizeTarget,
                sizeTarget,
                Bitmap.Config.ARGB_8888);
        // The shift comes from the container's width and height, so for a non-square container it
        // differs from the bitmap centre.
        setShiftX(getContainer().getWidth() / 2);
        setShiftY(getContainer().getHeight() / 2);
        drawRings(targetBitmap, phase);
        imageView.getLayoutParams().height = sizeTarget;
        imageView.getLayoutParams().width = sizeTarget;
        imageView.setImageBitmap(targetBitmap);
        setImageView(imageView);
    }


    /**
     * Uses the same build as resizeTarget but removes no views. The rings are still configured
     * before drawRings reads them.
     */
    public void updateOverlay(int phase) {

        int width = getContainer().getWidth();
        int sizeTarget = width;
        reset();
        configureRings(phase, sizeTarget - 100);
        Bitmap targetBitmap = Bitmap.createBitmap(sizeTarget,
                sizeTarget,
                Bitmap.Config.ARGB_8888);
        setShiftX(getContainer().getWidth() / 2);
        setShiftY(getContainer().getHeight() / 2);
        drawRings(targetBitmap, phase);
        // An already registered image view only receives the new bitmap and keeps its current
        // layout size. Otherwise the field imageView is sized to the bitmap and registered.
        if (getImageView() != null) {
            getImageView().setImageBitmap(targetBitmap);
        } else {
            imageView.getLayoutParams().height = sizeTarget;
            imageView.getLayoutParams().width = sizeTarget;
            imageView.setImageBitmap(targetBitmap);
            setImageView(imageView);
        }
    }

}
