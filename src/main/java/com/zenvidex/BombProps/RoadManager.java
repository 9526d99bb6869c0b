package com.zenvidex.BombProps;

import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.LayoutMapSprite;
import com.zenvidex.map.MapMessage;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sprite.BlockSprite;

/**
 * Builds the road blocks of map layer 1 and keeps them in roadArray[row][column] (null = no
 * block).
 */
public class RoadManager extends SpriteManager {
	/** The layer this manager parses. */
	private static final int ROAD_LAYER = 1;

	public static RoadManager instance;
	public Roadblock[][] roadArray = new Roadblock[0][0];
	private PropsManager props;
	private FairyMap map;

	public RoadManager(PropsManager props) {
		instance = this;
		this.props = props;
	}

	public void setMap(FairyMap map, BombHero hero) {
		this.map = map;
	}

	/** Empties roadArray, sized for the loaded map. */
	public void clear() {
		roadArray = new Roadblock[MapMessage.MAPLINE][MapMessage.MAPROW];
	}

	/** id is the block level: 1 breakable, 2 solid. */
	public BlockSprite parseSprite(int spritePage, int id, int cellx, int celly) {
		Roadblock block = new Roadblock(map, id, cellx, celly);
		roadArray[celly][cellx] = block;
		return block;
	}

	/**
	 * Takes the block off the map: out of roadArray, out of the map's collision and out of the
	 * drawn sprites. A prop hidden under it shows.
	 */
	public void removeSprite(Roadblock block) {
		int cx = block.cellX;
		int cy = block.cellY;
		roadArray[cy][cx] = null;
		((LayoutMapSprite) map.layout[ROAD_LAYER]).MapArray[cy][cx][0] = 0;
		block.isShow = false;
		map.mapManager.removeSprite(block);
		props.showProps(cx, cy);
	}
}
