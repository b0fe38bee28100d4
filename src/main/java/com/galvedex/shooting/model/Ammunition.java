package com.galvedex.shooting.model;

/**
 * Defaults are id 0 and an empty name rather than null.
 */
public class Ammunition {

    private long id = 0;
    private String name = "";

    /*get and set methods for id*/
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    /*get and set methods for name*/
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}
