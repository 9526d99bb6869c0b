package com.zenvidex.map;

/**
 * Cell size and the size of the loaded map in cells.
 */
public class MapMessage {
	public static int BlockWidth = 56;
	public static int BlockHeight = 56;
	/** Rows of the loaded map. */
	public static int MAPLINE;
	/** Columns of the loaded map. */
	public static int MAPROW;
}
