/*
 * Keeps the level's enemies in a growable array built from map sprite ids by parseSprite.
 * parseSprite also records the hero spawn cell and the transfer cell. Logic runs every live enemy,
 * and when none is left it creates a VectoryBasic transfer at the stored cell. The transfer is
 * added both to this array and to the map's sprite manager. setFairyMap must come before
 * parseSprite, because enemies and the hero come from it. instance points to the most recently
 * constructed manager.
 */
package com.zenvidex.BombEnemy;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;

public class EnemyManage extends SpriteManager {

	
	public static EnemyManage instance;
	private BombHero hero;
	private FairyMap map;
	/**
	 * Indexed by the decremented map id, from 0 to 12.
	 */
	private String[] path = new String[] { "Enemy01.ani", "Enemy02.ani",
			"Enemy03.ani", "Enemy04.ani", "Enemy01Boss.ani",
			"Enemy02Boss.ani", "Enemy03Boss.ani", "Enemy04Boss.ani",
			"Enemy01Boss.ani", "Enemy02Boss.ani", "Enemy03Boss.ani",
			"Enemy04Boss.ani", "EnemyBoss.ani"};

	/**
	 * A null slot or a dead enemy's slot is free for reuse.
	 */
	private Enemy[] enemyMag = new Enemy[32];
	VectoryBasic transfer = null;
	
	private int transCellX, transCelly;

	public EnemyManage() {
		
		instance = this;
		initPlayer();
	}

	public void setFairyMap(FairyMap map,BombHero hero) {
		this.map = map;
		this.hero = hero;
	}

	/**
	 * Builds one player per path and keeps no reference to it.
	 */
	public void initPlayer() {
		for (int i = 0; i < path.length; i++) {
			new FairyPlayer(Const.SpritePath + path[i], true);

		}

	}

	public BlockSprite parseSprite(int spritePage, int id, int cellx, int celly) {
		Enemy enemy = null;
		// Map ids start at 1. After the decrement, 13 is the hero spawn, 14 the transfer cell, and
		// any other id indexes path; an id beyond path throws ArrayIndexOutOfBoundsException.
		id -= 1;
		if (spritePage == 1) {
			if (id == 13)// 英雄出生点
			{
				 hero.setCell(cellx,celly,GameConst.BlockWidth,GameConst.BlockHeight);
			} else if (id == 14) {
				transCellX = cellx;
				transCelly = celly;
			} else
			{
				FairyPlayer player = new FairyPlayer(Const.SpritePath+path[id],true);
				enemy = new EnemyBasic(id, player, map, hero);
				enemy.setColliSionArea(new FRect(-15, -15, 30, 30));
				addEnemy(enemy, cellx, celly);
			}
		}
		// Returns null for the spawn and transfer markers and for any other page.
		return enemy;
	}

	/**
	 * Uses the first free slot. If all are taken, the array grows by 8 and the call recurses: from
	 * 32 slots full, the array becomes 40 and the enemy lands at 32.
	 */
	public Enemy addEnemy(Enemy enemy, int row, int line) {
		for (int i = 0; i < enemyMag.length; i++) {
			if (enemyMag[i] == null) {
				enemyMag[i] = enemy;
				enemyMag[i].setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
				enemyMag[i].setCell(row, line);
				return enemy;
			}
			if (enemyMag[i].state == Enemy.STATE_DEAD) {
				enemyMag[i] = enemy;
				enemyMag[i].setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
				enemyMag[i].setCell(row, line);
				return enemy;
			}

		}
		Enemy temp[] = new Enemy[enemyMag.length + 8];
		for (int i = 0; i < enemyMag.length; i++) {
			temp[i] = enemyMag[i];
		}
		enemyMag = temp;
		return addEnemy(enemy, row, line);
	}

	public void addTransFars() {
		transfer =null;
		FairyPlayer player = new FairyPlayer(Const.SpritePath+"GameEffect",true);
		transfer = new VectoryBasic( player, map, hero);
		transfer.setCell(transCellX, transCelly,
				GameConst.BlockWidth,
				GameConst.BlockHeight);
		addEnemy(transfer, transCellX, transCelly);
		
		map.mapManager.addSprite(transfer);
	}

	public boolean isHaveEnemy(int cellX, int cellY) {
		for (int i = 0; i < enemyMag.length; i++) {
			if (enemyMag[i] == null)
				continue;
			if (enemyMag[i].state == Enemy.STATE_DEAD)
				continue;
			// Refreshes each enemy's cell from its current position before comparing.
			enemyMag[i].caleCell();
			if ((enemyMag[i].cellX == cellX) && (enemyMag[i].cellY == cellY)) {
				return true;
			}
		}
		return false;
	}

	public void Paint(Graphics g) {
		for (int i = 0; i < enemyMag.length; i++) {

			if (enemyMag[i] != null&&enemyMag[i].state != Enemy.STATE_DEAD) {
				enemyMag[i].PaintInMap(g, 0, 0);
			}
		}
	}
	
	public void PaintBottom(Graphics g)
	{
		// transfer is drawn here because VectoryBasic's three-argument PaintInMap, used by Paint,
		// draws nothing.
		if(transfer != null)
		{
			transfer.PaintInMap(g);
		}
	}

	public void Logic() {
		boolean isHaveAlive=false;
		for (int i = 0; i < enemyMag.length; i++) {
			if (enemyMag[i] != null&&enemyMag[i].state != Enemy.STATE_DEAD) {
				enemyMag[i].Logic();
				isHaveAlive=true;
			}
		}
		
		// The transfer joins enemyMag, so later ticks find it alive and add no second one while
		// its state is not STATE_DEAD.
		if(!isHaveAlive)
		{
			addTransFars();
			
		}
	}

	public void clear() {
		// The stored transfer cell is kept until parseSprite overwrites it.
		enemyMag = new Enemy[32];
		transfer = null;
	}

	public Enemy[] getEnemy() {
		return enemyMag;
	}

	public void doEnemyIce() {
		for (int i = 0; i < enemyMag.length; i++) {
			// Only EnemyBasic entries are affected, so the transfer is skipped.
			if ((enemyMag[i] instanceof EnemyBasic)
					&& (enemyMag[i] != null)
					&& (enemyMag[i].state != Enemy.STATE_DEAD)) {
				((EnemyBasic) enemyMag[i]).doIce();
			}
		}
	}
	public void doEnemyHappy() {
		for (int i = 0; i < enemyMag.length; i++) {
			if ((enemyMag[i] instanceof EnemyBasic)
					&& (enemyMag[i] != null)
					&& (enemyMag[i].state != Enemy.STATE_DEAD)) {
				((EnemyBasic) enemyMag[i]).doHappY();
			}
		}
	}
	public void doEnemyRevise() {
		for (int i = 0; i < enemyMag.length; i++) {
			// Enemies in STATE_DEADING are also left alone here.
			if ((enemyMag[i] instanceof EnemyBasic)
					&& (enemyMag[i] != null)
					&& (enemyMag[i].state != Enemy.STATE_DEADING)&&(enemyMag[i].state != Enemy.STATE_DEAD)) {
				((EnemyBasic) enemyMag[i]).doRevise();
			}
		}
	}

}
