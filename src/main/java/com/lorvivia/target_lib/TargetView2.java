/*
 * Draws concentric target rings into a square bitmap, scores a tapped pixel as a reading of score
 * and direction, and maps a score and direction back to a pixel. configureRings() scales fixed
 * reference radii to a side length and stores the ring boundaries, outermost first, through
 * inherited setters. drawRings(), getReading() and the two private converters read those
 * boundaries back through the matching getters, so configureRings() has to run first and with the
 * same ring count. The scoring center lives in getTrailX()/getTrailY() and is set by
 * createBitmap(), clear() or setRotation(int). Scores are a band number plus tenths within the
 * band, and directions are degrees counterclockwise on screen, with 90 toward the top and 0 for
 * the exact center.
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
 * Extends CircleOverlay, whose inherited getters and setters hold the ring boundaries, the scoring
 * center, the radius, the container and the current image view; the overrides below read or write
 * that shared state rather than keeping their own.
 */
public class TargetView2 extends CircleOverlay {

    /**
     * Image view that receives each drawn bitmap. Only the three-argument constructor assigns it,
     * and setCenter(), redrawFromWidth() and the fallback branch of redrawOnView() dereference it,
     * so those need that constructor.
     */
    private ImageView targetImage;
    /**
     * Written by getReading() with the name of the axis or quadrant the last scored point fell in;
     * the exact-center case leaves the previous value in place.
     */
    String quadrantLabel;
    /**
     * Degree-based trigonometry helper used by computeTargetPoint() and getReading(); both
     * constructors create one.
     */
    MathUtils trig;

    /**
     * Sets up only the trig helper. The container, handler and targetImage stay unset here, so the
     * container-based redraws need the other constructor.
     */
    public TargetView2(Context context) {
        super(context);
        trig = new MathUtils();
    }
    /**
     * Wires the overlay to the layout that holds it. The container is where setCenter() and
     * redrawFromWidth() remove old views and read their size, the no-argument Handler binds to the
     * calling thread's looper, and imageView becomes targetImage.
     */
    public TargetView2(Context context,FrameLayout container,ImageView imageView) {
        super(context);
        setContainer(container);
        setHandler(new Handler());
        targetImage = imageView;
        trig = new MathUtils();
    }

    // Converts a score into a distance from the target center.
    private double calcRingPosition(double ring) {
        // Scores below 1 are off the target. The -1 is returned before getRadius() is added, and
        // computeTargetPoint() turns a negative distance at angle 0 into null.
        if (ring < 1) {
            return -1.0;
        }
        // Stays 0 only for a NaN score, which fails every range test below, so the result is then
        // just getRadius().
        double pos = 0.0;

        // Each band from k up to k+1 interpolates linearly from boundary k inward toward boundary
        // k+1, boundary 1 being getAlpha() and boundary 10 getPivotY(): pos = outer minus fraction
        // times band width. With getAlpha() = 268 and getOffsetX() = 240, score 1.5 gives 268 -
        // 0.5 * 28 = 254.
        if (ring >= 1.0 && ring < 2.0) {
            double r = ring - 1;
            float len = getAlpha() - getOffsetX();
            pos = getAlpha() - r * len;
        } else if (ring >= 2.0 && ring < 3.0) {
            double r = ring - 2;
            float len = getOffsetX() - getOffsetY();
            pos = getOffsetX() - r * len;
        } else if (ring >= 3.0 && ring < 4.0) {
            double r = ring - 3;
            float len = getOffsetY() - getScaleX();
            pos = getOffsetY() - r * len;

        } else if (ring >= 4.0 && ring < 5.0) {
            double r = ring - 4;
            float len = getScaleX() - getScaleY();
            pos = getScaleX() - r * len;
        } else if (ring >= 5.0 && ring < 6.0) {
            double r = ring - 5;
            float len = getScaleY() - getAngleX();
            pos = getScaleY() - r * len;
        } else if (ring >= 6.0 && ring < 7) {
            double r = ring - 6;
            float len = getAngleX() - getAngleY();
            pos = getAngleX() - r * len;
        } else if (ring >= 7 && ring < 8) {
            double r = ring - 7;
            float len = getAngleY() - getRotation();
            pos = getAngleY() - r * len;
        }else if (ring >= 8 && ring < 9) {
            double r = ring - 8;
            float len = getRotation() - getPivotX();
            pos = getRotation() - r * len;

        } else if (ring >= 9 && ring < 10) {
            double r = ring - 9;
            float len = getPivotX() - getPivotY();
            pos = getPivotX() - r * len;
        } else if (ring >= 10 && ring < 10.5) {
            double r = ring - 10;
            float len = getPivotY();
            pos = getPivotY() - r * len;
        } else if (ring >= 10.5) {
            double r = (ring - 10 - 0.5) * 3;
            float len = getSpeed();
            pos = getSpeed() - r * len;
        }
        // getReading() subtracts getRadius() from the measured distance before scoring, so adding
        // it here keeps a point placed from a score consistent with the score read back from that
        // point.
        pos += getRadius();
        return Double.valueOf(pos);
    }

    // Converts a distance from the target center into a score.
    private double angleForRingDistance(double pos, int ring) {
        // ring is the number of outer boundaries left off, the same value configureRings() and
        // drawRings() receive. Case k starts testing at boundary k; 0 and values outside 1..8 go
        // to default, which starts at getAlpha(). A pos beyond the first boundary tested returns
        // 0.0, and getReading() reports that as score 0.
        double angle = 0.0;
        // Band width, the denominator of every interpolation below. A band of zero width makes d
        // infinite or NaN.
        double regionA;
        // Within a case the tests run from the outermost boundary inward, and every branch ends in
        // break, so no case falls into the next one.
        switch (ring) {
            // Case 1 leaves off the getAlpha() boundary, so testing starts at getOffsetX() and the
            // lowest score it can produce is 2.0.
            case 1: {
                if  (pos > getOffsetX())
                    break;
                else if  (pos <= getOffsetX() && pos > getOffsetY()) {
                    // Score = band number + d rounded to tenths, where d is how far pos has moved
                    // inward across the band. With getOffsetX() = 240, getOffsetY() = 212 and pos
                    // = 226, d = 14 / 28 = 0.5 and the score is 2.5.
                    regionA = getOffsetX() - getOffsetY();
                    double regionB = getOffsetX() - pos;
                    double d = regionB / regionA;
                    // fraction() can round d up to 1.0, so a pos just outside the next boundary
                    // scores as the next whole number: d = 0.96 in this band gives 3.0.
                    angle = 2.0 + fraction(d);
                    break;
                }
                else if  (pos <= getOffsetY() && pos > getScaleX()) {
                    regionA = getOffsetY() - getScaleX();
                    double regionB = getOffsetY() - pos;
                    double d = regionB / regionA;
                    angle = 3.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleX() && pos > getScaleY()) {
                    regionA = getScaleX() - getScaleY();
                    double regionB = getScaleX() - pos;
                    double d = regionB / regionA;
                    angle = 4.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleY() && pos > getAngleX()) {
                    regionA = getScaleY() - getAngleX();
                    double regionB = getScaleY() - pos;
                    double d = regionB / regionA;
                    angle = 5.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleX() && pos > getAngleY()) {
                    regionA = getAngleX() - getAngleY();
                    double regionB = getAngleX() - pos;
                    double d = regionB / regionA;
                    angle = 6.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    // Inside getPivotY() there are two sub-bands: outside getSpeed() the score
                    // moves from 10.0 toward 10.5 over getPivotY(), and inside getSpeed() the
                    // fraction is compressed to a third and offset by 0.5, reversing
                    // calcRingPosition().
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        // Maps the innermost band onto 10.5 to about 10.83. With getSpeed() = 8.7
                        // and pos = 3.48, d = 0.6, then 0.6 / 3 + 0.5 = 0.7 and the score is 10.7.
                        // A negative pos, which getReading() passes for taps within getRadius() of
                        // the center, gives d above 1 and a score above 10.8.
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);

                        break;
                    }
                    else {
                        regionA = getPivotY();
                        // Between getSpeed() and getPivotY() the fraction is taken over the whole
                        // of getPivotY(), not over the gap between the two boundaries: pos = 12
                        // with getPivotY() = 18 gives d = 0.333 and score 10.3.
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }
            // Case 2 starts at getOffsetY(), so its lowest score is 3.0. Cases 2 to 8 repeat the
            // same band formulas, each starting one boundary further in, so a change to a band has
            // to be made in every case that contains it.
            case 2: {
                if  (pos > getOffsetY())
                    break;

                else if  (pos <= getOffsetY() && pos > getScaleX()) {
                    regionA = getOffsetY() - getScaleX();
                    double regionB = getOffsetY() - pos;
                    double d = regionB / regionA;
                    angle = 3.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleX() && pos > getScaleY()) {
                    regionA = getScaleX() - getScaleY();
                    double regionB = getScaleX() - pos;
                    double d = regionB / regionA;
                    angle = 4.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleY() && pos > getAngleX()) {
                    regionA = getScaleY() - getAngleX();
                    double regionB = getScaleY() - pos;
                    double d = regionB / regionA;
                    angle = 5.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleX() && pos > getAngleY()) {
                    regionA = getAngleX() - getAngleY();
                    double regionB = getAngleX() - pos;
                    double d = regionB / regionA;
                    angle = 6.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }
            // Case 3 starts at getScaleX(); its lowest score is 4.0.
            case 3: {
                if  (pos > getScaleX())
                    break;

                else if  (pos <= getScaleX() && pos > getScaleY()) {
                    regionA = getScaleX() - getScaleY();
                    double regionB = getScaleX() - pos;
                    double d = regionB / regionA;
                    angle = 4.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleY() && pos > getAngleX()) {
                    regionA = getScaleY() - getAngleX();
                    double regionB = getScaleY() - pos;
                    double d = regionB / regionA;
                    angle = 5.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleX() && pos > getAngleY()) {
                    regionA = getAngleX() - getAngleY();
                    double regionB = getAngleX() - pos;
                    double d = regionB / regionA;
                    angle = 6.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }
            // Case 4 starts at getScaleY(); its lowest score is 5.0.
            case 4: {
                if  (pos > getScaleY())
                    break;

                else if  (pos <= getScaleY() && pos > getAngleX()) {
                    regionA = getScaleY() - getAngleX();
                    double regionB = getScaleY() - pos;
                    double d = regionB / regionA;
                    angle = 5.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleX() && pos > getAngleY()) {
                    regionA = getAngleX() - getAngleY();
                    double regionB = getAngleX() - pos;
                    double d = regionB / regionA;
                    angle = 6.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }
            // Case 5 starts at getAngleX(); its lowest score is 6.0.
            case 5: {
                if  (pos > getAngleX())
                    break;

                else if  (pos <= getAngleX() && pos > getAngleY()) {
                    regionA = getAngleX() - getAngleY();
                    double regionB = getAngleX() - pos;
                    double d = regionB / regionA;
                    angle = 6.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }
            // Case 6 starts at getAngleY(); its lowest score is 7.0.
            case 6: {
                if  (pos > getAngleY())
                    break;

                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }
            // Case 7 starts at getRotation(); its lowest score is 8.0.
            case 7: {
                if  (pos > getRotation())
                    break;

                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;

            }
            // Case 8 starts at getPivotX(); its lowest score is 9.0.
            case 8: {
                if  (pos > getPivotX())
                    break;

                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY())
                {
                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                else break;
            }

            // Used for ring count 0 and any value outside 1..8, and the only path that produces
            // scores from 1.0 to just under 2.0.
            default: {
                if  (pos > getAlpha())
                    break;
                else if  (pos <= getAlpha() && pos > getOffsetX()) {
                    regionA = getAlpha() - getOffsetX();
                    double regionB = getAlpha() - pos;
                    double d = regionB / regionA;
                    angle = 1.0 + fraction(d);
                    break;
                }
                else if  (pos <= getOffsetX() && pos > getOffsetY()) {
                    regionA = getOffsetX() - getOffsetY();
                    double regionB = getOffsetX() - pos;
                    double d = regionB / regionA;
                    angle = 2.0 + fraction(d);
                    break;
                }
                else if  (pos <= getOffsetY() && pos > getScaleX()) {
                    regionA = getOffsetY() - getScaleX();
                    double regionB = getOffsetY() - pos;
                    double d = regionB / regionA;
                    angle = 3.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleX() && pos > getScaleY()) {
                    regionA = getScaleX() - getScaleY();
                    double regionB = getScaleX() - pos;
                    double d = regionB / regionA;
                    angle = 4.0 + fraction(d);
                    break;
                }
                else if  (pos <= getScaleY() && pos > getAngleX()) {
                    regionA = getScaleY() - getAngleX();
                    double regionB = getScaleY() - pos;
                    double d = regionB / regionA;
                    angle = 5.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleX() && pos > getAngleY()) {
                    regionA = getAngleX() - getAngleY();
                    double regionB = getAngleX() - pos;
                    double d = regionB / regionA;
                    angle = 6.0 + fraction(d);
                    break;
                }
                else if  (pos <= getAngleY() && pos > getRotation()) {
                    regionA = getAngleY() - getRotation();
                    double regionB = getAngleY() - pos;
                    double d = regionB / regionA;
                    angle = 7.0 + fraction(d);
                    break;
                }
                else if  (pos <= getRotation() && pos > getPivotX()) {
                    regionA = getRotation() - getPivotX();
                    double regionB = getRotation() - pos;
                    double d = regionB / regionA;
                    angle = 8.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotX() && pos > getPivotY()) {
                    regionA = getPivotX() - getPivotY();
                    double regionB = getPivotX() - pos;
                    double d = regionB / regionA;
                    angle = 9.0 + fraction(d);
                    break;
                }
                else if  (pos <= getPivotY()) {

                    if  (pos <= getSpeed())
                    {
                        regionA = getSpeed();
                        double regionB = getSpeed() - pos;
                        double d = regionB / regionA;
                        d = (d / 3) + .5;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                    else {
                        regionA = getPivotY();
                        double regionB = getPivotY() - pos;
                        double d = regionB / regionA;
                        angle = 10.0 + fraction(d);
                        break;
                    }
                }
                // Reached when no band matched, such as for a NaN pos; the score then stays 0.
                break;
            }
        }
        // 0.0 means pos lay beyond the first boundary tested; getReading() turns any result that
        // is not above 0 into score 0.
        return angle;
    }

    /**
     * Scales a reference radius so the outermost boundary kept for the ring count lands just
     * inside 90% of half the side. printScalePadding is that 90% in whole pixels, and the
     * expression reduces to scale * printScalePadding / base. Each case's base is the reference
     * radius of the outermost boundary kept for that count plus 1.1. With size 600 the padding is
     * 300 - 30 = 270, so for count 0 the reference 154.4 becomes 154.4 * 270 / 155.5, about 268.1.
     */
    private float scaleForRing(Float scale, int size, int ring) {
        // Integer division throughout: size 601 also gives 300 - 30 = 270, because both the half
        // and the 10% are truncated before subtracting.
        double printScalePadding = size/2 - (size/2 *10/100);
            switch (ring) {

                // Fewer rings mean a smaller base and larger boundaries. Count 1 uses 139.5, so
                // the same padding of 270 scales every radius by about 1.94 instead of the 1.74 of
                // count 0, and the remaining rings spread into the space of the omitted outer
                // ring.
                case 1: {
                    return (scale + scale * (float) ((printScalePadding - 139.5) * 100 / 139.5) / 100);
                }
                case 2: {
                    return (scale + scale * (float) ((printScalePadding - 123.5) * 100 / 123.5) / 100);
                }
                case 3: {
                    return (scale + scale * (float) ((printScalePadding - 107.5) * 100 / 107.5) / 100);
                }
                case 4: {
                    return (scale + scale * (float) ((printScalePadding - 91.5) * 100 / 91.5) / 100);
                }
                case 5: {
                    return (scale + scale * (float) ((printScalePadding - 75.5) * 100 / 75.5) / 100);
                }
                case 6: {
                    return (scale + scale * (float) ((printScalePadding - 59.5) * 100 / 59.5) / 100);
                }
                case 7: {
                    return (scale + scale * (float) ((printScalePadding - 43.5) * 100 / 43.5) / 100);

                }
                case 8: {
                    return (scale + scale * (float) ((printScalePadding - 27.5) * 100 / 27.5) / 100);
                }
                // Ring count 0 and any value outside 1..8, matching the default branches of
                // configureRings(), drawRings() and angleForRingDistance().
                default: {
                    return (scale +  scale * (float) ((printScalePadding - 155.5) * 100 / 155.5) / 100);
                }

            }
        }

    // Rounds to one decimal place.
    private double fraction(double x) {
        // Locale.US fixes the decimal separator to a point, which Double.valueOf needs; with a
        // comma separator the parse would throw NumberFormatException. DecimalFormat rounds
        // half-even by default, so 0.25 becomes 0.2, 0.75 becomes 0.8 and 0.96 becomes 1.
        return Double.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(x));
    }

    // Converts a distance from the center and an angle in degrees into a point.
    private Point2 computeTargetPoint(double x, long angle)
    {
        // Pixel coordinates are truncated to int. Both stay 0 if none of the branches below
        // assigns them.
        int tx = 0;
        int ty = 0;
        Point2 p = new Point2();
        // The center comes from getTrailX()/getTrailY(), so createBitmap(), clear() or
        // setRotation(int) must have set it first.
        float fxco = getTrailX();
        float fyco = getTrailY();
        // Axis directions are placed without trigonometry. Screen y grows downward, so 90
        // subtracts from the center's y and 270 adds to it.
        switch (Integer.valueOf((int) angle)) {
            // Direction 0 stands for the exact center, the same convention getReading() uses. A
            // non-negative distance therefore returns the center itself, and a negative one, the
            // -1 that calcRingPosition() gives for a score below 1, returns null.
            case 0:

                if (x >= 0) {
                    tx = (int) fxco;
                    ty = (int) fyco;
                }
                else if  (x < 0) {
                    return null;
                }
                break;

            // The distance is truncated to int before subtracting, so 120.9 pixels straight up
            // places the point 120 pixels above the center.
            case 90: {
                tx = (int) fxco;
                ty = (int) (fyco - (int) x);
                break;
            }
            case 180: {
                tx = (int) (fxco - (int) x);
                ty = (int) fyco;
                break;
            }
            case 270: {
                tx = (int) fxco;
                ty = (int) (fyco + (int) x);
                break;
            }
            // 360 is the +x direction, the value getReading() reports for points right of center.
            case 360: {
                tx = (int) ((int) x + fxco);
                ty = (int) fyco;
                break;
            }
            // Other angles take the offset sizes from the absolute cosine and sine, and the
            // quadrant tests then apply the signs. If cosDegrees(30) and sinDegrees(30) give 0.866
            // and 0.5, then with center (300, 300) and x = 100, tx = 86 and ty = 50, giving (386,
            // 250).
            default:
                    tx = (int) (trig.abs(trig.cosDegrees(angle)) * x);
                    ty = (int) (x * trig.abs(trig.sinDegrees(angle)));
                    // Only angles in 1..89, 91..179, 181..269 and 271..359 are shifted onto the
                    // center; any other value, such as a negative angle or one above 360, leaves
                    // tx and ty as bare offsets from the origin.
                    if (angle > 0 && angle < 90) {
                        tx = (int) (fxco + tx);
                        ty = (int) (fyco - ty);
                    }
                    else if (angle > 90 && angle < 180) {
                        tx = (int) (fxco - tx);
                        ty = (int) (fyco - ty);
                    } else if (angle > 180 && angle < 270) {
                        tx = (int) (fxco - tx);
                        ty = (int) (fyco + ty);
                    } else if (angle > 270 && angle < 360) {
                        tx = (int) (fxco + tx);
                        ty = (int) (fyco + ty);
                    }
      }
    // A Point2 is returned on every path except angle 0 with a negative distance.
    p.setX(tx);
    p.setY(ty);
    return p;
}

    /**
     * Reverses getReading(): ring is a score and angle2 a direction in the same convention, 0 for
     * the center and 90 toward the top. calcRingPosition() already includes getRadius(), so the
     * point lies at that pixel distance from the center. The result can be null, see
     * computeTargetPoint().
     */
    @Override
    public Point2 polarToPoint(double ring, long angle2) {
        double x = calcRingPosition(ring);
        Point2 p = computeTargetPoint(x, angle2);
        return p;
    }

    /**
     * Sets the scoring center from the displayed image view: the drawable's bounds left and top
     * plus half the view's width and height. getReading() calls it whenever a center coordinate is
     * still 0, and it needs getImageView() and its drawable to be present.
     */
    @Override
    public void clear() {

        ImageView imageView = getImageView();
        Log.d("getTargetCenterX", "X" + imageView.getDrawable().getBounds().left);
        Log.d("getTargetCenterY","Y"+imageView.getDrawable().getBounds().top);
        // Uses half of the view's width and height, not the drawable's. The int cast makes the
        // center a whole pixel, which lets getReading() compare it exactly with int tap
        // coordinates.
        float fxco = (int) (imageView.getDrawable().getBounds().left+imageView.getWidth()/2);
        float fyco = (int) (imageView.getDrawable().getBounds().top+imageView.getHeight()/2);
        setTrailX(fxco);
        setTrailY(fyco);
    }

    /**
     * The argument is stored with setPhase() and passed on as the ring count of redrawFromWidth(),
     * which takes the real width from the container.
     */
    @Override
    public void setZoom(int width) {
        setPhase(width);
        redrawFromWidth(width);
    }

    /**
     * Rebuilds the target at a given side length: removes the previous image and target views from
     * the container, recomputes the boundaries for repeat rings, draws them into a new square
     * bitmap and installs that bitmap in targetImage at the same size. The scoring center is not
     * set here; getReading() falls back to clear() while a center coordinate is 0, and
     * setRotation(int) sets it directly.
     */
    @Override
    public void setCenter(int sideLength, int repeat) {

        if(getImageView() != null)
        {
            getContainer().removeView (getImageView());
        }

        if(getTargetView() != null)
        {
            getContainer().removeView (getTargetView());
        }
        // reset() runs before configureRings(), which writes only the boundaries the ring count
        // keeps plus the inner ones.
        reset();
        // Has to come before drawRings(), which draws from the boundaries computed here; the same
        // repeat value is passed to both.
        configureRings(repeat, sideLength);
        Bitmap mutableBitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
        // Stores the container's center, not the bitmap's, through setShiftX()/setShiftY().
        setShiftX(getContainer().getWidth()/2);
        setShiftY(getContainer().getHeight()/2);
        drawRings(mutableBitmap, repeat);
        targetImage.getLayoutParams().height = sideLength;
        targetImage.getLayoutParams().width = sideLength;
        targetImage.setImageBitmap(mutableBitmap);
        setImageView(targetImage);
    }

    /**
     * Paints the rings onto bitmap around its midpoint, from the outermost boundary kept for
     * repeat inward. It reads only the stored boundaries, so configureRings() must already have
     * run with the same count. Each drawRing call receives the boundary radius, an index and the
     * next outer boundary, which is 0 for the outermost default ring.
     */
    public void drawRings(Bitmap bitmap, int repeat) {

        // Integer halves: a 601-pixel bitmap is centered at 300.
        int halfWidth;
        int halfHeight;
        halfWidth = bitmap.getWidth()/ 2;
        halfHeight = bitmap.getHeight()/ 2;

        // The Canvas draws straight into the mutable ARGB_8888 bitmap that every caller creates.
        Canvas tempCanvas = new Canvas(bitmap);

        // drawing starts at the outermost ring for the ring count and falls through to the inner rings
        switch (repeat) {
            // Ring count 0 and any value outside 1..8 draw all boundaries, starting at getAlpha().
            default:
                drawRing(tempCanvas, halfWidth, halfHeight, getAlpha(), Color.BLACK, 0, 0.0F, Color.WHITE);
            case 1:
                drawRing(tempCanvas, halfWidth, halfHeight, getOffsetX(), Color.BLACK, 1, getAlpha(), Color.WHITE);
            case 2:
                drawRing(tempCanvas, halfWidth, halfHeight, getOffsetY(), Color.BLACK, 2, getOffsetX(), Color.WHITE);
            case 3:
                drawRing(tempCanvas, halfWidth, halfHeight, getScaleX(), Color.BLACK, 3, getOffsetY(), Color.WHITE);
            case 4:
                drawRing(tempCanvas, halfWidth, halfHeight, getScaleY(), Color.BLACK, 4, getScaleX(), Color.WHITE);
            case 5:
                drawRing(tempCanvas, halfWidth, halfHeight, getAngleX(), Color.BLACK, 5, getScaleY(), Color.WHITE);
            case 6:
                drawRing(tempCanvas, halfWidth, halfHeight, getAngleY(), Color.BLACK, 6, getAngleX(), Color.WHITE);
            case 7:
                drawRing(tempCanvas, halfWidth, halfHeight, getRotation(), Color.BLACK, 7, getAngleY(), Color.WHITE);
            case 8:
                drawRing(tempCanvas, halfWidth, halfHeight, getPivotX(), Color.BLACK, 8, getRotation(), Color.WHITE);
        }
        // Drawn for every count: indexes 9 to 11, with the last color argument switched from WHITE
        // to BLACK. Calls 10 and 11 pass the same radius and outer boundary and differ only in the
        // index.
        drawRing(tempCanvas, halfWidth, halfHeight, getPivotY(), Color.BLACK, 9, getPivotX(), Color.BLACK);
        drawRing(tempCanvas, halfWidth, halfHeight, getSpeed(), Color.BLACK, 10, getPivotY(), Color.BLACK);
        drawRing(tempCanvas, halfWidth, halfHeight, getSpeed(), Color.BLACK, 11, getPivotY(), Color.BLACK);
    }

    /**
     * True when (x, y) lies at least getRadius() from every edge of a targetSize square whose
     * corner is at 0,0; with radius 9 and size 600 both coordinates must be in 9..591. These are
     * bitmap coordinates, unlike isVisibleAt(), which tests the image view's box in its parent.
     */
    @Override
    public boolean isInside(int x, int y, int targetSize) {
        int r = getRadius();
        if (x >= 0 + r && x <= targetSize - r)
            if (y >= 0 + r && y <= targetSize - r)
                return true;
        return false;
    }
    /**
     * Builds a standalone target bitmap with no view involved. Boundaries are configured for
     * numberRings, and both the stored shift and the scoring center are the bitmap's midpoint, so
     * getReading() afterwards expects coordinates in this bitmap's pixels.
     */
    @Override
    public Bitmap createBitmap(int sideLength, int numberRings) {
        // Same order as setCenter(): reset(), then configureRings(), then drawing, because
        // drawRings() reads the boundaries just computed.
        reset();
        configureRings(numberRings, sideLength);
        Bitmap mutableBitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
        int halfWidth = mutableBitmap.getWidth()/2;
        int halfHeight = mutableBitmap.getHeight()/2;
        setShiftX(halfWidth);
        setShiftY(halfHeight);
        // With the center set here, getReading() does not call clear(), which would need an image
        // view, for any side length of 2 or more; a side of 1 gives midpoint 0.
        setTrailX(halfWidth);
        setTrailY(halfHeight);
        drawRings(mutableBitmap, numberRings);
        return mutableBitmap;
    }


    /**
     * Scores the pixel (x, y) against the current center and boundaries. The value is the score, 0
     * outside the target, and the level is the direction in degrees counterclockwise with 90
     * toward the top, 360 on the +x axis and 0 for the exact center. repeatTimes is the ring count
     * used for drawing and picks where the outer edge lies.
     */
    @Override
    public Reading getReading(int x, int y, int repeatTimes) {
        // The center is computed on demand: while either coordinate is 0 it is taken from the
        // image view through clear(), so a real center at coordinate 0 is recomputed each time.
        if (getTrailX() == 0 || getTrailY() == 0)
        {
            clear();
        }
        // Centers set by clear(), setRotation(int) and createBitmap() are whole numbers, so the
        // equality tests below against int coordinates are exact.
        float fxco = getTrailX();
        float fyco = getTrailY();
        Reading reading = new Reading();
        // The distance is measured to the center and then reduced by getRadius(), matching
        // calcRingPosition(), which adds it back; taps within getRadius() of the center give a
        // negative distance.
        double distance = ViewUtils.distance(x, y, fxco, fyco);
        distance = distance - getRadius();
        // ix and iy hold the offsets from the center as positive values, which is what
        // angleDegrees() receives in each quadrant.
        int ix = 0;
        int iy = 0;
        double angle = 0.0;
        // Stays 0 for the exact center, the direction computeTargetPoint() maps back to the center
        // point.
        int angle2 = 0;
        // The exact center is matched by float equality. It scores 10.9 with direction 0,
        // above the 10.8 that any other non-negative distance can score.
        if(fxco == (float) x && fyco == (float) y) {
            angle = 10.9;
        }
        else if(((float)x > fxco) && ((float)y < fyco)) {
                // Upper right on screen, where y is smaller than the center's. Together with the
                // center test, the eight branches cover every combination of x and y being below,
                // equal to or above the center, so exactly one of them runs.
                ix = (int) (x - fxco);
                iy = (int) (fyco - y);
                angle2 = trig.angleDegrees(ix, iy);
                // 0 is kept for the exact center, so a point right of center whose computed angle
                // is 0 is reported as 360, the value the +x axis branch uses.
                if (angle2 == 0) angle2 = 360;
                // This returns score 0 early, with the direction kept, once distance passes the
                // boundary listed for repeatTimes. Values outside 0..8 skip this check and depend
                // on angleForRingDistance() returning 0. The same switch is repeated in each of
                // the eight direction branches, so a change must be made in all of them.
                switch (repeatTimes) {
                    // Count 0 uses the outermost boundary getAlpha(); each higher count moves the
                    // edge one boundary inward.
                    case 0: {
                        if (distance > getAlpha()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 1: {
                        if (distance > getOffsetX()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 2: {
                        if (distance > getOffsetY()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 3: {
                        if (distance > getScaleX()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 4: {
                        if (distance > getScaleY()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 5: {
                        if (distance > getAngleX()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 6: {
                        if (distance > getAngleY()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 7: {
                        if (distance > getRotation()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                    case 8: {
                        if (distance > getRotation()) {
                            reading = new Reading();
                            reading.setValue(0);
                            reading.setLevel(angle2);
                            return reading;
                        }
                        break;
                    }
                }
                // Set after the early exit here, so an off-target point in this quadrant leaves
                // the previous label in place.
                quadrantLabel = "first";
                // Receives the same ring count, so its starting boundary matches the one checked
                // above for counts 0 to 7.
                angle = angleForRingDistance(distance, repeatTimes);

            }
        else if(((float)x > fxco) && (float)y > fyco) {
            // Lower right on screen: the angle from angleDegrees() is mirrored below the +x axis
            // as 360 minus it, so 30 becomes 330.
            ix = (int) (x - fxco);
            iy = (int) (y - fyco);
            angle2 = 360 - trig.angleDegrees(ix, iy);
            switch (repeatTimes) {
                case 0: {
                    if (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1: {
                    if (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2: {
                    if (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3: {
                    if (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4: {
                    if (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5: {
                    if (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6: {
                    if (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            quadrantLabel = "fourth";
            angle = angleForRingDistance(distance, repeatTimes);
        }
        else if((float)x < fxco  && (float)y > fyco) {
            // Lower left on screen: 180 plus the angle, so 30 becomes 210.
            ix = (int) (fxco - x);
            iy = (int) (y - fyco);
            angle2 = 180 + trig.angleDegrees(ix, iy);
            switch (repeatTimes) {
                case 0: {
                    if (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1: {
                    if (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2: {
                    if (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3: {
                    if (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4: {
                    if (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5: {
                    if (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6: {
                    if (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            quadrantLabel = "third";
            angle = angleForRingDistance(distance, repeatTimes);
        }
        else if((float)x < fxco  && (float)y < fyco) {
            // Upper left on screen: 180 minus the angle, so 30 becomes 150. Unlike the other three
            // quadrants, the label is set before the early-exit switch, so an off-target point
            // here still updates it.
            ix = (int) (fxco - x);
            iy = (int) (fyco - y);
            angle2 = trig.angleDegrees(ix, iy);
            quadrantLabel = "second";
            angle2 = 180 - angle2;
            switch (repeatTimes) {
                case 0: {
                    if (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1: {
                    if (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2: {
                    if (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3: {
                    if (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4: {
                    if (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5: {
                    if (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6: {
                    if (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            angle = angleForRingDistance(distance, repeatTimes);
        }
        else if((float)x == fxco && (float)y > fyco) {   //-y
            // Straight below the center on screen; the direction is fixed at 270 without calling
            // angleDegrees().
            angle2 = 270;
            quadrantLabel = "-y";
            switch (repeatTimes) {
                case 0: {
                    if (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1: {
                    if (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2: {
                    if (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3: {
                    if (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4: {
                    if (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5: {
                    if (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6: {
                    if (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            angle = angleForRingDistance(distance, repeatTimes);
        }
        else if((float)x == fxco && (float)y < fyco) {     //+y
            // Straight above the center on screen; the direction is fixed at 90.
            angle2 = 90;
            quadrantLabel = "+y";
            switch (repeatTimes)
            {
                case 0:
                {
                    if  (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1:
                {
                    if  (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2:
                {
                    if  (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3:
                {
                    if  (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4:
                {
                    if  (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5:
                {
                    if  (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6:
                {
                    if  (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7:
                {
                    if  (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8:
                {
                    if  (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            angle = angleForRingDistance(distance, repeatTimes);
        }
        else if((float)x < fxco && (float)y == fyco) {
            // Left of center on the same row; the direction is fixed at 180.
            angle2 = 180;
            quadrantLabel = "-x";
            switch (repeatTimes)
            {
                case 0:
                {
                    if  (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1:
                {
                    if  (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2:
                {
                    if  (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3:
                {
                    if  (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4:
                {
                    if  (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5:
                {
                    if  (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6:
                {
                    if  (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7:
                {
                    if  (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8:
                {
                    if  (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            angle = angleForRingDistance(distance, repeatTimes);
        }
        else if ((float)x > fxco && (float)y == fyco) {
            // Right of center on the same row: 360 rather than 0, because 0 is kept for the exact
            // center.
            angle2 = 360;
            quadrantLabel = "+x";
            switch (repeatTimes) {
                case 0: {
                    if (distance > getAlpha()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 1: {
                    if (distance > getOffsetX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 2: {
                    if (distance > getOffsetY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 3: {
                    if (distance > getScaleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 4: {
                    if (distance > getScaleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 5: {
                    if (distance > getAngleX()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 6: {
                    if (distance > getAngleY()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 7: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
                case 8: {
                    if (distance > getRotation()) {
                        reading = new Reading();
                        reading.setValue(0);
                        reading.setLevel(angle2);
                        return reading;
                    }
                    break;
                }
            }
            angle = angleForRingDistance(distance, repeatTimes);
        }
        // A score of 0 or less comes only from a point outside the target, so it ends as score 0
        // with just the direction kept.
        if (angle > 0) {
            // reading is still the object created before the branches, since every early exit
            // returned its own. The center's 10.9 and any in-band score such as 2.5 land here.
            reading.setLevel(angle2);
            reading.setValue(angle);
        } else {
            reading = new Reading();
            reading.setLevel(angle2);
            reading.setValue(0);
        }
        return reading;
    }

    /**
     * Sets the scoring center like clear(), but offsets the drawable's bounds left and top by half
     * of size instead of half the view's width and height; size 600 with bounds at 0,0 gives (300,
     * 300). This int overload is a different method from the float setRotation() that
     * configureRings() calls with a boundary radius.
     */
    @Override
    public void setRotation(int size) {
        ImageView imageView = getImageView();
        Log.d("getTargetCenterX", "X" + imageView.getDrawable().getBounds().left);
        Log.d("getTargetCenterY", "Y" + imageView.getDrawable().getBounds().top);
        // size / 2 is integer division, so an odd size of 601 offsets by 300.
        float fxco = (int) (imageView.getDrawable().getBounds().left + size / 2);
        float fyco = (int) (imageView.getDrawable().getBounds().top + size / 2);
        setTrailX(fxco);
        setTrailY(fyco);

    }

    /**
     * This overload takes a ring count rather than canvas geometry: it stores the count with
     * setPhase() and redraws in place at the container's width through redrawOnView().
     */
    @Override
    public void drawRing(int phase) {
        setPhase(phase);
        redrawOnView(phase);
    }

    /**
     * Same margin test as isInside(), but against the image view's box in its parent, where getX()
     * and getY() include any translation. With the view at x = 50, width 600 and radius 9, x must
     * lie in 59..641.
     */
    @Override
    public boolean isVisibleAt(int x, int y) {
        int r = getRadius();
        // Needs getImageView() to be set, as it is after setCenter(), redrawFromWidth() or
        // redrawOnView().
        int left = (int) (getImageView().getX());
        int top = (int) (getImageView().getY());
        int right = (int) getImageView().getX() + getImageView().getWidth();
        int bottom = (int) getImageView().getY() + getImageView().getHeight();
        if (x >= left + r && x <= right - r)
            if (y >= top + r && y <= bottom - r)
                return true;
        return false;
    }

    /**
     * Computes and stores the boundary radii for ringCount rings at a side length. The switch
     * falls through: default sets getAlpha(), and each case from 1 to 7 sets its own boundary and
     * every inner one down to the getRotation() boundary, while count 8 sets none of them.
     * Boundaries outside the count are not written here and keep whatever value they held.
     */
    public void configureRings(int ringCount, int sideLength) {

                // Reference radii drop by 16 per boundary, from 154.4 down to 26.4, in step with
                // the bases in scaleForRing(), which are each 1.1 larger.
                switch (ringCount) {
                default: {
                    Float scale = Float.valueOf(154.4F);
                    setAlpha(scaleForRing(scale, sideLength, ringCount));
                }
                case 1: {
                    Float scale = Float.valueOf(138.4F);
                    setOffsetX(scaleForRing(scale, sideLength, ringCount));
                }
                case 2: {
                    Float scale = Float.valueOf(122.4F);
                    setOffsetY(scaleForRing(scale, sideLength, ringCount));
                }
                case 3: {
                    Float scale = Float.valueOf(106.4F);
                    setScaleX(scaleForRing(scale, sideLength, ringCount));
                }
                case 4: {
                    Float scale = Float.valueOf(90.4F);
                    setScaleY(scaleForRing(scale, sideLength, ringCount));
                }
                case 5: {
                    Float scale = Float.valueOf(74.4F);
                    setAngleX(scaleForRing(scale, sideLength, ringCount));
                }
                case 6: {
                    Float scale = Float.valueOf(58.4F);
                    setAngleY(scaleForRing(scale, sideLength, ringCount));
                }
                case 7: {
                    Float scale = Float.valueOf(42.4F);
                    setRotation(scaleForRing(scale, sideLength, ringCount));
                    break;
                }
                case 8:
                    break;
            }
            // The inner boundaries and the radius are written for every count. With side 600 and
            // count 0, getPivotX() is about 45.8, getPivotY() about 18.1 and getSpeed() about 8.7.
            Float scale = Float.valueOf(26.4F);
            setPivotX(scaleForRing(scale, sideLength, ringCount));
            scale = Float.valueOf(10.4F);
            setPivotY(scaleForRing(scale, sideLength, ringCount));
            scale = Float.valueOf(5.0F);
            setSpeed(scaleForRing(scale, sideLength, ringCount));
            scale = Float.valueOf(5.6F);
            // The radius is truncated: 5.6 scaled for side 600 and count 0 is about 9.72 and is
            // stored as 9. getReading(), calcRingPosition(), isInside() and isVisibleAt() all use
            // it.
            setRadius((int) scaleForRing(scale, sideLength, ringCount));
            // Opacity always uses the count-0 base of 155.5 and has a floor of 50. Side 600 gives
            // 9, which is raised to 50; the scaled value passes 50 only at a side of about 3150
            // pixels or more.
            int opacity = (int) scaleForRing(scale, sideLength, 0);
            if(opacity <= 50)
                opacity = 50;
            setOpacity(opacity);
    }

    /**
     * Rebuilds the target to fill the container's width: removes the old views, then configures
     * the rings for width - 100 in a bitmap that is width pixels square. With a container 700 wide
     * the side passed is 600, the outer boundary is about 268 and the bitmap's half-width is 350,
     * leaving roughly 80 pixels around the outer ring.
     */
    public void redrawFromWidth(int repeatTimes)
    {
        if(getImageView() != null)
        {
            getContainer().removeView (getImageView());
        }

        if(getTargetView() != null)
        {
            getContainer().removeView (getTargetView());
        }
        // Only the container's width is used, for both dimensions, so the bitmap is square even in
        // a taller container. Before layout getWidth() is 0, and Bitmap.createBitmap rejects a
        // zero size with IllegalArgumentException; a width of 100 or less also makes the
        // configured side zero or negative.
        int width = this.getContainer().getWidth();
        reset();
        // redrawOnView() uses the same width - 100 side, so both redraws produce the same
        // boundaries for a given container and ring count.
        configureRings(repeatTimes, width-100);
        Bitmap mutableBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        setShiftX(getContainer().getWidth()/2);
        setShiftY(getContainer().getHeight()/2);
        drawRings(mutableBitmap, repeatTimes);
        targetImage.getLayoutParams().height = width;
        targetImage.getLayoutParams().width = width;
        targetImage.setImageBitmap(mutableBitmap);
        setImageView(targetImage);
    }

    /**
     * Draws the same target as redrawFromWidth(), but leaves the existing views in the container.
     * If an image view is already set, only its bitmap is swapped and its current layout size is
     * kept; otherwise targetImage is sized to the width and registered.
     */
    public void redrawOnView(int repeatTimes) {

        int width = this.getContainer().getWidth();
        reset();
        configureRings(repeatTimes, width-100);
        Bitmap mutableBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        setShiftX(getContainer().getWidth()/2);
        setShiftY(getContainer().getHeight()/2);
        drawRings(mutableBitmap, repeatTimes);
        // Reuses the current image view as it is, so its layout size stays at whatever an earlier
        // setCenter() or redraw gave it.
        if(getImageView() != null) {
            ImageView imageView = getImageView();
            imageView.setImageBitmap(mutableBitmap);
        }
        else
        {
            // Fallback when no image view is set yet: targetImage gets the square size and becomes
            // the image view that later calls read through getImageView().
            ImageView imageView=targetImage;
            imageView.getLayoutParams().height = width;
            imageView.getLayoutParams().width = width;
            imageView.setImageBitmap(mutableBitmap);
            setImageView(imageView);
        }
    }
}
