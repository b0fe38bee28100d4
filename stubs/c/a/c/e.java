/*
 * Stand-in for the chart library (how one series is drawn), written from its callers in
 * util/ShotGraph.
 */
package c.a.c;

import android.graphics.Color;

public class e {
    public int color = Color.BLUE;
    public float lineWidth = 1;
    public boolean values;

    /** Bar colour. */
    public void a(int color) {
        this.color = color;
    }

    /** Width of the bar outline. */
    public void a(float width) {
        lineWidth = width;
    }

    /** Whether each bar shows its value. */
    public void a(boolean show) {
        values = show;
    }

    /** Point filling: bars are always filled. */
    public void b(boolean fill) {
    }
}
