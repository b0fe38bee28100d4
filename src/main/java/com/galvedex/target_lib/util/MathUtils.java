/*
 * Angle helpers working in whole degrees, plus an absolute value.
 */
package com.galvedex.target_lib.util;

public class MathUtils {

    public double abs(double value) {
        return value < 0 ? -1 * value : value;
    }
    public double cosDegrees(long angleDegrees) {
        return Math.cos(Math.toRadians(angleDegrees));
    }
    public double sinDegrees(long angleDegrees) {
        return Math.sin(Math.toRadians(angleDegrees));
    }

    public int angleDegrees(int x, int y) {
        // The result runs from -180 to 180; the cast truncates, so (1,1) gives 45.
        return (int)Math.toDegrees(Math.atan2(y, x));
    }

}
