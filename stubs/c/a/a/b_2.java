/*
 * Stand-in for the chart library (bar chart type), written from its callers in util/ShotGraph.
 */
package c.a.a;

public class b_2 {
    /** Bar layout; only the default (bars side by side) is drawn. */
    public enum a_2 { DEFAULT }
}
