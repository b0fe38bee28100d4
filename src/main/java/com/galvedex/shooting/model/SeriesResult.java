package com.galvedex.shooting.model;

/**
 * Holder for the results of one series. Every counter starts at 0 and every string at an empty
 * string. finished has no initializer and so starts false, as any Java boolean field does. Not
 * every field has both a getter and a setter, so check before relying on one.
 */
public class SeriesResult {

    private long shotCount=0;
    private long totalScore=0;
    private long innerScore=0;
    private long tenCount=0;
    private long misses=0;
    private long penalty=0;
    private long bonus=0;
    private long rank=0;
    private long time=0;
    private long duration=0;
    private long reserved=0;
    private long elapsed=0;
    private String label="";
    private String name="";
    private String notes="";
    private String extra="";
    private boolean finished;
    /**
     * position is an int while the other counters are long, so values past the int range cannot be
     * stored here.
     */
    private int position=0;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public void setShotCount(long shotCount) {
        this.shotCount = shotCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getShotCount() {
        return shotCount;
    }

    /** The match _id, which the DAO keeps in shotCount. */
    public long getId() {
        return shotCount;
    }

    public void setInnerScore(long innerScore) {
        this.innerScore = innerScore;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getInnerScore() {
        return innerScore;
    }

    public void setTenCount(long tenCount) {
        this.tenCount = tenCount;
    }

    public long getTenCount() {
        return tenCount;
    }

    public void setMisses(long misses) {
        this.misses = misses;
    }

    public long getMisses() {
        return misses;
    }

    public void setPenalty(long penalty) {
        this.penalty = penalty;
    }

    public long getPenalty() {
        return penalty;
    }

    public void setBonus(long bonus) {
        this.bonus = bonus;
    }

    public long getBonus() {
        return bonus;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public long getRank() {
        return rank;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public long getElapsed() {
        return elapsed;
    }

    public String getNotes() {
        return notes;
    }

    public boolean isFinished() {
        return finished;
    }

}
