package com.zenvidex.BombProps;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.BlockSprite;

/**
 * A road block of map layer 1. Level 1 is broken by a blast; the other levels are solid.
 */
public class Roadblock extends BlockSprite {
	private int level;

	Roadblock(FairyMap map, int level, int cellx, int celly) {
		super(null, map);
		this.level = level;
		setCell(cellx, celly);
	}

	public int getLevel() {
		return level;
	}

	/** Draws tile level + 1 of the map's tileset on the block's cell. */
	@Override
	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if (isShow)
			map.paintTile(g, level + 1, map.x + cellX * BlockWidth + offsetx, map.y + cellY * BlockHeight + offsety);
	}
}
