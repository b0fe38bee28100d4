/*
 * Mutable data bean. Every field has a setter that stores its argument unchanged and a getter, or
 * an is-method for booleans, that returns it. There is no validation, derived value, equals,
 * hashCode or toString. String setters accept null, which replaces the empty default, so callers
 * should not assume text fields are non-null after a set. Instances share no state, and the calls
 * can come in any order.
 */
package com.galvedex.shooting.model;

/**
 * Plain holder for one tie-break shot. Unlike Shots it is not Serializable. String fields start empty, and
 * numbers and flags start at zero or false.
 */
public class Series2 {

    /**
     * The long fields start at 0L, so a value of 0 cannot be told apart from a field that was
     * never set.
     */
    private long shotNo;
    private long angle;
    /**
     * playerId, seriesId, disciplineId and matchId are plain numbers; nothing here checks that
     * they refer to existing records.
     */
    private long playerId;
    private long seriesId;
    /**
     * seriesNo and seriesId are set independently. Nothing here keeps points at or below
     * seriesNo.
     */
    private long seriesNo;
    private long direction;
    private long windFlagAngle;
    /**
     * seriesType is free text; no setter compares it against a list of allowed values.
     */
    private String seriesType = "";
    /**
     * points and average are stored as given. This class never derives average from points and
     * seriesId.
     */
    private double points;
    private String comment = "";
    private String shotTime = "";
    private double average;
    private String analysisTime = "";
    /**
     * The boolean accessors follow the JavaBeans pattern setEliminated and isEliminated, so
     * bean-based tools see properties named eliminated, sighter and finished, not isEliminated.
     */
    private boolean isEliminated;
    private boolean isSighter;
    private boolean isFinished;
    /**
     * quadrant is free text; nothing restricts it to a fixed set of values.
     */
    private String quadrant = "";
    private long disciplineId;
    /**
     * id, matchId and windFlagAngle are independent. Nothing keeps matchId at or after
     * id, or ties windFlagAngle to their difference.
     */
    private long id;
    private long matchId;

    public String getAnalysisTime() {
        return analysisTime;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setAngle(long angle) {
        this.angle = angle;
    }

    public void setAnalysisTime(String analysisTime) {
        this.analysisTime = analysisTime;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public long getAngle() {
        return angle;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setDirection(long direction) {
        this.direction = direction;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEliminated(boolean isEliminated) {
        this.isEliminated = isEliminated;
    }

    public String getComment() {
        return comment;
    }

    public void setDisciplineId(long disciplineId) {
        this.disciplineId = disciplineId;
    }

    public void setQuadrant(String quadrant) {
        this.quadrant = quadrant;
    }

    public void setSighter(boolean isSighter) {
        this.isSighter = isSighter;
    }

    public long getDirection() {
        return direction;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSeriesType(String seriesType) {
        this.seriesType = seriesType;
    }

    public long getDisciplineId() {
        return disciplineId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setShotTime(String shotTime) {
        this.shotTime = shotTime;
    }

    public long getId() {
        return id;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setSeriesNo(long seriesNo) {
        this.seriesNo = seriesNo;
    }

    /**
     * Returns the stored double exactly, with no rounding, so a value set as 10.4 reads back as
     * 10.4.
     */
    public double getPoints() {
        return points;
    }

    public void setShotNo(long shotNo) {
        this.shotNo = shotNo;
    }

    public String getQuadrant() {
        return quadrant;
    }

    /**
     * The argument, named durationInMs here, is stored as windFlagAngle without conversion, so
     * 1500 set gives 1500 from getWindFlagAngle.
     */
    public void setWindFlagAngle(long durationInMs) {
        this.windFlagAngle = durationInMs;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public long getSeriesNo() {
        return seriesNo;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public long getShotNo() {
        return shotNo;
    }

    public String getShotTime() {
        return shotTime;
    }

    public double getAverage() {
        return average;
    }

    public long getWindFlagAngle() {
        return windFlagAngle;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isEliminated() {
        return isEliminated;
    }

    public boolean isSighter() {
        return isSighter;
    }
}
