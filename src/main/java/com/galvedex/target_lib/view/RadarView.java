/*
 * Declares what a radar-style view offers: bitmap creation, clearing, rotation, zoom, ring
 * drawing, inside and visibility tests, polar-to-point conversion, centring and readings at a
 * position.
 */
package com.galvedex.target_lib.view;

import android.graphics.Bitmap;

import com.galvedex.target_lib.model.Point2;
import com.galvedex.target_lib.model.Reading;

public interface RadarView {

    Bitmap createBitmap(int size, int cells);
    void clear();
    void setRotation(int degrees);
    void setZoom(int zoom);
    void drawRing(int distance);
    boolean isInside(int x, int y, int size);
    Point2 polarToPoint(double distance, long bearing);
    boolean isVisibleAt(int xpos, int ypos);
    void setCenter(int cx, int cy);
    Reading getReading(int x, int y, int level);
}
