package com.zenvidex.map;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.assets.Image;
import com.zenvidex.io.FairyIO;
import com.zenvidex.sprite.BlockSprite;

import java.util.ArrayList;

/**
 * A tile map: the ground layer it draws, the sprite layers FairyMapManager parses, and the
 * scroll offset x, y that is added to map coordinates to draw them.
 */
public class FairyMap {
	/** Layer 1 holds the road blocks; its nonzero cells block movement. */
	private static final int ROAD_LAYER = 1;

	public FairyMapManager mapManager;
	public float x;
	public float y;
	/** Size in pixels. */
	public int MapWidth;
	public int MapHeight;
	public LayoutMap[] layout = new LayoutMap[0];

	private int columns;
	private int rows;
	private String tilesetName;
	private TextureRegion[] tileRegions;

	public FairyMap(FairyMapManager manager) {
		this.mapManager = manager;
	}

	/**
	 * Reads a map file (see FORMATS.md). The sprites of the previous map are dropped from the
	 * manager's list, since LoadSprite builds them again from the new layers.
	 */
	public void LoadData(String path) {
		String[] t = FairyIO.getFileHandle(path).readString("UTF-8").trim().split("\\s+");
		ArrayList<LayoutMap> layers = new ArrayList<LayoutMap>();
		String tileset = null;
		int fieldSize = 0;
		int k = 0;
		while (k < t.length) {
			String key = t[k++];
			if (key.equals("map")) {
				columns = Integer.parseInt(t[k++]);
				rows = Integer.parseInt(t[k++]);
			} else if (key.equals("tileset")) {
				tileset = t[k++];
				fieldSize = Integer.parseInt(t[k++]);
			} else if (key.equals("layer")) {
				String kind = t[k++];
				if (kind.equals("tiles")) {
					LayoutMap layer = new LayoutMap();
					layer.tiles = new int[rows][columns];
					for (int i = 0; i < rows; i++)
						for (int j = 0; j < columns; j++)
							layer.tiles[i][j] = Integer.parseInt(t[k++]);
					layers.add(layer);
				} else {
					// A cell is "id" or "id:page"; a plain id is on page 1.
					int[][][] cells = new int[rows][columns][2];
					for (int i = 0; i < rows; i++) {
						for (int j = 0; j < columns; j++) {
							String[] cell = t[k++].split(":");
							cells[i][j][0] = Integer.parseInt(cell[0]);
							cells[i][j][1] = cell.length > 1 ? Integer.parseInt(cell[1]) : 1;
						}
					}
					if (kind.equals("actions")) {
						LayoutMapAction layer = new LayoutMapAction();
						layer.MapArray = cells;
						layers.add(layer);
					} else {
						LayoutMapSprite layer = new LayoutMapSprite();
						layer.MapArray = cells;
						layer.isCollides = layers.size() == ROAD_LAYER;
						layers.add(layer);
					}
				}
			}
		}
		layout = layers.toArray(new LayoutMap[layers.size()]);
		MapMessage.MAPROW = columns;
		MapMessage.MAPLINE = rows;
		MapWidth = columns * MapMessage.BlockWidth;
		MapHeight = rows * MapMessage.BlockHeight;
		x = 0;
		y = 0;
		if (tileset != null && !tileset.equals(tilesetName))
			loadTileset(tileset, fieldSize);
		if (mapManager != null)
			mapManager.getSpriteList().removeAll();
	}

	// Tile t is the t-th field of the image, left to right, then top to bottom.
	private void loadTileset(String name, int fieldSize) {
		if (tileRegions != null)
			tileRegions[0].getTexture().dispose();
		Texture texture = Image.CreateImage(Const.MapPath + name);
		int perRow = texture.getWidth() / fieldSize;
		int count = perRow * (texture.getHeight() / fieldSize);
		tileRegions = new TextureRegion[count];
		for (int i = 0; i < count; i++) {
			// 1-pixel inset so neighbouring fields do not bleed in when scaled.
			tileRegions[i] = new TextureRegion(texture, (i % perRow) * fieldSize + 1, (i / perRow) * fieldSize + 1,
					fieldSize - 2, fieldSize - 2);
		}
		tilesetName = name;
	}

	public LayoutMap[] getLayout() {
		return layout;
	}

	public int getLayoutCount() {
		return layout.length;
	}

	public void Logic() {
	}

	/** Draws the ground layer (layer 0) where it is on the stage. */
	public void Paint(Graphics g) {
		int[][] tiles = layout[0].tiles;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				paintTile(g, tiles[i][j], x + j * MapMessage.BlockWidth, y + i * MapMessage.BlockHeight);
			}
		}
	}

	/** Draws tile t of the tileset as one cell with its top-left corner at px, py. */
	public void paintTile(Graphics g, int t, float px, float py) {
		g.draw2(tileRegions[t], (int) Math.floor(px), (int) Math.floor(py), 0, 0, MapMessage.BlockWidth,
				MapMessage.BlockHeight, 1, 1, 0, 0);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves the offset by delta in direction ori (0 -x, 1 +x, 2 -y, 3 +y), kept so that no space
	 * beyond the map shows.
	 */
	public void MoveTo(int ori, float delta) {
		switch (ori) {
		case 0:
			x -= delta;
			break;
		case 1:
			x += delta;
			break;
		case 2:
			y -= delta;
			break;
		case 3:
			y += delta;
			break;
		}
		x = Math.max(Math.min(x, 0), Math.min(0, Const.StageWidth - MapWidth));
		y = Math.max(Math.min(y, 0), Math.min(0, Const.StageHeight - MapHeight));
	}

	/**
	 * Returns {row, column} of a blocking cell under the sprite's collision box, or null.
	 */
	public int[] collidesWidth(BlockSprite sprite) {
		float left = sprite.Pos.x + sprite.CArea.x;
		float top = sprite.Pos.y + sprite.CArea.y;
		int bw = MapMessage.BlockWidth;
		int bh = MapMessage.BlockHeight;
		// A box edge lying exactly on a cell border does not enter the next cell.
		int c0 = (int) Math.floor(left / bw);
		int r0 = (int) Math.floor(top / bh);
		int c1 = (int) Math.ceil((left + sprite.CArea.width) / bw) - 1;
		int r1 = (int) Math.ceil((top + sprite.CArea.height) / bh) - 1;
		for (int i = r0; i <= r1; i++) {
			for (int j = c0; j <= c1; j++) {
				if (isCollidesMap(j, i))
					return new int[] { i, j };
			}
		}
		return null;
	}

	/** Is the cell blocked; cells outside the map are. */
	public boolean isCollidesMap(int column, int row) {
		if (column < 0 || row < 0 || column >= columns || row >= rows)
			return true;
		for (int i = 0; i < layout.length; i++) {
			if (layout[i].collidesWith(column, row))
				return true;
		}
		return false;
	}
}
