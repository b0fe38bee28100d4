package com.galvedex.shooting.model;

/**
 * name starts as null and id starts at 0.
 */
public class ShootingRange {

    private long id;
    private String name;

    /*get and set methods for name*/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(long id) {
        this.id = id;
    }
    /*get and set methods for id*/

    public long getId() {
        return id;
    }

}
