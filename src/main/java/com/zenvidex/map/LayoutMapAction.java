package com.zenvidex.map;

/**
 * A layer of page sprites (enemies, hero spawn, transfer point): MapArray[row][column] = {id,
 * page}, id 0 for none.
 */
public class LayoutMapAction extends LayoutMap {
	public int[][][] MapArray;
}
