package com.zenvidex.util;

import java.util.Random;

public class Ftool {
	private static Random random = new Random();

	/** 0 to n-1. */
	public static int GetRandomInt(int n) {
		return random.nextInt(n);
	}

	/** min to max, both included. */
	public static int GetRandomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return FairyMath.getDistance(x1, y1, x2, y2);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/** True once in odds tries on average. */
	public static boolean getRandomOdds(int odds) {
		return GetRandomInt(odds) == 0;
	}

	public static int sqrt(int v) {
		return (int) Math.sqrt(v);
	}
}
