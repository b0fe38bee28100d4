/*
 * Bean for one shot: its score, its position as direction, angle and quadrant, wind data, timing
 * strings and status flags, all stored and returned as given with no validation or conversion.
 */
package com.galvedex.shooting.model;

/**
 * Holder for a single shot. points is a double and the other numbers are longs, all starting at
 * 0. Every string field starts as an empty string, and eliminated, tie and windOn start false. The ids
 * link the shot to its series and player.
 */
public class ShotDetail {

    private long id;
    private long seriesId;
    private long seriesNo;
    private long playerId;
    /**
     * direction and angle are plain longs with no range check, so any value, negative or large, is
     * kept.
     */
    private long direction;
    private long shotNo;
    /**
     * windFlagAngle is kept whatever windOn says; setting either one leaves the other unchanged.
     */
    private long windFlagAngle;
    /**
     * points is a double, so a fractional score such as 10.4 is kept exactly as set.
     */
    private double points;
    private long angle;
    /**
     * seriesType is a String here while Series and Round hold it as a long, so values must be
     * converted when copying between them.
     */
    private String seriesType="";
    private String comment="";
    private String quadrant="";
    /**
     * The time fields are plain strings and are never parsed, so their format is whatever the
     * caller stores.
     */
    private String shotTime="";
    private String analysisTime="";
    private String elapsedTime="";
    /**
     * eliminated and tie are independent flags; setting one never clears the other.
     */
    private boolean eliminated;
    private boolean tie;
    private boolean windOn;

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setEliminated(boolean eliminated) {
        this.eliminated = eliminated;
    }

    /**
     * The value is stored without rounding.
     */
    public void setPoints(double points) {
        this.points = points;
    }

    public void setAngle(long angle) {
        this.angle = angle;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public void setTie(boolean tie) {
        this.tie = tie;
    }

    public void setDirection(long direction) {
        this.direction = direction;
    }

    public long getAngle() {
        return angle;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setWindOn(boolean windOn) {
        this.windOn = windOn;
    }

    public void setWindFlagAngle(long windFlagAngle) {
        this.windFlagAngle = windFlagAngle;
    }

    public String getComment() {
        return comment;
    }

    public void setQuadrant(String quadrant) {
        this.quadrant = quadrant;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDirection() {
        return direction;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public long getWindFlagAngle() {
        return windFlagAngle;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public long getId() {
        return id;
    }

    public void setSeriesNo(long seriesNo) {
        this.seriesNo = seriesNo;
    }

    public long getPlayerId() {
        return playerId;
    }

    /**
     * shotNo and seriesNo are stored separately from seriesId, so a shot's number within its
     * series does not depend on the series key.
     */
    public void setShotNo(long shotNo) {
        this.shotNo = shotNo;
    }

    public double getPoints() {
        return points;
    }

    public String getQuadrant() {
        return quadrant;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public long getSeriesNo() {
        return seriesNo;
    }

    public long getShotNo() {
        return shotNo;
    }

    public String getShotTime() {
        return shotTime;
    }

    public boolean isEliminated() {
        return eliminated;
    }

    public boolean isTie() {
        return tie;
    }

    /**
     * Returns only the flag; the stored windFlagAngle is still readable when this is false.
     */
    public boolean isWindOn() {
        return windOn;
    }
}
