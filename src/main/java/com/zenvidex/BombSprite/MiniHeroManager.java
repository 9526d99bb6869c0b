/*
 * Creates and stores mini heroes. Each one starts on a given cell, walks in a given direction and
 * uses the girl or man animation to match the chosen hero. They live in a growable array whose
 * slots are reused once their occupant is dead or empty; if none is free the array doubles. Every
 * added sprite is also registered with map.mapManager, and Logic steps every stored mini hero.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Const.Const;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

public class MiniHeroManager {

	private FairyMap map;
	private MiniHero[] minHero;

	public MiniHeroManager(FairyMap map, BombHero hero) {
		this.map = map;
		minHero = new MiniHero[2];
	}

	public void clear() {
		minHero = new MiniHero[2];
	}

	public void setMap(FairyMap map) {
		this.map = map;
	}

	public void addMiniHero(int cellx, int celly,int ori) {

		FairyPlayer player;
		// The animation file follows the hero chosen in BombData, so the copy matches the player's
		// character.
		if (BombData.instance.getHeroId() == BombData.HERO_GIRL) {
			player = new FairyPlayer(Const.SpritePath+"HeroGirl.ani", true);
		} else {
			player = new FairyPlayer(Const.SpritePath+"HeroMan.ani", true);
		}
		MiniHero temp = new MiniHero(player, map);
		temp.setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
		temp.setCell(cellx, celly);
		// Starts it walking right away; without this it would stay in STATE_STILL and never move
		// or drop bombs.
		temp.MoveORI(ori);
		addMiniHero(temp);
	}

	private void addMiniHero(MiniHero miniHero) {

		int size = minHero.length;

		for (int i = 0; i < size; i++) {		
			if (minHero[i] != null) {
				if (minHero[i].state == MiniHero.STATE_DEAD) {
					minHero[i] = miniHero;
					map.mapManager.addSprite(miniHero);
					return;
				}
			} else if (minHero[i] == null) {
				minHero[i] = miniHero;
				map.mapManager.addSprite(miniHero);
				return;
			}
		}
		// Doubling 2 slots to 4 leaves index size empty, so the recursive call always places the
		// sprite.
		int newSize = minHero.length * 2;
		MiniHero[] temp = new MiniHero[newSize];
		for (int i = 0; i < size; i++) {
			temp[i] = minHero[i];
		}
		minHero = temp;
		addMiniHero(miniHero);
	}

	public void removeMiniHero(MiniHero miniHero) {
		// Only unregisters the sprite from the map; its slot stays filled until a dead entry is
		// reused.
		map.mapManager.removeSprite(miniHero);
	}

	public MiniHero[] getMiniHero() {
		return minHero;
	}

	public void Logic() {
		for (int i = 0; i < minHero.length; i++) {
			// Dead entries are still called, but MiniHero.Logic does nothing for them.
			if (minHero[i] != null) {
				minHero[i].Logic();
			}
		}	
	}
}
