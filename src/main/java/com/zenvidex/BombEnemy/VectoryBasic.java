/*
 * Acts as the level exit. Logic plays action 0, then switches to action 1 once it ends. While
 * action 1 shows and the hero is within 24 map units, it calls hero.clearMission once and pauses
 * every TimeFction through setLogicPause. Only the one-argument PaintInMap draws it; the
 * three-argument override that EnemyManage.Paint calls draws nothing.
 */
package com.zenvidex.BombEnemy;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Bomb.TimeFction;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;

public class VectoryBasic extends Enemy {

	private boolean isOrderClearMission = false;
	private BombHero hero;
	
	public VectoryBasic( FairyPlayer player,
			FairyMap map,BombHero hero) {
		super(player, map);
		this.hero=hero;
		// Sets the collision area as x -28, y -28, width 28, height 28.
		setColliSionArea(new FRect(-28,-28,28,28));
		player.setAction(0, 1);
		isOrderClearMission =false;
	}
	
	public void caleCell() {
		cellX = (int) Pos.x / GameConst.BlockWidth;
		cellY = (int) Pos.y / GameConst.BlockHeight;
	}
	
	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if (state == STATE_DEAD)
		return;
		
	}

	public void PaintInMap(Graphics g) {
		if (state == STATE_DEAD)
		return;
		// 绘制精灵主体
		super.PaintInMap(g, 0, 0);
		
	}

	public void Logic() {
		if (state == STATE_DEAD)
			return;
		
		player.playAction();	
		// Only the end of action 0 triggers the switch to action 1.
		if(player.isEnd())
		{
		if(player.CurrentAction==0)
		{
			player.setAction(1, -1);
		}
		}
		
		if(player.CurrentAction==1)
		{
			// The flag makes sure clearMission and the pause happen only once.
			if(!isOrderClearMission)
			{
				if(Ftool.getDistance(Pos.x, Pos.y, hero.Pos.x, hero.Pos.y)<24.0)
				{
					hero.clearMission();
					this.isOrderClearMission = true;
					TimeFction.setLogicPause(true);
				}
				
			}
		
		}
		
	}

	public void setState(byte state) {
		super.setState(state);
	}

}
