package com.zenvidex.map;

/**
 * A layer of sprites: MapArray[row][column] = {id, page}, id 0 for none.
 */
public class LayoutMapSprite extends LayoutMap {
	public int[][][] MapArray;
	/** Set on the road block layer, whose nonzero cells block. */
	boolean isCollides;

	@Override
	public boolean collidesWith(int column, int row) {
		return isCollides && MapArray[row][column][0] != 0;
	}
}
