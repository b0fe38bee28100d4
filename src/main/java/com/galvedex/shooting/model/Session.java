package com.galvedex.shooting.model;

/**
 * Session as read and written by SessionDao. The strings default to empty because insertSession
 * binds them with bindString, which does not accept null, yet the setters still accept null. In
 * the shown code the id changes only through setId, which insertSession calls with the value from
 * executeInsert.
 */
public class Session {

    private long id;
    private long disciplineId;
    private long equipmentTypeId;
    private long playerId;
    private long ammunitionId;
    private long sessionStatus;
    private long sessionType;
    private long shootingRange;
    private long shootingCondition;
    private String name="";
    private String date="";
    private String equipmentNote="";
    private String otherInformation="";
    /**
     * Stored in the isSighterFinish column as 1 or 0.
     */
    private boolean isSighterFinish;
    /**
     * The field is named isTimerSwitchOn, but it is exposed as setTimerOn and isTimerOn and maps
     * to the isTimerOn column.
     */
    private boolean isTimerSwitchOn;

    public long getAmmunitionId() {
        return ammunitionId;
    }

    /*get and set methods for id*/
    public void setId(long id) {
        this.id = id;
    }
    /*get and set methods for date*/
    public void setDate(String date) {
        this.date = date;
    }
    public void setSighterFinish(boolean sighterFinish) {
        isSighterFinish = sighterFinish;
    }
    public void setAmmunitionId(long ammunitionId) {
        this.ammunitionId = ammunitionId;
    }
    public String getDate() {
        return date;
    }
    public void setEquipmentNote(String equipmentNote) {
        this.equipmentNote = equipmentNote;
    }
    public void setTimerOn(boolean timerOn) {
        isTimerSwitchOn = timerOn;
    }
    public void setDisciplineId(long disciplineId) {
        this.disciplineId = disciplineId;
    }
    public long getDisciplineId() {
        return disciplineId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setEquipmentTypeId(long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }
    public String getEquipmentNote() {
        return equipmentNote;
    }
    /*get and set methods for Information*/
    public void setOtherInformation(String otherInformation) {
        this.otherInformation = otherInformation;
    }
    public long getEquipmentTypeId() {
        return equipmentTypeId;
    }
    /*get and set methods for Id*/
    public long getId() {
        return id;
    }
    /*get and set methods for player id*/
    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }
    public void setSessionStatus(long sessionStatus) {
        this.sessionStatus = sessionStatus;
    }
    public String getName() {
        return name;
    }
    public void setSessionType(long sessionType) {
        this.sessionType = sessionType;
    }
    public String getOtherInformation() {
        return otherInformation;
    }
    public void setShootingCondition(long shootingCondition) {
        this.shootingCondition = shootingCondition;
    }
    public long getPlayerId() {
        return playerId;
    }
    public void setShootingRange(long shootingRange) {
        this.shootingRange = shootingRange;
    }
    public long getSessionStatus() {
        return sessionStatus;
    }
    /*get and set methods for isSessiontype*/
    public long getSessionType() {
        return sessionType;
    }
    public long getShootingCondition() {
        return shootingCondition;
    }
    public long getShootingRange() {
        return shootingRange;
    }
    public boolean isSighterFinish() {
        return isSighterFinish;
    }
    public boolean isTimerOn() {
        return isTimerSwitchOn;
    }

    /**
     * Lists every field. Example: Session{id=5, disciplineId=1, ..., name='Morning', date='',
     * ...}.
     */
    @Override
    public String toString() {
        return "Session{" +
                "id=" + id +
                ", disciplineId=" + disciplineId +
                ", equipmentTypeId=" + equipmentTypeId +
                ", playerId=" + playerId +
                ", ammunitionid=" + ammunitionId +
                ", sessionStatus=" + sessionStatus +
                ", sessionType=" + sessionType +
                ", shootingRange=" + shootingRange +
                ", shootingCondition=" + shootingCondition +
                ", isSighterFinish=" + isSighterFinish +
                ", isTimerSwitchOn=" + isTimerSwitchOn +
                ", name='" + name + '\'' +
                ", date='" + date + '\'' +
                ", equipmentNote='" + equipmentNote + '\'' +
                ", otherInformation='" + otherInformation + '\'' +
                '}';
    }
}
