package com.zenvidex.sprite;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.MapMessage;
import com.zenvidex.util.FRect;

/**
 * A sprite on the tile map. Pos is in map pixels; the map's scroll offset is added only when
 * drawing (mapPosX, mapPosY). CArea is the collision box relative to Pos.
 */
public class BlockSprite {
	public Vector2 Pos = new Vector2();
	public FRect CArea = new FRect();
	public FairyMap map;
	public FairyPlayer player;
	/** Drawn only while true. */
	public boolean isShow = true;
	public boolean isDead = false;
	public int cellX;
	public int cellY;
	public int BlockWidth = MapMessage.BlockWidth;
	public int BlockHeight = MapMessage.BlockHeight;
	/** Link of the SpriteList this sprite is in. */
	public BlockSprite next;

	public BlockSprite(FairyPlayer player) {
		this.player = player;
	}

	public BlockSprite(FairyPlayer player, FairyMap map) {
		this.player = player;
		this.map = map;
	}

	public void setMap(FairyMap map) {
		this.map = map;
	}

	public void setPosition(float x, float y) {
		Pos.x = x;
		Pos.y = y;
	}

	public void setBlockSize(int width, int height) {
		BlockWidth = width;
		BlockHeight = height;
	}

	/** Puts Pos on the centre of the cell. */
	public void setCell(int cellX, int cellY) {
		this.cellX = cellX;
		this.cellY = cellY;
		Pos.x = cellX * BlockWidth + BlockWidth / 2;
		Pos.y = cellY * BlockHeight + BlockHeight / 2;
	}

	public void setCell(int cellX, int cellY, int blockWidth, int blockHeight) {
		setBlockSize(blockWidth, blockHeight);
		setCell(cellX, cellY);
	}

	/** Cell under Pos. */
	public void caleCell() {
		cellX = (int) (Pos.x / BlockWidth);
		cellY = (int) (Pos.y / BlockHeight);
	}

	public void setColliSionArea(FRect area) {
		CArea = area;
	}

	public void setColliSionArea(int x, int y, int width, int height) {
		CArea = new FRect(x, y, width, height);
	}

	/** Position with the map's scroll offset, i.e. where the sprite is drawn. */
	public float mapPosX() {
		return map == null ? Pos.x : map.x + Pos.x;
	}

	public float mapPosY() {
		return map == null ? Pos.y : map.y + Pos.y;
	}

	/** rect is in drawn (map-offset) coordinates, like mapPosX/mapPosY. */
	public boolean collidesMapRect(FRect rect) {
		return overlaps(mapPosX() + CArea.x, mapPosY() + CArea.y, CArea.width, CArea.height,
				rect.x, rect.y, rect.width, rect.height);
	}

	/** Do the two collision boxes overlap. */
	public boolean collidesWith(BlockSprite other) {
		return overlaps(Pos.x + CArea.x, Pos.y + CArea.y, CArea.width, CArea.height,
				other.Pos.x + other.CArea.x, other.Pos.y + other.CArea.y, other.CArea.width, other.CArea.height);
	}

	public boolean collidesWithMapSprite(BlockSprite other) {
		return collidesWith(other);
	}

	// Boxes that only touch at an edge do not overlap.
	private static boolean overlaps(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public void Paint(Graphics g) {
		if (player != null && isShow)
			player.paint(g, Pos.x, Pos.y);
	}

	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if (player != null && isShow)
			player.paint(g, mapPosX() + offsetx, mapPosY() + offsety);
	}

	public void Logic() {
	}
}
