/*
 * Serializable record of one shot. It holds long numbers, a double shotPoints, an int actualTime,
 * text fields, two flags and an optional nested list of further Shots. Each setter stores its
 * argument unchanged and each getter returns the field. toString prints every field, including the
 * nested list, and no value is checked or derived.
 */
package com.galvedex.shooting.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes lstSeries, so whatever list object is held there must itself be
 * serializable at that moment.
 */
public class Shots implements Serializable {

    /**
     * The explicit defaults match the language defaults (0L, 0d, 0), except the String fields,
     * which start empty instead of null.
     */
    private long id = 0L;
    private long seriesId = 0L;
    private long shotNo = 0L;
    private long angle = 0L;
    private long windFlagAngle = 0L;
    private long direction = 0L;
    private double shotPoints = 0d;
    private String quadrant = "";
    private String comment = "";
    private String shotTime = "";
    private String analysisTime = "";
    /**
     * isWindOn and isSighter have no initializer and start false; setWindOn and setSighter drop
     * the is prefix in JavaBeans style.
     */
    private boolean isWindOn;
    private boolean isSighter;
    private int actualTime = 0;
    /**
     * lstSeries starts null and stays null until setLstSeries; getLstSeries returns that same list
     * object, so changes made through either reference are shared.
     */
    private List<Shots> lstSeries;

    /**
     * The only constructor; it leaves every field at its declared default.
     */
    public Shots() {

    }

    public int getActualTime() {
        return actualTime;
    }

    public void setShotPoints(double shotPoints) {
        this.shotPoints = shotPoints;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
    }

    public void setAngle(long angle) {
        this.angle = angle;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public void setLstSeries(List<Shots> lstSeries) {
        this.lstSeries = lstSeries;
    }

    public void setSighter(boolean isSighter) {
        this.isSighter = isSighter;
    }

    public String getAnalysisTime() {
        return analysisTime;
    }

    public void setDirection(long direction) {
        this.direction = direction;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setWindOn(boolean isWindOn) {
        this.isWindOn = isWindOn;
    }

    public long getAngle() {
        return angle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuadrant(String quadrant) {
        this.quadrant = quadrant;
    }

    public String getComment() {
        return comment;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public long getDirection() {
        return direction;
    }

    public void setShotNo(long shotNo) {
        this.shotNo = shotNo;
    }

    public long getId() {
        return id;
    }

    public void setWindFlagAngle(long windFlagAngle) {
        this.windFlagAngle = windFlagAngle;
    }

    public List<Shots> getLstSeries() {
        return lstSeries;
    }

    public String getQuadrant() {
        return quadrant;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public long getShotNo() {
        return shotNo;
    }

    public double getShotPoints() {
        return shotPoints;
    }

    public String getShotTime() {
        return shotTime;
    }

    public long getWindFlagAngle() {
        return windFlagAngle;
    }

    public boolean isSighter() {
        return this.isSighter;
    }

    public boolean isWindOn() {
        return isWindOn;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and booleans are not; a null
        // lstSeries prints as null, otherwise the list's toString calls each nested Shots'
        // toString in turn.
        return "Shots{" +
                "id=" + id +
                ", seriesId=" + seriesId +
                ", shotNo=" + shotNo +
                ", angle=" + angle +
                ", windFlagAngle=" + windFlagAngle +
                ", direction=" + direction +
                ", shotPoints=" + shotPoints +
                ", quadrant='" + quadrant + '\'' +
                ", comment='" + comment + '\'' +
                ", shotTime='" + shotTime + '\'' +
                ", analysisTime='" + analysisTime + '\'' +
                ", isWindOn=" + isWindOn +
                ", isSighter=" + isSighter +
                ", actualTime=" + actualTime +
                ", lstSeries=" + lstSeries +
                '}';
    }
}
