/*
 * Draws a ring target into a square bitmap and converts between screen points and readings that
 * pair a ring score with an angle. configureRings scales fixed reference radii to the image size
 * and zoom ring through applyScale, and stores them as ring boundaries in the inherited alpha,
 * offsetX, offsetY, scaleX, scaleY, angleX, angleY, rotation, pivotX, pivotY and speed properties
 * plus radius. drawRings, angleInRing, distanceToAngle and getReading all read those boundaries,
 * so configureRings (after reset) has to run before drawing or reading. The trail X/Y pair holds
 * the target centre, set by createBitmap, clear or setRotation(int); getReading measures taps from
 * it and polarToPoint projects a score and angle back to a point. setCenter, setZoom and drawRing
 * rebuild the bitmap and hand it to the ImageView given to the constructor.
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

import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;
import com.galvedex.target_lib.util.MathUtils;
import com.galvedex.target_lib.util.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The ring argument threaded through these methods acts as a zoom level: for 1..8 the outer rings
 * up to that number are left out and the next boundary is scaled to fill the image, while 0 and
 * any value outside 1..8 take the default branches and show the whole target.
 */
public class TargetView3 extends CircleOverlay {
    /**
     * Holds a label naming the quadrant or axis branch that getReading last used to classify a
     * point; the upper-left branch writes "second" and the exact-centre and fallback branches
     * write nothing.
     */
    String drawerList;
    /**
     * The view that setCenter, drawRingOnImage and updateRing size and fill with the drawn bitmap;
     * only the three-argument constructor sets it.
     */
    private ImageView image;
    /**
     * Supplies the degree-based trigonometry used by pointAtAngle and the angle lookups in
     * getReading.
     */
    MathUtils mathUtils;

    /**
     * Wires the overlay to the container that views are removed from and measured against, and to
     * the ImageView that receives each drawn bitmap.
     */
    public TargetView3(Context context, FrameLayout container, ImageView views) {
        super(context);
        this.setContainer(container);
        // The no-argument Handler binds to the Looper of the constructing thread, so this
        // constructor is expected to run on a thread that has one, normally the UI thread.
        this.setHandler(new Handler());

        image = views;

        mathUtils = new MathUtils();

    }

    /**
     * This constructor leaves image null. Drawing into the view needs the three-argument
     * constructor.
     */
    public TargetView3(Context context) {
        // Neither a container nor a Handler is set here, so methods that call getContainer depend
        // on one being supplied some other way before they run.
        super(context);
        mathUtils = new MathUtils();
    }

    /**
     * Rounds to at most one decimal by formatting and parsing back, so the result carries the same
     * rounding as the text; for example 0.551 becomes "0.6" and then 0.6, and 0.96 becomes "1" and
     * then 1.0, which pushes a score up to the next whole value.
     */
    private double roundOneDecimal(double value){
        // The US symbols guarantee a '.' decimal separator; with a locale that writes a comma,
        // Double.valueOf could not parse the formatted text.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        String val = df.format(value);
        // DecimalFormat rounds half-even by default and drops a trailing zero, so "#.#" yields
        // strings such as "2" or "2.4".
        return Double.valueOf(val);
    }

    // Scales a ring radius to the given image size, relative to the reference radius of the ring.
    private float applyScale(Float scaleSize,int size,int ring){
        // Each branch computes scaleSize * inner / reference, where inner = size/2 minus 10% of it
        // in integer arithmetic and reference is 155.5 for the full target, dropping by 16 for
        // each zoom ring. For size 400 and ring 0: 400/2 = 200, 200*10/100 = 20, inner = 180, and
        // 154.4 becomes 154.4 + 154.4 * 0.15756 = 178.7.
        switch (ring) {
            case 1:
                // 139.5 is 1.1 more than the 138.4 base radius that configureRings passes for the
                // second boundary, so zooming to ring 1 scales that boundary to just under inner,
                // the same way the default branch does for the outermost one.
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 139.5)) / 139.5)) / 100;
            case 2:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 123.5)) / 123.5)) / 100;
            case 3:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 107.5)) / 107.5)) / 100;
            case 4:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 91.5)) / 91.5)) / 100;
            case 5:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 75.5)) / 75.5)) / 100;
            case 6:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 59.5)) / 59.5)) / 100;
            case 7:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 43.5)) / 43.5)) / 100;
            case 8:
                return scaleSize + scaleSize *
                        ((float) ((100.0 * ((((size/2)-(((size/2) * 10) / 100))) - 27.5)) / 27.5)) / 100;
            default:
                // Ring 0 and every value outside 1..8 use 155.5, which scales the 154.4 outermost
                // boundary to just inside 90% of half the image width.
                return scaleSize + scaleSize *
                        ((float) ((100.0 * (((size/2)-(((size/2) * 10) / 100)) - 155.5)) / 155.5)) / 100;
        }
    }
    /**
     * Turns a distance r and an angle O in degrees (90 up, 180 left, 270 down, 360 right) into a
     * pixel point around the trail centre. The coordinates are truncated to int at each step, and
     * O is cast to int before the switch, so the four axis branches match only whole degrees.
     */
    private Point2 pointAtAngle(double r, long O){
        int x =0;
        int y=0;

        Point2 pt = new Point2();

        // The trail point is the target centre in the same pixel space that getReading measures
        // from, so a reading's level and a distance from distanceToAngle land back near the
        // original tap.
        float X = this.getTrailX();
        float Y = this.getTrailY();
        switch ((int) O) {
            // Angle 0 is the exact-centre case that getReading produces for a dead-centre hit, so
            // a non-negative distance maps straight to the centre.
            case 0:

                if (r >= 0) {
                    x = (int) X;
                    y = (int) Y;
                }else if(r < 0) {
                    // A negative distance only comes from distanceToAngle's -1.0 for scores below
                    // 1, so at angle 0 a miss yields null instead of a point.
                    return null;
                }
                break;
            case 90:// North S=(0,-r)
                x = (int) X;
                // Screen y grows downward, so moving north subtracts r from the centre's y; r is
                // truncated to int before the subtraction, so 50.7 moves 50 pixels.
                y = (int) (Y - (int) r);
                break;
            case 180:// West S=(-r,0)
                x = (int) (X - (int) r);
                y = (int) Y;
                break;
            case 270:// South S=(0,r)
                x = (int) X;
                y = (int) (Y + (int) r);
                break;
            case 360:// East S=(r,0)
                x = (int) (X + (int) r);
                y = (int) Y;
                break;
            default://0<x<90;90<x<180;180<x<270;270<x<360
                // Only the magnitudes are taken here; the quadrant checks below pick the signs, so
                // the result does not depend on the sign conventions of cosDegrees and sinDegrees.
                x = (int) (mathUtils.abs(mathUtils.cosDegrees(O)) * r);
                y = (int) (r * mathUtils.abs(mathUtils.sinDegrees(O)));

                // Angles between 0 and 90 go right and up, so x grows and y shrinks because screen
                // y points down; the other three ranges mirror this quadrant by quadrant.
                if (O > 0 && O < 90) {
                    x = (int) (X + x);
                    y = (int) (Y - y);
                } else if (O > 90 && O < 180) {
                    x = (int) (X - x);
                    y = (int) (Y - y);
                } else if (O > 180 && O < 270) {
                    x = (int) (X - x);
                    y = (int) (Y + y);
                } else if (O > 270 && O < 360) {
                    x = (int) (X + x);
                    y = (int) (Y + y);
                }
                break;
        }
        pt.setX(x);
        pt.setY(y);
        return pt;
    }

    /**
     * Reverses getReading: the score r becomes a pixel distance through distanceToAngle and is
     * placed at angle O around the trail centre. A score below 1 gives distance -1, which returns
     * null only when O is 0.
     */
    @Override
    public Point2 polarToPoint(double r, long O) {
        double d = distanceToAngle(r);
        Point2 pt = pointAtAngle(d, O);
        return pt;
    }

    // Maps a score value to its distance from the target centre.
    private double distanceToAngle(double _val) {
        // A score below 1 is off the target and returns -1 without adding the radius, which
        // pointAtAngle treats as a miss at angle 0.
        if (_val < 1.0) {
            // Not on the target
            return -1.0;
        } else if (_val >= 1.0 && _val < 2.0) {
            // Within each whole-score band the fraction interpolates linearly from that band's
            // outer boundary toward the next inner one; radius is added back because getReading
            // subtracts it from the measured distance.
            _val = (_val - 1.0);
            // With ring-0 sizes for a 400 pixel image (alpha 178.7, offsetX 160.2, radius 6),
            // score 1.0 gives 184.7 and 1.5 gives 178.7 - 0.5 * 18.5 + 6 = 175.45.
            return getAlpha() - (double) _val * (double) (getAlpha() - getOffsetX()) + getRadius();
        } else if (_val >= 2.0 && _val < 3.0) {
            _val = (_val - 2.0);
            // Score 2.6 with offsetX 160.21 and offsetY 141.69 gives 160.21 - 0.6 * 18.52 + 6 =
            // 155.1, which getReading turns back into 2.6.
            return getOffsetX() - ((double) _val * (double) (getOffsetX() - getOffsetY())) + getRadius();
        } else if (_val >= 3.0 && _val < 4.0) {
            _val = (_val - 3.0);
            return getOffsetY() - ((double) _val * (double) (getOffsetY() - getScaleX())) + getRadius();
        } else if (_val >= 4.0 && _val < 5.0) {
            _val = (_val - 4.0);
            return getScaleX() - ((double) _val * (double) (getScaleX() - getScaleY())) + getRadius();
        } else if (_val >= 5.0 && _val < 6.0) {
            _val = (_val - 5.0);
            return getScaleY() - ((double) _val * (double) (getScaleY() - getAngleX())) + getRadius();
        } else if (_val >= 6.0 && _val < 7.0) {
            _val = (_val - 6.0);
            return getAngleX() - ((double) _val * (double) (getAngleX() - getAngleY())) + getRadius();
        } else if (_val >= 7.0 && _val < 8.0) {
            _val = (_val - 7.0);
            return getAngleY() - ((double) _val * (double) (getAngleY() - getRotation())) + getRadius();
        } else if (_val >= 8.0 && _val < 9.0) {
            _val = (_val - 8.0);
            return getRotation() - ((double) _val * (double) (getRotation() - getPivotX())) + getRadius();
        } else if (_val >= 9.0 && _val < 10.0) {
            _val = (_val - 9.0);
            return getPivotX() - ((double) _val * (double) (getPivotX() - getPivotY())) + getRadius();
        } else if (_val >= 10.0 && _val < 10.5) {
            _val = (_val - 10.0);
            return getPivotY() - ((double) _val * (double) (getPivotY())) + getRadius();
        } else if (_val >= 10.5) {
            // Above 10.5 the fraction is tripled, so 10.5 maps to speed plus radius and about
            // 10.833 maps to radius alone; 10.9 gives a fraction of 1.2 and lands 0.2 times speed
            // inside the radius.
            _val = (_val - 10.0 - (0.5)) * 3.0;
            return getSpeed() - ((double) _val * (double) (getSpeed())) + getRadius();
        }
        // The bands above cover every number, so this line is reached only for NaN.
        return 0 + getRadius();
    }

    // Maps a distance from the target centre to a score with one decimal.
    private double angleInRing(double _val, int ring) {

        // The ring picks which boundary counts as the outer edge and which whole score it starts
        // from: ring 0 and the default start at alpha with 1, ring 1 at offsetX with 2, and so on
        // down to ring 8 at pivotX with 9. A distance beyond that edge scores 0.0.
        switch (ring) {
            case 1:
                // The cases have no break, but each chain covers every number while the boundaries
                // keep descending, so control falls into the next case only for NaN and then ends
                // at the final 0.0.
                if (_val > getOffsetX()) {
                    return 0.0;
                } else if (_val <= getOffsetX() && _val > getOffsetY()) {
                    // The score is the whole band value plus the rounded share of the band already
                    // crossed inward; with offsetX 160.21 and offsetY 141.69 a distance of 150
                    // gives 10.21 / 18.52 = 0.551, rounded to 0.6, so 2.6.
                    return roundOneDecimal((getOffsetX() - _val) / (double) (getOffsetX() - getOffsetY())) + 2.0;
                } else if (_val <= getOffsetY() && _val > getScaleX()) {
                    return roundOneDecimal((getOffsetY() - _val) / (double) (getOffsetY() - getScaleX())) + 3.0;
                } else if (_val <= getScaleX() && _val > getScaleY()) {
                    return roundOneDecimal((getScaleX() - _val) / (double) (getScaleX() - getScaleY())) + 4.0;
                } else if (_val <= getScaleY() && _val > getAngleX()) {
                    return roundOneDecimal((getScaleY() - _val) / (double) (getScaleY() - getAngleX())) + 5.0;
                } else if (_val <= getAngleX() && _val > getAngleY()) {
                    return roundOneDecimal((getAngleX() - _val) / (double) (getAngleX() - getAngleY())) + 6.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    // Inside speed the score runs from 10.5 at speed down to about 10.83 at the
                    // centre, the inverse of distanceToAngle's tripled fraction; for speed 5.79
                    // and distance 2.9, (2.89 / 5.79) / 3 + 0.5 = 0.666, rounded to 0.7, gives
                    // 10.7.
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    // Between speed and pivotY the fraction runs from 0 at pivotY upward, giving
                    // scores from 10.0 toward 11.0 as the distance falls.
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 2:
                if (_val > getOffsetY()) {
                    return 0.0;
                } else if (_val <= getOffsetY() && _val > getScaleX()) {
                    return roundOneDecimal((getOffsetY() - _val) / (double) (getOffsetY() - getScaleX())) + 3.0;
                } else if (_val <= getScaleX() && _val > getScaleY()) {
                    return roundOneDecimal((getScaleX() - _val) / (double) (getScaleX() - getScaleY())) + 4.0;
                } else if (_val <= getScaleY() && _val > getAngleX()) {
                    return roundOneDecimal((getScaleY() - _val) / (double) (getScaleY() - getAngleX())) + 5.0;
                } else if (_val <= getAngleX() && _val > getAngleY()) {
                    return roundOneDecimal((getAngleX() - _val) / (double) (getAngleX() - getAngleY())) + 6.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 3:
                if (_val > getScaleX()) {
                    return 0.0;
                } else if (_val <= getScaleX() && _val > getScaleY()) {
                    return roundOneDecimal((getScaleX() - _val) / (double) (getScaleX() - getScaleY())) + 4.0;
                } else if (_val <= getScaleY() && _val > getAngleX()) {
                    return roundOneDecimal((getScaleY() - _val) / (double) (getScaleY() - getAngleX())) + 5.0;
                } else if (_val <= getAngleX() && _val > getAngleY()) {
                    return roundOneDecimal((getAngleX() - _val) / (double) (getAngleX() - getAngleY())) + 6.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 4:
                if (_val > getScaleY()) {
                    return 0.0;
                } else if (_val <= getScaleY() && _val > getAngleX()) {
                    return roundOneDecimal((getScaleY() - _val) / (double) (getScaleY() - getAngleX())) + 5.0;
                } else if (_val <= getAngleX() && _val > getAngleY()) {
                    return roundOneDecimal((getAngleX() - _val) / (double) (getAngleX() - getAngleY())) + 6.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 5:
                if (_val > getAngleX()) {
                    return 0.0;
                } else if (_val <= getAngleX() && _val > getAngleY()) {
                    return roundOneDecimal((getAngleX() - _val) / (double) (getAngleX() - getAngleY())) + 6.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 6:
                if (_val > getAngleY()) {
                    return 0.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 7:
                if (_val > getRotation()) {
                    return 0.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            case 8:
                if (_val > getPivotX()) {
                    return 0.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
            default:

                // The whole-target case is the only one that scores the outermost band, 1.0 up to
                // 2.0 between alpha and offsetX.
                if (_val > getAlpha()) {
                    return 0.0;
                } else if (_val <= getAlpha() && _val > getOffsetX()) {
                    return roundOneDecimal((getAlpha() - _val) / (double) (getAlpha() - getOffsetX())) + 1.0;
                } else if (_val <= getOffsetX() && _val > getOffsetY()) {
                    return roundOneDecimal((getOffsetX() - _val) / (double) (getOffsetX() - getOffsetY())) + 2.0;
                } else if (_val <= getOffsetY() && _val > getScaleX()) {
                    return roundOneDecimal((getOffsetY() - _val) / (double) (getOffsetY() - getScaleX())) + 3.0;
                } else if (_val <= getScaleX() && _val > getScaleY()) {
                    return roundOneDecimal((getScaleX() - _val) / (double) (getScaleX() - getScaleY())) + 4.0;
                } else if (_val <= getScaleY() && _val > getAngleX()) {
                    return roundOneDecimal((getScaleY() - _val) / (double) (getScaleY() - getAngleX())) + 5.0;
                } else if (_val <= getAngleX() && _val > getAngleY()) {
                    return roundOneDecimal((getAngleX() - _val) / (double) (getAngleX() - getAngleY())) + 6.0;
                } else if (_val <= getAngleY() && _val > getRotation()) {
                    return roundOneDecimal((getAngleY() - _val) / (double) (getAngleY() - getRotation())) + 7.0;
                } else if (_val <= getRotation() && _val > getPivotX()) {
                    return roundOneDecimal((getRotation() - _val) / (double) (getRotation() - getPivotX())) + 8.0;
                } else if (_val <= getPivotX() && _val > getPivotY()) {
                    return roundOneDecimal((getPivotX() - _val) / (double) (getPivotX() - getPivotY())) + 9.0;
                } else if (_val <= getPivotY()) {
                    if (_val <= getSpeed()) return roundOneDecimal((getSpeed() - _val) / (double) (getSpeed()) / 3 + 0.5) + 10.0;
                    return roundOneDecimal((getPivotY() - _val) / (double) (getPivotY())) + 10.0;
                }
        }
        // Reached only when every comparison above failed, which happens for a NaN distance.
        return 0.0;
    }

    /**
     * Recomputes the trail centre as the drawable's top-left bounds plus half the ImageView's
     * width and height, so it expects a registered ImageView with a drawable. getReading calls
     * this when the centre is still zero.
     */
    @Override
    public void clear() {
        ImageView _target = getImageView();
        Log.d("getTargetCenterX", "X" + _target.getDrawable().getBounds().left);
        Log.d("getTargetCenterY", "Y" + _target.getDrawable().getBounds().top);
        // Half the view size is added in integer pixels, so an odd width of 401 gives an offset of
        // 200.
        int _x = _target.getDrawable().getBounds().left + ((_target.getWidth() / 2));
        int _y = _target.getDrawable().getBounds().top + ((_target.getHeight() / 2));
        setTrailX((float) _x);
        setTrailY((float) _y);
    }

    /**
     * Stores the zoom ring as the phase and then rebuilds the image at container width for that
     * ring.
     */
    @Override
    public void setZoom(int ring) {
        this.setPhase(ring);
        drawRingOnImage(ring);
    }

    /**
     * Rebuilds the target at an explicit square size; the registered image and target views come
     * out of the container first, then the rings are rescaled and drawn into a new bitmap that is
     * handed to image. This path needs the ImageView from the three-argument constructor.
     */
    @Override
    public void setCenter(int imageWidth, int ring) {
        Bitmap bmp;
        if(this.getImageView() != null){
            this.getContainer().removeView(getImageView());
        }
        if(this.getTargetView() != null){
            this.getContainer().removeView(this.getTargetView());
        }
        // reset runs before configureRings so the sizes come from a fresh state; configureRings
        // leaves the outer boundaries untouched for a zoomed ring, so those keep whatever reset
        // leaves.
        reset();
        configureRings(ring, imageWidth);
        // ARGB_8888 keeps an alpha channel, so pixels the rings do not cover stay transparent.
        bmp = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);
        // The shift is centred on the container, while the ring centre used for readings comes
        // from the trail point that clear or setRotation(int) sets.
        this.setShiftX((float) (this.getContainer().getWidth() / 2));
        this.setShiftY((float) (this.getContainer().getHeight() / 2));
        drawRings(bmp, ring);
        // The layout params are edited in place so the view matches the square bitmap; an
        // ImageView without layout params would fail here.
        image.getLayoutParams().height = imageWidth;
        image.getLayoutParams().width = imageWidth;
        image.setImageBitmap(bmp);
        this.setImageView(image);
    }
    /**
     * Paints concentric rings, each drawn at the bitmap's centre, with the boundary radius, an
     * index, the next larger boundary and a colour.
     */
    public void drawRings(Bitmap bitmap,int ring){
        // Width and height are divided as ints before the float assignment, so a 401 pixel bitmap
        // is centred at 200.0.
        float x= bitmap.getWidth()/2;
        float y= bitmap.getHeight()/2;
        Canvas c1 = new Canvas(bitmap);

        // Every case falls through, so drawing starts at the zoom ring's outer boundary and
        // continues inward through pivotX; ring 3 draws indices 3 to 8, and default sits with case
        // 0 so any other value draws all nine.
        switch (ring) {
            default:
            case 0:
                drawRing(c1, x, y, this.getAlpha(), Color.BLACK, 0, 0, Color.WHITE);
            case 1:
                drawRing(c1, x, y, this.getOffsetX(), Color.BLACK, 1, this.getAlpha(), Color.WHITE);
            case 2:
                drawRing(c1, x, y, this.getOffsetY(), Color.BLACK, 2, this.getOffsetX(), Color.WHITE);
            case 3:
                drawRing(c1, x, y, this.getScaleX(), Color.BLACK, 3, this.getOffsetY(), Color.WHITE);
            case 4:
                drawRing(c1, x, y, this.getScaleY(), Color.BLACK, 4, this.getScaleX(), Color.WHITE);
            case 5:
                drawRing(c1, x, y, this.getAngleX(), Color.BLACK, 5, this.getScaleY(), Color.WHITE);
            case 6:
                drawRing(c1, x, y, this.getAngleY(), Color.BLACK, 6, this.getAngleX(), Color.WHITE);
            case 7:
                drawRing(c1, x, y, this.getRotation(), Color.BLACK, 7, this.getAngleY(), Color.WHITE);
            case 8:
                drawRing(c1, x, y, this.getPivotX(), Color.BLACK, 8, this.getRotation(), Color.WHITE);
        }

        // The three innermost rings are drawn for every zoom level with black as the last argument
        // instead of white; indices 10 and 11 both use speed as the radius and pivotY as the outer
        // one.
        drawRing(c1, x, y, this.getPivotY(), Color.BLACK, 9, this.getPivotX(), Color.BLACK);
        drawRing(c1, x, y, this.getSpeed(), Color.BLACK, 10, this.getPivotY(), Color.BLACK);
        drawRing(c1, x, y, this.getSpeed(), Color.BLACK, 11, this.getPivotY(), Color.BLACK);
    }

    /**
     * Tests whether a point keeps at least one radius of margin from each edge of a square of the
     * given size; with size 400 and radius 6 both coordinates must fall in 6..394 inclusive.
     */
    @Override
    public boolean isInside(int x, int y, int size) {
        int r = this.getRadius();
        int t = 0 + r;
        int b = size - r;
        if (x >= t && x <= b && y >= t && y <= b) {
            return true;
        }
        return false;
    }

    /**
     * Draws the target off-screen into a led by led bitmap and sets the trail centre to the bitmap
     * centre, so later readings take coordinates in this bitmap's pixels.
     */
    @Override
    public Bitmap createBitmap(int led, int ring) {

        float x;
        float y;
        Bitmap bmp;

        // As in setCenter, reset has to come before configureRings, since configureRings writes
        // only the boundaries inside the zoom ring.
        reset();
        configureRings(ring, led);
        bmp = Bitmap.createBitmap(led, led, Bitmap.Config.ARGB_8888);

        // Integer division means an odd size such as 401 puts the centre at 200.0 on both axes.
        x = bmp.getWidth() / 2;
        y = bmp.getHeight() / 2;
        this.setShiftX(x);
        this.setShiftY(y);

        // Setting the trail here makes getReading skip its clear fallback, which would otherwise
        // read the centre from an ImageView.
        this.setTrailX(x);
        this.setTrailY(y);
        drawRings(bmp, ring);
        return bmp;
    }

    /**
     * Converts a tap at pixel (x, y) into a Reading whose value is the ring score and whose level
     * is the angle in degrees, counter-clockwise from +x with east reported as 360. The distance
     * is measured from the trail centre minus the radius, the branch is chosen by the tap's
     * position against the centre, and off-edge taps return 0.0 with the angle still set.
     */
    @Override
    public Reading getReading(int x, int y, int ring) {
        double _d = 0;
        double _val = 0;

        // A zero coordinate counts as an unset centre and triggers clear, so a target centred
        // exactly on x = 0 or y = 0 is also recomputed from the ImageView.
        if( getTrailX() ==0 || getTrailY() ==0 )
        {
            clear();
        }
        float originX = getTrailX();
        float originY = getTrailY();
        Reading r = new Reading();
        // Subtracting the radius measures from the edge of a circle of that radius around the tap;
        // distanceToAngle adds it back, so the two stay inverses.
        _d = ViewUtils.distance(x, y, originX, originY) - this.getRadius();
        int intAngle =360;
        // An exact-centre tap gets 10.9 with angle 0 and skips the ring checks; angleInRing itself
        // reaches about 10.8 at zero distance.
        if (originX == (float) x && originY == (float) y) {
            // Dead centre
            _val = 10.9;
            intAngle = 0;
        } else if ((float) x > originX && (float) y < originY) {

            // Screen y points down, so originY - y is the upward offset; an angle of 0 is reported
            // as 360, matching the east convention of pointAtAngle.
            intAngle = mathUtils.angleDegrees((int) (x - originX), (int) (originY - y));
            if (intAngle == 0) intAngle = 360;

            int ringLevel=ring;


            // Each branch repeats this check: a distance beyond the outer edge of the zoom ring
            // returns 0.0 at once with the angle already stamped. Any other ring value has no
            // early exit and leaves the edge test to angleInRing.
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            drawerList = "first";
            // For a 200,200 centre, radius 6 and ring-0 sizes at 400 pixels, a tap at (310,120) is
            // 136 away, so _d = 130 falls between scaleX 123.2 and offsetY 141.7 and scores about
            // 3.6.
            _val = angleInRing(_d,ring);
        } else if ((float) x > originX && (float) y > originY) {

            // Below and to the right, the angle measured downward from +x is subtracted from 360,
            // so the result falls between 270 and 360.
            intAngle = 360 - mathUtils.angleDegrees((int) (x - originX), (int) (y - originY));

            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            drawerList = "fourth";
            _val = angleInRing(_d,ring);
        } else if ((float) x < originX && (float) y > originY) {

            // Below and to the left, the angle measured downward from -x is added to 180, giving
            // 180 to 270.
            intAngle = mathUtils.angleDegrees((int) (originX - x), (int) (y - originY)) + 180;

            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            drawerList = "third";
            _val = angleInRing(_d, ring);
        } else if ((float) x < originX && (float) y < originY) {

            int quadrantAngle = mathUtils.angleDegrees((int) (originX - x), (int) (originY - y));
            drawerList = "second";
            // Above and to the left, the angle measured upward from -x is subtracted from 180,
            // giving 90 to 180.
            intAngle = 180 - quadrantAngle;

            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(intAngle);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            _val = angleInRing(_d, ring);
        } else if ((float) x == originX && (float) y > originY) {

            // A tap straight below the centre gets 270, which pointAtAngle maps back to the south
            // axis.
            intAngle = 270;// -y direction

            drawerList="-y";
            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(270);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            _val = angleInRing(_d, ring);

        } else if ((float) x == originX && (float) y < originY) {
            // A tap straight above the centre gets 90, the north axis of pointAtAngle.
            intAngle = 90;// +y direction
            drawerList = "+y";

            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(90);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            _val = angleInRing(_d, ring);
        } else if ((float) x < originX && (float) y == originY) {

            drawerList = "-x";
            // A tap straight to the left gets 180, the west axis of pointAtAngle.
            intAngle = 180;// -x direction

            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(180);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            _val = angleInRing(_d, ring);

        } else if ((float) x > originX && (float) y == originY) {
            drawerList = "+x";
            // A tap straight to the right gets 360, not 0, because pointAtAngle reserves angle 0
            // for the dead-centre point.
            intAngle = 360;// +x direction

            int ringLevel=ring;
            switch(ringLevel) {
                case 0:
                    if (_d > getAlpha()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }

                    break;
                case 1:
                    if (_d > getOffsetX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }

                    break;
                case 2:
                    if (_d > getOffsetY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                case 3:
                    if (_d > getScaleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                case 4:
                    if (_d > getScaleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                case 5:
                    if (_d > getAngleX()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                case 6:
                    if (_d > getAngleY()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                case 7:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                case 8:
                    if (_d > getRotation()) {
                        r = new Reading();
                        r.setValue(0.0);
                        r.setLevel(360);
                        return r;
                    }
                    break;
                default:
                    break;
            }

            // For a 200,200 centre with radius 6, a tap at (350,200) gives _d = 144, between
            // offsetY 141.69 and offsetX 160.21, so 16.21 / 18.52 = 0.875 rounds to 0.9 and the
            // score is 2.9.
            _val = angleInRing(_d, ring);

        } else {

            // Every combination of x and y against the centre is handled above, so this branch
            // runs only when a centre coordinate is NaN.
            _val = 0.0;
            intAngle = 0;
        }
        // A positive score reuses the Reading created at the start; a zero score gets a fresh
        // Reading that still carries the computed angle.
        if (_val > 0.0) {

            r.setLevel(intAngle);
            r.setValue(_val);
            return r;
        }
        r = new Reading();
        r.setLevel(intAngle);
        r.setValue(0.0);
        return r;

    }

    /**
     * Sets the trail centre to the drawable's top-left bounds plus half of led on both axes, so it
     * suits a square image of side led. configureRings passes a float to setRotation, so those
     * calls resolve to a different overload and never reach this int method.
     */
    @Override
    public void setRotation(int led) {
        ImageView _target = getImageView();
        Log.d("getTargetCenterX", "X" + _target.getDrawable().getBounds().left);
        Log.d("getTargetCenterY", "Y" + _target.getDrawable().getBounds().top);
        // led / 2 is integer division, so an odd led of 401 offsets the centre by 200.
        int _x = _target.getDrawable().getBounds().left + (led / 2);
        int _y = _target.getDrawable().getBounds().top + (led / 2);
        setTrailX((float) _x);
        setTrailY((float) _y);
    }

    /**
     * Stores the phase and then redraws at that ring through updateRing, which swaps the bitmap
     * into the registered ImageView without removing any views.
     */
    @Override
    public void drawRing(int phase) {
        setPhase(phase);
        updateRing(phase);
    }

    /**
     * Same margin test as isInside, but against the ImageView's current position and size in its
     * parent; a view at x 50 with width 400 and radius 6 accepts X from 56 to 444.
     */
    @Override
    public boolean isVisibleAt(int X, int Y) {
        int r = this.getRadius();
        int Left = (int) getImageView().getX() ;
        int Top = (int) getImageView().getY();
        int Right = (int) getImageView().getX() + getImageView().getWidth();
        int Bottom = (int) getImageView().getY() + getImageView().getHeight();
        if (X >= Left + r && X <= Right - r && Y >= Top + r && Y <= Bottom - r) {
            return true;
        }
        return false;
    }

    /**
     * Scales each reference radius to imageWidth for the zoom ring and stores it as a boundary,
     * from the outermost alpha at 154.4 down to speed at 5.0 in steps of 16, plus the radius and
     * opacity.
     */
    public void configureRings(int ringNo,int imageWidth){

        // Rings outside the zoomed range keep their previous sizes.
        switch (ringNo) {
            default:
                // default is listed first but still matches only values that no case label takes,
                // such as 0 or 9, and then falls through to case 7; ring 3 enters at case 3 and
                // sets scaleX through rotation.
                setAlpha(applyScale(154.4f, imageWidth, ringNo));
            case 1:
                setOffsetX(applyScale(138.4f, imageWidth, ringNo));
            case 2:
                setOffsetY(applyScale(122.4f, imageWidth, ringNo));
            case 3:
                setScaleX(applyScale(106.4f, imageWidth, ringNo));
            case 4:
                setScaleY(applyScale(90.4f, imageWidth, ringNo));
            case 5:
                setAngleX(applyScale(74.4f, imageWidth, ringNo));
            case 6:
                setAngleY(applyScale(58.4f, imageWidth, ringNo));
            case 7:
                setRotation(applyScale(42.4f, imageWidth, ringNo));
                // Ring 7 ends after rotation and ring 8 sets nothing in the switch, so at zoom 8
                // only the three boundaries below are scaled.
                break;
            case 8:
                break;
        }

        // pivotX, pivotY and speed are rescaled for every ring, since drawRings draws them at
        // every zoom level.
        setPivotX(applyScale(26.4f, imageWidth, ringNo));
        setPivotY(applyScale(10.4f, imageWidth, ringNo));
        setSpeed(applyScale(5.0f, imageWidth, ringNo));

        // The radius is truncated to int; with ring 0 and width 400, 5.6 scales to 6.48 and is
        // stored as 6.
        setRadius((int) applyScale(5.6f, imageWidth, ringNo));
        // Opacity always uses the ring-0 scale, so it ignores the zoom; for width 400 it is 6, so
        // it is clamped up to 50, and it exceeds 50 only when the inner width passes about 1388
        // pixels.
        int opacity = (int) applyScale(5.6f, imageWidth, 0);
        if (opacity <= 50) {
            opacity = 50;
        }
        this.setOpacity(opacity);
    }

    /**
     * Rebuilds the target to fill the container's width: registered views come out of the
     * container, the rings are rescaled, and the new bitmap goes into image, which must come from
     * the three-argument constructor.
     */
    public void drawRingOnImage(int ringNo){

        if(getImageView() != null) {
            getContainer().removeView(getImageView());
        }

        if(getTargetView() != null) {
            getContainer().removeView(getTargetView());
        }

        // The container has to be laid out before this runs; a width of 0 makes the bitmap
        // creation fail.
        int imageWidth = getContainer().getWidth();
        reset();
        // Rings are sized for 100 pixels less than the bitmap, leaving a margin: a 500 pixel
        // container scales rings as if for 400, so the outer boundary is about 178.7 inside a
        // bitmap whose half width is 250.
        configureRings(ringNo, imageWidth - 100);

        // The bitmap is square on the container width, so a container taller than it is wide still
        // gets a square image.
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);

       this.setShiftX((float) (this.getContainer().getWidth() / 2));
       this.setShiftY((float) (this.getContainer().getHeight() / 2));
        drawRings(bitmap, ringNo);
        // The view is resized to the full bitmap width, not the reduced width used for ring
        // sizing, so the margin appears inside the image.
        image.getLayoutParams().height = imageWidth;
        image.getLayoutParams().width = imageWidth;
        image.setImageBitmap(bitmap);
        this.setImageView(image);
    }

    /**
     * Redraws at container width in the same way as drawRingOnImage but leaves views in the
     * container, so it suits repeated redraws where the ImageView is already in place.
     */
    public void updateRing(int ringNo){

        Bitmap bitmap = null;

        int imageWidth = getContainer().getWidth();

        reset();
        configureRings(ringNo, imageWidth - 100);

        bitmap = Bitmap.createBitmap(imageWidth, imageWidth, Bitmap.Config.ARGB_8888);
        this.setShiftX((float) (this.getContainer().getWidth() / 2));
        this.setShiftY((float) (this.getContainer().getHeight() / 2));
        drawRings(bitmap, ringNo);
        // When an ImageView is already registered only its bitmap is swapped and its size stays as
        // is; otherwise image is sized and registered as in drawRingOnImage.
        if(getImageView() != null) {
            getImageView().setImageBitmap(bitmap);
        } else {
            image.getLayoutParams().height = imageWidth;
            image.getLayoutParams().width = imageWidth;
            image.setImageBitmap(bitmap);
            this.setImageView(image);
        }
    }
}
