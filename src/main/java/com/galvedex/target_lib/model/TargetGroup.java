/*
 * Pairs a time window, start and end, with an ArrayList of Target that starts empty. The start
 * time has no setter, so it keeps its constructed value, while the end time and the list can be
 * replaced; getTargets returns the list itself.
 */
package com.galvedex.target_lib.model;

import java.util.ArrayList;

public class TargetGroup {
    private long startTime;
    private long endTime;
    private ArrayList<Target> targets;

    public TargetGroup(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.targets = new ArrayList<>();
    }

    //
    // GET
    //
    public ArrayList<Target> getTargets() {
        return targets;
    }
    public long getStartTime() {
        return startTime;
    }
    public long getEndTime() {
        return endTime;
    }

    //
    // SET
    //
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setTargets(ArrayList<Target> targets) {
        this.targets = targets;
    }
}
