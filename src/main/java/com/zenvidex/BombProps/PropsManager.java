package com.zenvidex.BombProps;

import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.util.Ftool;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The props of map layer 2 (a cell holds prop id + 1) and the random props hidden under
 * breakable blocks. Prop ids: 0 bomb power, 1 bomb count, 2 speed, 3 invincible, 4 remote
 * bombs, 5 gold, 6 time, 7 wings, 8 dizz, 9 ice, 10 mini heroes, 11 kick, 12 eye, 13 revive.
 */
public class PropsManager extends SpriteManager {
	/** Ids doRandomProps hides: those that last the mission, gold and time. */
	private static final int[] RANDOM_IDS = { 0, 1, 2, 3, 4, 5, 6, 7, 11, 12 };
	/** One breakable block in this many gets a random prop. */
	private static final int RANDOM_SHARE = 4;
	private static final int GOLD_VALUE = 10;
	private static final int TIME_VALUE = 20;

	private FairyMap map;
	private BombHero hero;
	/** Props still on the map. */
	private Vector<BlockSprite> props = new Vector<BlockSprite>();

	public PropsManager() {
	}

	public void setMap(FairyMap map, BombHero hero) {
		this.map = map;
		this.hero = hero;
	}

	public void clear() {
		props.clear();
	}

	/** A prop on a blocked cell stays hidden until the block is removed. */
	public BlockSprite parseSprite(int spritePage, int id, int cellx, int celly) {
		Props p = new Props(map, id - 1, cellx, celly, map.isCollidesMap(cellx, celly));
		props.add(p);
		return p;
	}

	/** Hides random props under a share of the breakable blocks that have none. */
	public void doRandomProps() {
		Roadblock[][] road = RoadManager.instance.roadArray;
		ArrayList<Roadblock> free = new ArrayList<Roadblock>();
		for (int i = 0; i < road.length; i++) {
			for (int j = 0; j < road[i].length; j++) {
				if (road[i][j] != null && road[i][j].getLevel() == 1 && !hasProps(j, i))
					free.add(road[i][j]);
			}
		}
		int count = free.size() / RANDOM_SHARE;
		for (int k = 0; k < count; k++) {
			Roadblock block = free.remove(Ftool.GetRandomInt(free.size()));
			Props p = new Props(map, RANDOM_IDS[Ftool.GetRandomInt(RANDOM_IDS.length)], block.cellX, block.cellY, true);
			props.add(p);
			map.mapManager.addSprite(p);
		}
	}

	/** Animates the props and gives the hero a shown prop on his cell. */
	public void logic() {
		hero.caleCell();
		for (int i = props.size() - 1; i >= 0; i--) {
			Props p = (Props) props.get(i);
			p.Logic();
			if (!p.hidden && p.cellX == hero.cellX && p.cellY == hero.cellY) {
				props.remove(i);
				p.isShow = false;
				map.mapManager.removeSprite(p);
				giveProps(p);
			}
		}
	}

	/** The props on the map, hidden ones included. */
	public Vector<BlockSprite> getRoadSprite() {
		return props;
	}

	/** The block on this cell is gone. */
	void showProps(int cellx, int celly) {
		for (int i = 0; i < props.size(); i++) {
			Props p = (Props) props.get(i);
			if (p.cellX == cellx && p.cellY == celly)
				p.hidden = false;
		}
	}

	private boolean hasProps(int cellx, int celly) {
		for (int i = 0; i < props.size(); i++) {
			BlockSprite p = props.get(i);
			if (p.cellX == cellx && p.cellY == celly)
				return true;
		}
		return false;
	}

	// Hero states last this mission; dizz, ice, mini heroes and revive go to the stock.
	private void giveProps(Props p) {
		switch (p.id) {
		case 0:
			hero.AddProperty_BombPower(1);
			break;
		case 1:
			hero.AddProperty_BombValue(1);
			break;
		case 2:
			hero.AddProperty_Speed(1);
			break;
		case 3:
			hero.OpenState_Invincible(true);
			break;
		case 4:
			hero.OpenState_TimeBomb(true);
			break;
		case 5:
			GameMain.instance.paintBill.addBillingPaint(GOLD_VALUE, (int) p.Pos.x, (int) p.Pos.y, -1);
			FairySound.PlaySound(6);
			return;
		case 6:
			GameMain.instance.timeFction.addTime(TIME_VALUE);
			FairySound.PlaySound(9);
			return;
		case 7:
			hero.OpenState_Fly(true);
			FairySound.PlaySound(7);
			return;
		case 11:
			hero.OpenState_KickBomb(true);
			break;
		case 12:
			hero.OpenState_EyeSee(true);
			break;
		default:
			BombData.instance.addProps(p.id);
			break;
		}
		FairySound.PlaySound(2);
	}
}
