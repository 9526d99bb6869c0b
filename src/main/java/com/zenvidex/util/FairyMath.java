package com.zenvidex.util;

public class FairyMath {
	/**
	 * Angle in degrees, in [0,360), such that (cosDeg(a+90), sinDeg(a+90)) points from the first
	 * point to the second: 0 is +y, 90 is -x, 180 is -y, 270 is +x.
	 */
	public static float getAngle(float x1, float y1, float x2, float y2) {
		float a = (float) Math.toDegrees(Math.atan2(-(x2 - x1), y2 - y1));
		return a < 0 ? a + 360 : a;
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
