/*
 * Stand-in for the chart library (chart view), written from its callers in util/ShotGraph and
 * util/GraphTouchListener: a small working replacement that draws the bar chart of its dataset on
 * a Canvas with the renderer's settings (bars, axes, labels, titles, ranges) and answers the hit
 * test for the last touch, whose position GraphTouchListener writes into oldX and oldY.
 */
package c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class c_2 extends View {
    private final c.a.b.c_2 dataset;
    private final c.a.c.d r;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float oldX, oldY, left, top, right, bottom;

    public c_2(Context context, c.a.b.c_2 dataset, c.a.c.d renderer) {
        super(context);
        this.dataset = dataset;
        this.r = renderer;
        Typeface face;
        try {
            face = Typeface.createFromAsset(context.getAssets(), renderer.font);
        } catch (RuntimeException e) {
            face = Typeface.DEFAULT;
        }
        paint.setTypeface(Typeface.create(face, renderer.fontStyle));
    }

    /** Repaints the chart. */
    public void a() {
        postInvalidate();
    }

    /** The bar under the last touch, or null. */
    public c.a.b.b_2 getCurrentSeriesAndPoint() {
        area();
        for (c.a.b.d s : dataset.series)
            for (int k = 0; r.clickable && k < s.x.size(); k++) {
                RectF bar = bar(s, k);
                if (oldX >= bar.left && oldX <= bar.right && oldY >= top && oldY <= bottom) return new c.a.b.b_2(k);
            }
        return null;
    }

    @Override
    protected void onDraw(Canvas cv) {
        area();
        cv.drawColor(r.marginsColor);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        cv.drawLine(left, bottom, right, bottom, paint);
        cv.drawLine(left, top, left, bottom, paint);
        paint.setTextSize(r.labelsSize);
        paint.setTextAlign(r.xAlign);
        labels(cv, r.xText, r.xLabels, r.xMin, r.xMax, true);
        paint.setTextAlign(r.yAlign);
        labels(cv, r.yText, r.yLabels, r.yMin, r.yMax, false);
        paint.setTextSize(r.titleSize);
        paint.setTextAlign(Paint.Align.CENTER);
        cv.drawText(r.xTitle, (left + right) / 2, getHeight() - 4, paint);
        cv.save();
        cv.rotate(-90, r.titleSize, (top + bottom) / 2);
        cv.drawText(r.yTitle, r.titleSize, (top + bottom) / 2, paint);
        cv.restore();
        paint.setTextSize(r.labelsSize);
        cv.save();
        cv.clipRect(left, top, right, bottom);
        for (int s = 0; s < dataset.series.size() && s < r.renderers.size(); s++) {
            c.a.c.e sr = r.renderers.get(s);
            for (int k = 0; k < dataset.series.get(s).x.size(); k++) {
                RectF bar = bar(dataset.series.get(s), k);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(sr.color);
                cv.drawRect(bar, paint);
                // The outline keeps light bars visible on a light page.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(sr.lineWidth);
                paint.setColor(Color.GRAY);
                cv.drawRect(bar, paint);
                paint.setStyle(Paint.Style.FILL);
                if (sr.values) cv.drawText(String.valueOf(dataset.series.get(s).y.get(k)), bar.centerX(), bar.top - 4, paint);
            }
        }
        cv.restore();
    }

    /** Plot area inside the margins (top, left, bottom, right). */
    private void area() {
        left = r.margins[1];
        top = r.margins[0];
        right = getWidth() - r.margins[3];
        bottom = getHeight() - r.margins[2];
    }

    private static double span(double min, double max) {
        return max > min ? max - min : 1;
    }

    private float px(double x) {
        return left + (float) ((x - r.xMin) / span(r.xMin, r.xMax) * (right - left));
    }

    private float py(double y) {
        return bottom - (float) ((y - r.yMin) / span(r.yMin, r.yMax) * (bottom - top));
    }

    private RectF bar(c.a.b.d s, int k) {
        float x = px(s.x.get(k));
        float half = r.barWidth > 0 ? r.barWidth / 2 : (float) ((right - left) / span(r.xMin, r.xMax) / (1 + r.barSpacing) / 2);
        RectF bar = new RectF(x - half, py(s.y.get(k)), x + half, py(Math.max(r.yMin, 0)));
        bar.sort();
        return bar;
    }

    /** Text labels where given, else count evenly spread numeric ones, inside the axis range. */
    private void labels(Canvas cv, Map<Double, String> text, int count, double min, double max, boolean xAxis) {
        Map<Double, String> all = new HashMap<>(text);
        for (int i = 0; text.isEmpty() && i <= count && count > 0; i++)
            all.put(min + (max - min) * i / count, String.valueOf(Math.round((min + (max - min) * i / count) * 100) / 100.0));
        for (Map.Entry<Double, String> l : all.entrySet()) {
            if (l.getKey() < min || l.getKey() > max) continue;
            if (xAxis) cv.drawText(l.getValue(), px(l.getKey()), bottom + r.labelsSize + 4, paint);
            else cv.drawText(l.getValue(), left - 4, py(l.getKey()) + r.labelsSize / 3, paint);
        }
    }
}
