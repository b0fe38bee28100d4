/*
 * Holds one statistics entry linked to a shot, session and series, with a count, a points total,
 * an average, a label and two status flags, all read and written through plain accessors.
 */
package com.galvedex.shooting.model;

public class Statistics {

    private long shotId;
    private long sessionId;
    private long seriesId;
    private long number;
    /**
     * points is a long here while ShotDetail keeps points as a double, so a score of 10.4 cast to
     * long becomes 10.
     */
    private long points;
    private double average;
    /**
     * valid and complete both start false, as boolean fields default to.
     */
    private boolean valid;
    private boolean complete;
    private String label="";

    public long getNumber() {
        return number;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * The average is stored as given; nothing here derives it from points and number, so keep the
     * three consistent when setting them.
     */
    public void setAverage(double average) {
        this.average = average;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public double getAverage() {
        return average;
    }

    public void setShotId(long shotId) {
        this.shotId = shotId;
    }

    public long getShotId() {
        return shotId;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isValid() {
        return valid;
    }
}
