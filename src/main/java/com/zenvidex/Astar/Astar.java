/*
 * Finds a grid path by A* search over four-way moves and returns it as its turning points. toAstar
 * resets the shared static open and close lists and seeds open with the start node. It then
 * repeatedly moves the lowest-F node from open to close with FindminNode and expands that node's
 * neighbours with FindnewNode, until the end cell is taken. The goal's father chain is written
 * end-to-start into path, and clearPoint drops straight-run points and reverses the order. All
 * state is static, so calls must not overlap.
 */
package com.zenvidex.Astar;

import java.util.Vector;

public class Astar {

	private static Vector<Node> open = new Vector<Node>(); // A星寻路开放节点

	private static Vector<Node> close = new Vector<Node>(); // A星寻路封闭节点

	private static int[][] path; // 路径

	// 起点与终点坐标
	static int end_Y = 7, end_X = 7, start_Y = 6, start_X = 1;

	/**
	 * Paired offsets give four moves: up (0,-1), down (0,1), left (-1,0) and right (1,0), with no
	 * diagonals.
	 */
	private static int[] Fix_X = new int[] { 0, 0, -1, 1 };
	private static int[] Fix_Y = new int[] { -1, 1, 0, 0 };
	private static int payOri = -1;

	public static int[][] toAstar(int[][] mapData, int[] startCell,
			int[] endCell) {

		int length = 0;
		open.removeAllElements();
		close.removeAllElements();
		// Holds at most 256 cells of the walked-back route.
		path = new int[256][2];
		start_X = startCell[0];
		start_Y = startCell[1];
		end_X = endCell[0];
		end_Y = endCell[1];
		payOri = -1;

		open.add(new Node(start_Y, start_X, null));
		Node theLink = null;
		Node teampLink = null;
		while (!open.isEmpty()) {
			theLink = FindminNode(teampLink);

			teampLink = theLink;
			if (theLink.x == end_X && theLink.y == end_Y) {

				length = 0;
				// Stops at the start node, whose father is null, so the start is appended
				// separately after the loop.
				while (theLink.fatherNode != null) {

					path[length][0] = theLink.x;
					path[length][1] = theLink.y;
					theLink = theLink.fatherNode;

					length++;
				}
				path[length][0] = start_X;
				path[length][1] = start_Y;
				length++;

				break;
			} else {
				FindnewNode(teampLink, mapData);
			}
		}
		// If open empties before the goal is taken, length stays 0 and an empty array is returned.
		return clearPoint(path, length);

	}

	public static int[][] clearPoint(int[][] path, int length) {

		int[][] repath = new int[length][2];

		int indexLength = 0;
		for (int z = 0; z < length; z++) {
			// An interior point is dropped when both neighbours share its x or share its y, while
			// ends and corners stay. Example: (3,5),(3,4),(3,3),(2,3),(1,3) keeps
			// (3,5),(3,3),(1,3).
			if (z > 0 && z < length - 1) {
				if (path[z][0] == path[z - 1][0]
						&& path[z][0] == path[z + 1][0]) {

				} else if (path[z][1] == path[z - 1][1]
						&& path[z][1] == path[z + 1][1]) {
				} else {
					repath[indexLength] = path[z];
					indexLength++;
				}

			} else {
				repath[indexLength] = path[z];
				indexLength++;
			}

		}
		int[][] temp = new int[indexLength][2];
		// Reverses so the result runs from start to end, e.g. (1,3),(3,3),(3,5).
		for (int i = 0; i < indexLength; i++) {
			temp[i][0] = repath[indexLength - i - 1][0];
			temp[i][1] = repath[indexLength - i - 1][1];
		}
		return temp;
	}

	private static void FindnewNode(Node father, int[][] mapData) {

		// 依次判断总是可通过的点附近是否有障碍物
		for (int i = 0; i < 4; i++) {

			int x1 = father.x + Fix_X[i];

			int y1 = father.y + Fix_Y[i];

			// mapData is indexed [y][x], and cells holding zero or less are walkable.
			if (x1 >= 0 && y1 >= 0 && y1 < mapData.length
					&& x1 < mapData[0].length) {
				if (mapData[y1][x1] <= 0) {
					if (isCloseExist(y1, x1) == false) {
						int index = isOpenExist(y1, x1);
						if (index == -1) {
							open.add(new Node(y1, x1, father));
						} else {
							// isOpenExist returns 0 when open is empty, so open.get(0) throws and
							// the catch adds the neighbour as a new node.
							try {
								Node Kid = new Node(y1, x1, father);
								Node theOldNode = open.get(index);

								// A cheaper route to a cell already in open gives it the new F, H
								// and father.
								if (theOldNode.G > Kid.G) {
									theOldNode.F = Kid.F;
									theOldNode.H = Kid.H;
									theOldNode.fatherNode = Kid.fatherNode;
								}
							} catch (Exception e) {
								// 开放表为空时取不到节点，直接作为新点加入
								open.add(new Node(y1, x1, father));
							}

						}
					}

				}
			}
		}

		// 处理新找到点在OPEN和CLOSE表中的情况
		// 1,该点在OPEN表中，
		// 按原公式计算出F和G，如果其新G大于原G值则以原G和F为准。。。将新点丢弃
		// 否则以G和F为最新值，取消参考点，修改父节点为参考点，并调整F值。
		// 2,该点在CLOSE表中，不作处理，将新点丢弃
		// 3,该点未在CLOSE和OPEN表中,产生新点，加入OPEN表

	}

	/**
	 * 判断某点是否在OPEN表中
	 * 
	 * @param x
	 * @param y
	 */
	private static int isOpenExist(int y, int x) {
		int exist = -1;
		int i = open.size();

		if (i != 0) {
			for (i = 0; i < open.size(); i++) {
				try {
					if (open.get(i).x == x && open.get(i).y == y) {
						exist = i;
						break;
					}
				} catch (Exception e) {
				}
			}
			return exist;
		} else {
			return 0;
		}
	}

	/**
	 * 判断某点是否在CLOSE表中
	 * 
	 * @param x
	 * @param y
	 */
	private static boolean isCloseExist(int y, int x) {
		boolean exist = false;
		int i = close.size();

		if (i != 0) {
			for (i = 0; i < close.size(); i++) {

				if (close.get(i).x == x && close.get(i).y == y) {
					exist = true;
					break;
				}
			}
			return exist;
		} else {
			exist = false;
			return exist;
		}
	}

	private static Node FindminNode(Node lastLin) {

		int i = open.size();
		Node theLink;
		int min = 0;
		if (i > 0)
			min = open.get(0).F;
		int index = 0;

		// Uses <= so that among equal F values the last one in open is taken.
		for (i = 1; i < open.size(); i++) {
			try {
				theLink = open.get(i);
				int F = theLink.F;
				if (F <= min) {
					min = F;
					index = i;
				}
			} catch (Exception e) {
			}
		}

		theLink = open.get(index);
		open.remove(theLink);
		close.add(theLink);

		return theLink;

	}

}
