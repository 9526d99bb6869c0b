/*
 * A float rectangle with helpers for its centre, far edges and point containment.
 */
package com.zenvidex.util;

/**
 * Rectangle with its min corner at x,y.
 */
public class FRect {
	public float x;
	public float y;
	public float width;
	public float height;

	public FRect() {
	}

	public FRect(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * The cast truncates toward zero: x 0, width 21 gives 10, not 10.5.
	 */
	public int CentleX() {
		return (int) (x + width / 2);
	}

	public int CentleY() {
		return (int) (y + height / 2);
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/**
	 * Edges count as inside, so a point on right() or bottom() is contained.
	 */
	public boolean contains(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
