/*
 * Checks Astar.toAstar on 3x3 grids where 1 marks a blocked cell. A path bends around a wall, and
 * a goal sealed off by blocks yields an empty array.
 */
package com.zenvidex.Astar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AstarTest {
	@Test
	public void findsAPathAroundAWall() {
		// Indexed map[y][x]: the middle row is open only at x 2, so the path turns at {2,0} and
		// {2,2}.
		int[][] map = { { 0, 0, 0 }, { 1, 1, 0 }, { 0, 0, 0 } };
		// start, turns and goal, as {x, y}
		assertArrayEquals(new int[][] { { 0, 0 }, { 2, 0 }, { 2, 2 }, { 0, 2 } },
				Astar.toAstar(map, new int[] { 0, 0 }, new int[] { 0, 2 }));
	}

	@Test
	public void findsNoPathIntoAClosedCell() {
		// The goal's neighbours map[1][2] and map[2][1] are both blocked.
		int[][] map = { { 0, 0, 0 }, { 0, 0, 1 }, { 0, 1, 0 } };
		assertEquals(0, Astar.toAstar(map, new int[] { 0, 0 }, new int[] { 2, 2 }).length);
	}
}
