package com.galvedex.shooting.model;

/**
 * Unlike Ammunition, name starts as null, so toString prints name='null' until it is set.
 */
public class Discipline {

    private long id = 0;
    private String name;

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

    /**
     * Example: Discipline{name='Air', id=2}.
     */
    @Override
    public String toString() {
        return "Discipline{" +
                "name='" + name + '\'' +
                ", id=" + id +
                '}';
    }
}
