/*
 * Stand-in for the chart library (chart factory), written from its callers in util/ShotGraph: a
 * small working replacement that builds the bar chart view; see c.a.c_2.
 */
package c.a;

import android.content.Context;

public class a_2 {
    /** Bar chart view of the dataset, drawn with the renderer's settings. */
    public static c_2 a(Context context, c.a.b.c_2 dataset, c.a.c.d renderer, c.a.a.b_2.a_2 type) {
        return new c_2(context, dataset, renderer);
    }
}
