package com.galvedex.shooting.model;

/**
 * Plain holder for one series. Unlike Shots it is not Serializable. String fields start empty, and
 * numbers and flags start at zero or false.
 */
public class Series2 {

    private long sessionId;
    private long matchId;
    private long seriesNo;
    private long totalShots;
    /**
     * maxScore and totalShots are set independently. Nothing here keeps score at or below
     * maxScore.
     */
    private long maxScore;
    private long ownerId;
    private long durationMs;
    private String name = "";
    /**
     * score and average are stored as given. This class never derives average from score and
     * totalShots.
     */
    private double score;
    private String category = "";
    private String location = "";
    private double average;
    private String label = "";
    private boolean isFinal;
    private boolean isTeam;
    private boolean isLocked;
    private String notes = "";
    private long targetId;
    /**
     * startTime, endTime and durationMs are independent. Nothing keeps endTime at or after
     * startTime, or ties durationMs to their difference.
     */
    private long startTime;
    private long endTime;

    public String getLabel() {
        return label;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public String getCategory() {
        return category;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTeam(boolean isTeam) {
        this.isTeam = isTeam;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSeriesNo(long seriesNo) {
        this.seriesNo = seriesNo;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setTotalShots(long totalShots) {
        this.totalShots = totalShots;
    }

    public long getSeriesNo() {
        return seriesNo;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    public double getScore() {
        return score;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * The value is stored exactly as passed, with no unit conversion.
     */
    public void setDurationMs(long durationInMs) {
        this.durationMs = durationInMs;
    }

    public long getTotalShots() {
        return totalShots;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public String getName() {
        return name;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getLocation() {
        return location;
    }

    public double getAverage() {
        return average;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public boolean isTeam() {
        return isTeam;
    }
}
