/*
 * Stand-in for the chart library (hit of a touch on the chart), written from its caller
 * util/GraphTouchListener.
 */
package c.a.b;

public class b_2 {
    private final int point;

    public b_2(int point) {
        this.point = point;
    }

    /** Index of the touched point in its series. */
    public int a() {
        return point;
    }
}
