/*
 * Stand-in for the chart library (settings of the whole chart), written from its callers in
 * util/ShotGraph. Read by c.a.c_2 when it draws.
 */
package c.a.c;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {
    /** Chart orientation; only the horizontal one (x axis along the bottom) is drawn. */
    public enum a_2 { HORIZONTAL }

    public float titleSize = 12, labelsSize = 10, barWidth;
    public String font, xTitle = "", yTitle = "";
    public int fontStyle, xLabels = 5, yLabels = 5, marginsColor;
    public int[] margins = {20, 30, 10, 20};
    public double xMin, xMax, yMin, yMax, barSpacing;
    public boolean clickable;
    public Paint.Align xAlign = Paint.Align.CENTER, yAlign = Paint.Align.CENTER;
    public final Map<Double, String> xText = new HashMap<>(), yText = new HashMap<>();
    public final List<e> renderers = new ArrayList<>();

    public void a(a_2 orientation) {
    }

    /** Axis title text size. */
    public void c(float size) {
        titleSize = size;
    }

    /** Axis label text size. */
    public void a(float size) {
        labelsSize = size;
    }

    /** Typeface: an asset font file name and a Typeface style. */
    public void a(String fontName, int style) {
        font = fontName;
        fontStyle = style;
    }

    /** Margins: top, left, bottom, right. */
    public void a(int[] m) {
        margins = m;
    }

    /** Whether a touch may select a bar. */
    public void c(boolean clickable) {
        this.clickable = clickable;
    }

    /** Range: x min, x max, y min, y max. */
    public void a(double[] range) {
        xMin = range[0];
        xMax = range[1];
        yMin = range[2];
        yMax = range[3];
    }

    /** Pan, zoom, legend, grid and scroll switches: this stand-in has none of them. */
    public void b(boolean x, boolean y) {
    }

    public void c(boolean x, boolean y) {
    }

    public void a(boolean on) {
    }

    public void b(boolean on) {
    }

    public void g(boolean on) {
    }

    public void h(boolean on) {
    }

    public void a(String title) {
        xTitle = title;
    }

    public void b(String title) {
        yTitle = title;
    }

    /** Count of numeric x labels, drawn when no text labels are given. */
    public void v(int count) {
        xLabels = count;
    }

    public void w(int count) {
        yLabels = count;
    }

    public void a(Paint.Align align) {
        xAlign = align;
    }

    public void b(Paint.Align align) {
        yAlign = align;
    }

    public void c(double min) {
        xMin = min;
    }

    public void b(double max) {
        xMax = max;
    }

    public void e(double min) {
        yMin = min;
    }

    public void d(double max) {
        yMax = max;
    }

    /** Gap between bars as a part of the bar width. */
    public void a(double spacing) {
        barSpacing = spacing;
    }

    /** Fixed bar width in pixels. */
    public void d(float width) {
        barWidth = width;
    }

    public void a(double x, String label) {
        xText.put(x, label);
    }

    public void b(double y, String label) {
        yText.put(y, label);
    }

    /** Colour painted under the whole chart. */
    public void u(int color) {
        marginsColor = color;
    }

    public void a(int index, e renderer) {
        renderers.add(index, renderer);
    }

    public void L() {
        renderers.clear();
    }
}
