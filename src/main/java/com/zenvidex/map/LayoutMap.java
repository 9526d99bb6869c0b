package com.zenvidex.map;

/**
 * One layer of a map. A plain LayoutMap is a ground layer: a tile per cell, blocking nothing.
 */
public class LayoutMap {
	/** Tile index of each cell, [row][column]. */
	int[][] tiles;

	public boolean collidesWith(int column, int row) {
		return false;
	}
}
