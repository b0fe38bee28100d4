package com.galvedex.shooting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.galvedex.shooting.ViewChartActivity;
import com.galvedex.shooting.model.ShootingCache;
import com.galvedex.shooting.model.Shots;

import java.util.List;

/**
 * Builds the shots chart from a list of Shots. It keeps the dataset, renderer and chart of the
 * latest build so the next build can replace them.
 */
public class ShotGraph {


    /**
     * Container in which the graphical chart will be placed
     */
    private LinearLayout container;

    /**
     * The maximum Actual Time value in any Shots instance in the
     * shots list.
     */
    private int maxSeconds;

    /**
     * Refresh flag supplied with the last setShots call
     */
    private boolean forceRefresh;

    /**
     * Representing XY chart (data source)
     */
    private c.a.b.c_2 dataset;

    /**
     * Representating XY chart render (instruction set for UI)
     */
    private c.a.c.d renderer;

    /**
     * Reference to last chart used to render graph
     */
    c.a.c_2 chart;

    /**
     * Reference to current context
     */
    Context context;

    //Shooting records to display as chart
    List<Shots> shots;
    private ShootingCache shotStore;

    /**
     * Creates a new ShotGraph instance with the supplied Context refrence.
     */
    public ShotGraph(Context context) {
        // This constructor leaves container null. showGraph then cannot add the chart, so only
        // refreshGraph fits this instance.
        super();
        this.context = context;
        this.shotStore = ShootingCache.getInstance();
    }

    /**
     * Creates a new ShotGraph instance with the container to draw
     * the chart in.
     *
     * @param container to draw the chart
     */
    public ShotGraph(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }


    /**
     * Attach Listener to capture Clicks on the Chart
     *
     * @param chart to attach the OnTouchListener
     */
    private void attachTouchListener(c.a.c_2 chart) {
        chart.setOnTouchListener(new GraphTouchListener(ShotGraph.this));
    }

    /**
     * Build the dataset to update the graph.
     */
    private c.a.b.c_2 buildDataset() {
        final c.a.b.c_2 newDataset = new c.a.b.c_2();

        final c.a.b.d newSeries = new c.a.b.d("Actual Time in Seconds");

        for (int k = 0; k < shots.size(); k++) {
            // x is the list index, running 0 to size-1, which GraphTouchListener relies on to map
            // a hit back to shots.
            newSeries.a(k, shots.get(k).getActualTime());
        }

        newDataset.a(newSeries);
        // Truncated to int. It bounds the value loop in buildRenderer, so it must be set before
        // that runs.
        this.maxSeconds = (int) newSeries.d();
        return newDataset;
    }

    /**
     * Custom-create a renderer for the graph
     */
    private c.a.c.d buildRenderer() {

        c.a.c.e renderer = new c.a.c.e();
        renderer.a(Color.WHITE);
        renderer.b(true);
        renderer.a(2f);
        renderer.a(false);

        c.a.c.d multiRenderer = new c.a.c.d();
        multiRenderer.a(c.a.c.d.a_2.HORIZONTAL);
        multiRenderer.c(18f);
        multiRenderer.a(12f);
        multiRenderer.h(false);
        multiRenderer.a("open_sans_reg.ttf", 1);
        multiRenderer.a(new int[]{30, 55, 30, 30});
        multiRenderer.b(true, true);
        multiRenderer.c(false, false);
        multiRenderer.c(true);

        multiRenderer.a(new double[]{-0.5, shots.size(), 0, 1000});

        multiRenderer.a(false);
        multiRenderer.g(false);
        multiRenderer.b(true);

        multiRenderer.a("Shots");
        multiRenderer.v(0);
        multiRenderer.a(Paint.Align.CENTER);
        multiRenderer.c(-0.5);
        multiRenderer.b(10.0);
        multiRenderer.b("Actual Time in Seconds");
        multiRenderer.w(maxSeconds);
        multiRenderer.b(Paint.Align.RIGHT);

        multiRenderer.d((double) maxSeconds);
        multiRenderer.e(0.0);
        multiRenderer.a(0.2);

        // With instanceCount 0 the strings are "1" to "n". Otherwise they count on from
        // instanceCount: 5 with three shots gives "5", "6", "7" and leaves it at 8.
        for (int i = 0; i < shots.size(); i++) {
            if (ViewChartActivity.instanceCount == 0) {
                multiRenderer.a(i, Long.toString(i + 1));
            } else {
                multiRenderer.a(i, Long.toString(ViewChartActivity.instanceCount));
                ViewChartActivity.instanceCount++;
            }
        }


        // One label a second (times are in milliseconds). Parts [1] and [2] of each formatted
        // value's colon split are joined with ':', so the output must hold at least two colons.
        for (int i = 0; i <= maxSeconds; i += 1000) {
            multiRenderer.b(i, UiUtils.formatMillisAsTime(i).split(":")[1].concat(":").
                    concat(UiUtils.formatMillisAsTime(i).split(":")[2]));

        }

        if (shots.size() == 1)
            multiRenderer.d(50f);

        multiRenderer.u(Color.WHITE);

        // Reset after every build, so a non-zero count set elsewhere affects only the next build.
        ViewChartActivity.instanceCount = 0;
        multiRenderer.a(0, renderer);

        return multiRenderer;
    }


    /**
     * Draw the current chart being displayed into
     * a bitmap image
     */
    protected Bitmap getGraphBitmap() {
        // Renders at a fixed 555x400 in ARGB_8888, which is 555*400*4 = 888,000 bytes. Any
        // exception, including a null chart before the first build, is logged and null is
        // returned.
        try {

            Bitmap bitmap;
            chart.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(555, 400, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // Layout must come before draw so the chart's bounds match the bitmap.
            chart.layout(0, 0, 555, 400);
            chart.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            chart.draw(canvas);
            chart.setDrawingCacheEnabled(false);

            return bitmap;
        } catch (Exception e) {
            Log.e("getGraphBitmap", "getGraphBitmap - " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This function
     * destroys all the datastructures and rebuilds them
     */
    public void showGraph(List<Shots> shots) {

        // Requires a container. Unlike refreshGraph, this adds the new chart to it and attaches
        // the touch listener.
        this.shots = shots;

        if (container != null)
            container.removeAllViews();
        if (dataset != null)
            dataset.a();
        if (renderer != null)
            renderer.L();
        if (chart != null)
            chart.a();

        //Create objects
        dataset = buildDataset();
        // Must follow buildDataset, because the renderer reads maxSeconds that buildDataset sets.
        renderer = buildRenderer();
        chart = c.a.a_2.a(context, dataset, renderer, c.a.a.b_2.a_2.DEFAULT);
        container.addView(chart);

        //Attach a Click listener to the graph
        attachTouchListener(chart);

    }

    /**
     * Force re-draw of the chart
     */
    public void setShots(List<Shots> shots, boolean forceRefresh) {

        this.forceRefresh = forceRefresh;
        refreshGraph(shots);
    }

    /**
     * Updates the data and rebuilds the chart
     */
    public void refreshGraph(List<Shots> shots) {
        //Update the underlying data
        this.shots = shots;

        if (container != null)
            container.removeAllViews();
        if (dataset != null)
            dataset.a();
        if (renderer != null)
            renderer.L();
        if (chart != null)
            chart.a();

        //Create objects
        dataset = buildDataset();
        // Same order rule: the renderer needs maxSeconds from the dataset just built.
        renderer = buildRenderer();
        // The new chart is neither added to the container nor given a touch listener here, and the
        // container was just emptied.
        chart = c.a.a_2.a(context, dataset, renderer, c.a.a.b_2.a_2.DEFAULT);
    }

}
