/*
 * Groups shots into one record: a time, a label, a note, a list of Target and a completion flag. A
 * new instance starts at time zero, with empty strings, an empty ArrayList and the flag false.
 * getTargets returns the list itself, so changes to it change the salvo, and setTargets stores the
 * given reference.
 */
package com.galvedex.target_lib.model;

import java.util.ArrayList;
import java.util.List;

public class Salvo {

    private long time;
    private String label;
    private String note;
    private List<Target> targets;
    private boolean complete;

    public Salvo() {
        this.time = 0;
        this.label = "";
        this.note = "";
        this.targets = new ArrayList<>();
        this.complete = false;
    }

    //
    // GET
    //
    public String getNote() {
        return note;
    }
    public List<Target> getTargets() {
        return targets;
    }
    public long getTime() {
        return time;
    }
    public String getLabel() {
        return label;
    }

    //
    // SET
    //
    public void setTime(long time) {
        this.time = time;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
