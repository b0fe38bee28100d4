/*
 * Holds one shared, lazily created instance that keeps a list of shots and lists of long and
 * double values, which callers replace through the setters.
 */
package com.galvedex.shooting.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShootingCache implements Serializable {

    /**
     * longValues has no initializer, so getLongValues returns null until setLongValues is called,
     * unlike the other two lists.
     */
    private ArrayList<Long> longValues;
    private List<Shots> shots = new ArrayList<>();
    private ArrayList<Double> doubleValues = new ArrayList<>();
    private static ShootingCache instance;

    public static ShootingCache getInstance() {
        if (instance == null) {
            // The instance is created on the first call, and later calls return that same object.
            instance = new ShootingCache();
        }
        return instance;
    }

    public void setDoubleValues(ArrayList<Double> doubleValues) {
        this.doubleValues = doubleValues;
    }

    public void setShots(List<Shots> shots) {
        this.shots = shots;
    }

    public ArrayList<Double> getDoubleValues() {
        return doubleValues;
    }

    public void setLongValues(ArrayList<Long> longValues) {
        this.longValues = longValues;
    }

    public List<Shots> getShots() {
        return shots;
    }

    public ArrayList<Long> getLongValues() {
        return longValues;
    }
}
