package com.zenvidex.animation;

import com.badlogic.gdx.graphics.Texture;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.util.FRect;

/**
 * One frame of an animation file: pieces of the sheet drawn around the frame's origin, and the
 * frame's rectangles.
 */
public class FairyFrame {
	private Texture image;
	/** Per piece: sheet x, y, w, h, then offset x, y and drawn size w, h. */
	int[][] pieces;
	FRect[] rects;

	FairyFrame(Texture image, int[][] pieces, FRect[] rects) {
		this.image = image;
		this.pieces = pieces;
		this.rects = rects;
	}

	public FRect[] getRectangles() {
		return rects;
	}

	/** Draws the frame with its origin at the stage's top-left. */
	public void paint(Graphics g) {
		paint(g, 0, 0);
	}

	public void paint(Graphics g, float x, float y) {
		paint(g, x, y, 1, 1, 0, true);
	}

	/** Scale and rotation (degrees) are about the origin; a negative scale mirrors. */
	public void paint(Graphics g, float x, float y, float scaleX, float scaleY, float rotation, boolean b) {
		for (int[] p : pieces) {
			g.drawPiece(image, p, x, y, scaleX, scaleY, rotation);
		}
	}

	public void paint(Graphics g, float x, float y, float scaleX, float scaleY, float rotation, boolean b1, boolean b2) {
		paint(g, x, y, scaleX, scaleY, rotation, b1);
	}
}
