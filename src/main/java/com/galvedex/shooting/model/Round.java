/*
 * Carries the series number and type of one round, links it to a match and a player, and records
 * whether it is finished and whether it is a sighter.
 */
package com.galvedex.shooting.model;

/**
 * Holder for one final-match series. Numeric fields start at 0 and both flags start false, since none has an
 * initializer. note starts as an empty string.
 */
public class Round {

    private long seriesType;
    /**
     * seriesNo and seriesType are independent; the setters store any value, negatives included,
     * with no check.
     */
    private long seriesNo;
    private String note="";
    private long playerId;
    /**
     * id and matchId are separate fields, and setting one never changes the other.
     */
    private long id;
    private long matchId;
    private boolean finished;
    private boolean sighter;

    public long getMatchId() {
        return matchId;
    }

    /**
     * finished and sighter are separate flags, so a round can be both or neither.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getId() {
        return id;
    }

    public void setSighter(boolean sighter) {
        this.sighter = sighter;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public long getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(long seriesNo) {
        this.seriesNo = seriesNo;
    }

    public long getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(long seriesType) {
        this.seriesType = seriesType;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSighter() {
        return sighter;
    }
}
