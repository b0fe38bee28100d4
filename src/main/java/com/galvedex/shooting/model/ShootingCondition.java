package com.galvedex.shooting.model;

/**
 * condition starts as null, and insertShootingCondition calls trim on it, so set it before inserting.
 */
public class ShootingCondition {

    private long id=0;
    private String condition;

    /*get and set methods for condition*/
    public String getCondition() {
        return condition;
    }
    /*get and set methods for Id*/
    public void setId(long id) {
        this.id = id;
    }
    public void setCondition(String condition) {
        this.condition = condition;
    }
    public long getId() {
        return id;
    }
}
