/*
 * Stand-in for the chart library (one XY series), written from its callers in util/ShotGraph.
 */
package c.a.b;

import java.util.ArrayList;
import java.util.List;

public class d {
    public final String title;
    public final List<Double> x = new ArrayList<>(), y = new ArrayList<>();

    public d(String title) {
        this.title = title;
    }

    public void a(double xValue, double yValue) {
        x.add(xValue);
        y.add(yValue);
    }

    /** Largest y value (-Double.MAX_VALUE while empty). */
    public double d() {
        double max = -Double.MAX_VALUE;
        for (double v : y) max = Math.max(max, v);
        return max;
    }
}
