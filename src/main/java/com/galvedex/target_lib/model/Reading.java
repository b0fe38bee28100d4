/*
 * Holds a mutable reading, a double value and an integer level, both zero until set;
 * RadarView.getReading returns one.
 */
package com.galvedex.target_lib.model;

public class Reading {

	private double value;
	private int level;


	public Reading() {
		this.value = 0.0;
		this.level = 0;
	}

	//
	// GET
	//
	public int getLevel() {
		return level;
	}

	public double getValue() {
		return value;
	}

	//
	// SET
	//
	public void setValue(double val) {
		this.value = val;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
