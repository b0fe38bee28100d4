package com.galvedex.shooting.model;

/**
 * Holder for one round. Numeric fields start at 0 and both flags start false, since none has an
 * initializer. note starts as an empty string.
 */
public class Round {

    private long rounds;
    private long score;
    private String note="";
    private long maxScore;
    private long startTime;
    private long endTime;
    private boolean sighterFinished;
    private boolean timerOn;

    public long getEndTime() {
        return endTime;
    }

    public void setSighterFinished(boolean sighterFinished) {
        this.sighterFinished = sighterFinished;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTimerOn(boolean timerOn) {
        this.timerOn = timerOn;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(long maxScore) {
        this.maxScore = maxScore;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getRounds() {
        return rounds;
    }

    public void setRounds(long rounds) {
        this.rounds = rounds;
    }

    public boolean isSighterFinished() {
        return sighterFinished;
    }

    public boolean isTimerOn() {
        return timerOn;
    }
}
