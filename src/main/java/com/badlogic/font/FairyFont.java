package com.badlogic.font;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.zenvidex.Const.Const;
import com.zenvidex.stage.AppConfig;

/**
 * The TTF fonts of AppConfig.fontName, one per slot, rendered with FreeType at the size, colour
 * and offset set per slot. Glyphs are generated for every character drawn so far; a new
 * character regenerates the fonts.
 */
public class FairyFont {
	/** The font of the slot last sized by setFontSize. */
	public static BitmapFont bitmapFont;

	private FreeTypeFontGenerator[] generators;
	private int[] size;
	private Color[] color;
	private int[][] offset;
	private HashMap<Integer, BitmapFont> fonts = new HashMap<Integer, BitmapFont>();
	private StringBuilder chars = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS);

	public FairyFont(AppConfig config) {
		int n = config.fontName.length;
		generators = new FreeTypeFontGenerator[n];
		size = new int[n];
		color = new Color[n];
		offset = new int[n][2];
		HashMap<String, FreeTypeFontGenerator> byName = new HashMap<String, FreeTypeFontGenerator>();
		for (int i = 0; i < n; i++) {
			String name = config.fontName[i];
			if (!byName.containsKey(name)) {
				byName.put(name, new FreeTypeFontGenerator(Gdx.files.internal(Const.FontPath + name)));
			}
			generators[i] = byName.get(name);
			size[i] = 20;
			color[i] = new Color(1, 1, 1, 1);
		}
	}

	public void setFontSize(int size, int font) {
		this.size[font] = size;
		bitmapFont = getFont(font, "");
	}

	public void setFontColor(int font, float r, float g, float b, float a) {
		color[font].set(r, g, b, a);
	}

	public void setFontOffset(int dx, int dy, int font) {
		offset[font][0] = dx;
		offset[font][1] = dy;
	}

	public Color getColor(int font) {
		return color[font];
	}

	public int[] getOffset(int font) {
		return offset[font];
	}

	/** The slot's font at its current size, holding every character of text. */
	public BitmapFont getFont(int font, CharSequence text) {
		boolean added = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c > ' ' && chars.indexOf(String.valueOf(c)) < 0) {
				chars.append(c);
				added = true;
			}
		}
		if (added) {
			for (BitmapFont f : fonts.values()) {
				f.dispose();
			}
			fonts.clear();
		}
		int key = font * 1000 + size[font];
		BitmapFont f = fonts.get(key);
		if (f == null) {
			f = generators[font].generateFont(size[font], chars.toString(), true);
			fonts.put(key, f);
		}
		if (bitmapFont == null || added) {
			bitmapFont = f;
		}
		return f;
	}
}
