/*
 * Resolves a path to a libGDX internal file handle for reading assets.
 */
package com.zenvidex.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class FairyIO {
	public static FileHandle getFileHandle(String path) {
		return Gdx.files.internal(path);
	}
}
