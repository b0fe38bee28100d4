/*
 * Stand-in for the chart library (dataset: a list of XY series), written from its callers in
 * util/ShotGraph.
 */
package c.a.b;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<d> series = new ArrayList<>();

    public void a(d s) {
        series.add(s);
    }

    public void a() {
        series.clear();
    }
}
