/*
 * Handles touches on the chart held by a ShotGraph. Each touch first copies the event's X and Y
 * into the chart's declared oldX and oldY fields by reflection, then asks the chart which point is
 * hit. On a hit, the shot at that index in the graph's shots list has its points shown in a toast,
 * and a ToastCancelTask closes it after 500 ms.
 */
package com.galvedex.shooting.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galvedex.shooting.model.Shots;

import java.lang.reflect.Field;

class GraphTouchListener implements View.OnTouchListener {

    final ShotGraph graph;

    //Inject a refence to ShotGraph into the instance
    GraphTouchListener(ShotGraph graph) {
        this.graph = graph;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reflection errors are only printed, so a missing field does not stop the hit test below.
        try {
            final Field oldX = graph.chart.getClass().getDeclaredField("oldX");
            final Field oldY = graph.chart.getClass().getDeclaredField("oldY");
            oldX.setAccessible(true);
            oldY.setAccessible(true);

            oldX.set(graph.chart, event.getX());
            oldY.set(graph.chart, event.getY());

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Check if this is a point touch
        final c.a.b.b_2 seriesAndPointHit = graph.chart.getCurrentSeriesAndPoint();
        // The int read from the hit result is used as an index into graph.shots, which matches
        // buildDataset using each shot's list position as its x value.
        if (seriesAndPointHit != null) {
            final int hitPointIdx = seriesAndPointHit.a();            
            final Shots clickedPoint = graph.shots.get(hitPointIdx);
            final Toast toast = Toast.makeText(graph.context, "" + clickedPoint.getShotPoints(), Toast.LENGTH_SHORT);
            toast.show();

            //Cancel the Toast after a delay
            new Handler().postDelayed(new ToastCancelTask(GraphTouchListener.this, toast), 500);            
        }
        // Returning true consumes every touch on the chart.
        return true;
    }

}
