package com.zenvidex.Astar;

/**
 * Search node of Astar: cell x (column), y (row), the father it was reached from, and its costs:
 * G the steps from the start, H the Manhattan distance to the goal, F their sum.
 */
public class Node {
	public int x;
	public int y;
	public Node fatherNode;
	public int F;
	public int G;
	public int H;

	public Node(int y, int x, Node father) {
		this.x = x;
		this.y = y;
		this.fatherNode = father;
		G = father == null ? 0 : father.G + 1;
		H = Math.abs(Astar.end_X - x) + Math.abs(Astar.end_Y - y);
		F = G + H;
	}
}
