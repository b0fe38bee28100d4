/*
 * Describes one shot by distance and bearing, plus an ident, a timestamp and a visibility flag,
 * which start at zero and false. ShotRenderer reads distance and bearing to place the shot through
 * polarToPoint, skips shots whose distance is under 1, and passes the visibility and timestamp on
 * to renderCircle.
 */
package com.galvedex.target_lib.model;

public class Target {

    private long ident;
    private long bearing;
    private long timestamp;
    private double distance;
    private boolean visible;


    public Target(double distance, long bearing) {
        this.ident = 0;
        this.distance = distance;
        this.bearing = bearing;
        this.timestamp = 0;
        this.visible = false;
    }

    //
    // GET
    //
    public long getBearing() {
        return bearing;
    }
    public double getDistance() {
        return distance;
    }
    public long getIdent() {
        return ident;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public boolean isVisible() {
        return visible;
    }

    //
    // SET
    //
    public void setBearing(long bearing) {
        this.bearing = bearing;
    }
    public void setDistance(double distance) {
        this.distance = distance;
    }
    public void setIdent(long ident) {
        this.ident = ident;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
