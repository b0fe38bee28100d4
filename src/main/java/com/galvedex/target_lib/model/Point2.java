/*
 * Holds a mutable integer x/y pair, starting at zero, such as the point that polarToPoint returns
 * for a shot.
 */
package com.galvedex.target_lib.model;

public class Point2 {

	private int x;
	private int y;
	private int index;


	public Point2() {
		x = 0;
		y = 0;
		index = 0;
	}

	//
	// GET
	//
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	//
	// SET
	//
	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
