package com.zenvidex.Graphics;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * The drawing context handed to every paint method: images and text through a SpriteBatch,
 * rectangles through a ShapeRenderer, both under a y-down camera. Anchors use AniFont's bits:
 * 2 centres horizontally, 4 aligns right, 0x10 centres vertically, 0x20 aligns the bottom.
 */
public class Graphics {
	private SpriteBatch batch = new SpriteBatch();
	private ShapeRenderer shape = new ShapeRenderer();
	private FairyFont font;
	private OrthographicCamera camera;
	private ShapeType shapeType;
	private boolean drawing;
	private Color tint = new Color(1, 1, 1, 1);

	public Graphics(FairyFont font) {
		this.font = font;
	}

	/** Ends what is being drawn; later draws use this camera as it is then. */
	public void setCamera(OrthographicCamera camera) {
		end();
		this.camera = camera;
	}

	public void end() {
		if (drawing) {
			batch.end();
			drawing = false;
		}
		if (shapeType != null) {
			shape.end();
			shapeType = null;
		}
	}

	private SpriteBatch batch() {
		if (!drawing) {
			end();
			camera.update();
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			drawing = true;
		}
		return batch;
	}

	private ShapeRenderer shape(ShapeType type) {
		if (shapeType != type) {
			end();
			camera.update();
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			shape.setProjectionMatrix(camera.combined);
			shape.begin(type);
			shapeType = type;
		}
		return shape;
	}

	/** Tint and alpha of the images drawn next. */
	public void setColor(float r, float g, float b, float a) {
		tint.set(r, g, b, a);
		batch.setColor(tint);
	}

	/** ARGB form. */
	public void setColor(int color) {
		batch.setColor(tint.set(argb(color)));
	}

	/** Colour of the rectangles drawn next. */
	public void setColorRender(float r, float g, float b, float a) {
		shape.setColor(r, g, b, a);
	}

	public void fillRect(float x, float y, float w, float h) {
		shape(ShapeType.Filled).rect(x, y, w, h);
	}

	public void drawRect(float x, float y, float w, float h) {
		shape(ShapeType.Line).rect(x, y, w, h);
	}

	public void setBlendFunction(int src, int dst) {
		batch.setBlendFunction(src, dst);
	}

	public void draw(Texture tex, int x, int y, int anchor) {
		int w = tex.getWidth();
		int h = tex.getHeight();
		batch().draw(tex, anchorX(x, w, anchor), anchorY(y, h, anchor), w, h, 0, 0, w, h, false, true);
	}

	/** x,y is the region's top-left corner. */
	public void draw(TextureRegion region, int x, int y) {
		draw2(region, x, y, 0, 0, region.getRegionWidth(), region.getRegionHeight(), 1, 1, 0, 0);
	}

	/**
	 * Draws region at width x height, scaled and rotated (degrees) about originX,originY of the
	 * drawn box, the box placed at x,y by anchor.
	 */
	public void draw2(TextureRegion region, int x, int y, int originX, int originY, int width, int height,
			int scaleX, int scaleY, int rotation, int anchor) {
		batch().draw(region.getTexture(), anchorX(x, width, anchor), anchorY(y, height, anchor), originX, originY,
				width, height, scaleX, scaleY, rotation, region.getRegionX(), region.getRegionY(),
				region.getRegionWidth(), region.getRegionHeight(), false, true);
	}

	/**
	 * Draws one piece of an animation frame (sheet x, y, w, h, offset x, y, size w, h) for a
	 * frame origin at x,y, scaled and rotated about that origin.
	 */
	public void drawPiece(Texture tex, int[] p, float x, float y, float scaleX, float scaleY, float rotation) {
		batch().draw(tex, x + p[4], y + p[5], -p[4], -p[5], p[6], p[7], scaleX, scaleY, rotation, p[0], p[1], p[2],
				p[3], false, true);
	}

	public void setFontSize(int size, int font) {
		this.font.setFontSize(size, font);
	}

	public void setFontColor(int font, float r, float g, float b, float a) {
		this.font.setFontColor(font, r, g, b, a);
	}

	/** One line in the slot's colour, placed by anchor. */
	public void drawString(String text, float x, float y, int font, int anchor) {
		BitmapFont f = this.font.getFont(font, text);
		f.setColor(this.font.getColor(font));
		text(f, text, anchorX(x, f.getBounds(text).width, anchor), anchorY(y, f.getCapHeight(), anchor), font, 0);
	}

	/**
	 * Text wrapped to width, its top-left at x,y, in color (ARGB) with an outline of outline
	 * pixels in outlineColor.
	 */
	public void drawString(Graphics g, String text, float x, float y, float width, int font, int outline,
			int color, int outlineColor, int lineSpace) {
		BitmapFont f = this.font.getFont(font, text);
		outlined(f, text, x, y, width, font, outline, color, outlineColor);
	}

	/** One line in color (ARGB) with a one-colour outline, placed by anchor. */
	public void drawColorText(Graphics g, String text, float x, float y, int anchor, int color, int outlineColor,
			int font, int outline) {
		BitmapFont f = this.font.getFont(font, text);
		outlined(f, text, anchorX(x, f.getBounds(text).width, anchor), anchorY(y, f.getCapHeight(), anchor), 0,
				font, outline, color, outlineColor);
	}

	private void outlined(BitmapFont f, String text, float x, float y, float width, int font, int outline,
			int color, int outlineColor) {
		f.setColor(argb(outlineColor));
		for (int dx = -outline; dx <= outline; dx += 2 * Math.max(outline, 1)) {
			for (int dy = -outline; dy <= outline; dy += 2 * Math.max(outline, 1)) {
				text(f, text, x + dx, y + dy, font, width);
			}
		}
		f.setColor(argb(color));
		text(f, text, x, y, font, width);
	}

	private void text(BitmapFont f, String text, float x, float y, int font, float width) {
		int[] off = this.font.getOffset(font);
		if (width > 0) {
			f.drawWrapped(batch(), text, x + off[0], y + off[1], width);
		} else {
			f.draw(batch(), text, x + off[0], y + off[1]);
		}
	}

	/** A colour given without alpha bits is opaque. */
	private static Color argb(int color) {
		float a = (color >>> 24) == 0 ? 1 : (color >>> 24) / 255f;
		return new Color((color >> 16 & 0xff) / 255f, (color >> 8 & 0xff) / 255f, (color & 0xff) / 255f, a);
	}

	private static float anchorX(float x, float w, int anchor) {
		return (anchor & 2) != 0 ? x - w / 2 : (anchor & 4) != 0 ? x - w : x;
	}

	private static float anchorY(float y, float h, int anchor) {
		return (anchor & 0x10) != 0 ? y - h / 2 : (anchor & 0x20) != 0 ? y - h : y;
	}
}
