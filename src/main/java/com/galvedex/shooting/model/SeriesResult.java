package com.galvedex.shooting.model;

/**
 * Holder for one final match. Every counter starts at 0 and every string at an empty
 * string. sighter has no initializer and so starts false, as any Java boolean field does. Not
 * every field has both a getter and a setter, so check before relying on one.
 */
public class SeriesResult {

    private long id=0;
    private long disciplineId=0;
    private long laneAPlayerId=0;
    private long laneBPlayerId=0;
    private long laneCPlayerId=0;
    private long laneDPlayerId=0;
    private long laneEPlayerId=0;
    private long laneFPlayerId=0;
    private long laneGPlayerId=0;
    private long laneHPlayerId=0;
    private long reserved=0;
    private long playerCount=0;
    private String name="";
    private String date="";
    private String elapsedTime="";
    private String extra="";
    private boolean sighter;
    /**
     * status is an int while the other counters are long, so values past the int range cannot be
     * stored here.
     */
    private int status=0;

    public String getDate() {
        return date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDisciplineId(long disciplineId) {
        this.disciplineId = disciplineId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSighter(boolean sighter) {
        this.sighter = sighter;
    }

    public long getDisciplineId() {
        return disciplineId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMatchId() {
        return id;
    }

    /** The match _id, which the DAO keeps in id. */
    public long getId() {
        return id;
    }

    public void setLaneAPlayerId(long laneAPlayerId) {
        this.laneAPlayerId = laneAPlayerId;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getLaneAPlayerId() {
        return laneAPlayerId;
    }

    public void setLaneBPlayerId(long laneBPlayerId) {
        this.laneBPlayerId = laneBPlayerId;
    }

    public long getLaneBPlayerId() {
        return laneBPlayerId;
    }

    public void setLaneCPlayerId(long laneCPlayerId) {
        this.laneCPlayerId = laneCPlayerId;
    }

    public long getLaneCPlayerId() {
        return laneCPlayerId;
    }

    public void setLaneDPlayerId(long laneDPlayerId) {
        this.laneDPlayerId = laneDPlayerId;
    }

    public long getLaneDPlayerId() {
        return laneDPlayerId;
    }

    public void setLaneEPlayerId(long laneEPlayerId) {
        this.laneEPlayerId = laneEPlayerId;
    }

    public long getLaneEPlayerId() {
        return laneEPlayerId;
    }

    public void setLaneFPlayerId(long laneFPlayerId) {
        this.laneFPlayerId = laneFPlayerId;
    }

    public long getLaneFPlayerId() {
        return laneFPlayerId;
    }

    public void setLaneGPlayerId(long laneGPlayerId) {
        this.laneGPlayerId = laneGPlayerId;
    }

    public long getLaneGPlayerId() {
        return laneGPlayerId;
    }

    public void setLaneHPlayerId(long laneHPlayerId) {
        this.laneHPlayerId = laneHPlayerId;
    }

    public long getLaneHPlayerId() {
        return laneHPlayerId;
    }

    public void setPlayerCount(long playerCount) {
        this.playerCount = playerCount;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public long getPlayerCount() {
        return playerCount;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public boolean isSighter() {
        return sighter;
    }

}
