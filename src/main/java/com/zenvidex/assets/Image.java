/*
 * Loads a Texture from a path relative to the internal assets root.
 */
package com.zenvidex.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class Image {
	public static Texture CreateImage(String path) {
		return new Texture(Gdx.files.internal(path));
	}
}
