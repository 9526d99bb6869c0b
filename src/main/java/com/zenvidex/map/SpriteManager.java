package com.zenvidex.map;

import com.zenvidex.sprite.BlockSprite;

/**
 * Builds the sprites of one map layer, cell by cell.
 */
public class SpriteManager {

	public void clear() {
	}

	/** Returns the sprite to add to the map's sprite list, or null. */
	public BlockSprite parseSprite(int spritePage, int id, int cellx, int celly) {
		return null;
	}
}
