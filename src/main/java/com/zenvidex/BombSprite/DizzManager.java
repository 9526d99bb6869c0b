/*
 * Holds the dizz traps placed on the map in a growable array and registers each one with
 * map.mapManager. A new trap takes the first empty or finished (STATE_EXECUTEED) slot; otherwise
 * the array doubles and the add is retried. Logic steps every stored trap once per call.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Const.Const;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

public class DizzManager {

	private FairyMap map;
	private DizzStrick[] strick;
	private BombHero hero;

	public DizzManager(FairyMap map, BombHero hero) {
		this.map = map;
		this.hero=hero;
		// Starts with two slots; growth happens on demand in addDizz.
		strick = new DizzStrick[2];
	}

	public void clear() {
		strick = new DizzStrick[2];
	}

	public void setMap(FairyMap map) {
		this.map = map;
	}

	public void addDizz(int cellx, int celly) {
		// Each trap gets its own FairyPlayer; the hero argument is only passed through to the
		// trap.
		FairyPlayer player = new FairyPlayer(Const.SpritePath+"Props", true);
		DizzStrick temp = new DizzStrick(player, map,hero);
		temp.setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
		temp.setCell(cellx, celly);
		addDizz(temp);
	}

	private void addDizz(DizzStrick dizz) {

		int size = strick.length;

		for (int i = 0; i < size; i++) {		
			if (strick[i] != null) {
				if (strick[i].state == DizzStrick.STATE_EXECUTEED) {
					strick[i] = dizz;
					map.mapManager.addSprite(dizz);
					return;
				}
			} else if (strick[i] == null) {
				strick[i] = dizz;
				map.mapManager.addSprite(dizz);
				return;
			}
		}
		// Doubling from 2 to 4 leaves index size empty, so the recursive call always succeeds.
		int newSize = strick.length * 2;
		DizzStrick[] temp = new DizzStrick[newSize];
		for (int i = 0; i < size; i++) {
			temp[i] = strick[i];
		}
		strick = temp;
		addDizz(dizz);
	}

	public void removeDizz(DizzStrick dizz) {
		// Only unregisters the sprite from the map; the array slot keeps the reference until a
		// later add reuses it.
		map.mapManager.removeSprite(dizz);
	}

	public DizzStrick[] getDizz() {
		return strick;
	}

	public void Logic() {
		for (int i = 0; i < strick.length; i++) {
			if (strick[i] != null) {
				strick[i].Logic();
			}
		}	
	}
}
