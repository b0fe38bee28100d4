package com.galvedex.shooting.model;

/**
 * Holder for a single shot. distance is a double and the other numbers are longs, all starting at
 * 0. Every string field starts as an empty string, and sighted, valid and hit start false. The ids
 * link the shot to its session, series and round.
 */
public class ShotDetail {

    private long id;
    private long sessionId;
    private long seriesId;
    private long roundId;
    private long timestamp;
    private long ringValue;
    private long order;
    private double distance;
    private long points;
    private String unit="";
    private String comment="";
    private String caliber="";
    private String weather="";
    private String target="";
    private String type="";
    private boolean sighted;
    private boolean valid;
    private boolean hit;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSighted(boolean sighted) {
        this.sighted = sighted;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getPoints() {
        return points;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getComment() {
        return comment;
    }

    public void setCaliber(String caliber) {
        this.caliber = caliber;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRoundId(long roundId) {
        this.roundId = roundId;
    }

    public long getOrder() {
        return order;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getId() {
        return id;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public long getRoundId() {
        return roundId;
    }

    public void setRingValue(long ringValue) {
        this.ringValue = ringValue;
    }

    public double getDistance() {
        return distance;
    }

    public String getCaliber() {
        return caliber;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public long getRingValue() {
        return ringValue;
    }

    public String getWeather() {
        return weather;
    }

    public boolean isSighted() {
        return sighted;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isHit() {
        return hit;
    }
}
