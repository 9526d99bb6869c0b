package com.zenvidex.BombConst;

public class BoomConst {
	/** Draws the collision and blast rectangles. */
	public static boolean isDebug = false;
}
