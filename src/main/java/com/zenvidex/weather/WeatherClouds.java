/*
 * Draws a cloud that drifts horizontally across the map in one direction and sets isOver once it
 * has gone past the far screen edge. It starts just outside a randomly chosen side, on a
 * row-aligned height.
 */
package com.zenvidex.weather;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.Ftool;

public class WeatherClouds extends Weather {
	/** 地图 */
	private FairyMap map;
	/** 飘动方向 */
	private byte cloud_ori = 0;
	/** 英雄 */
	public BombHero hero;

	/**
	 * 构造方法
	 * 
	 * @param player
	 *            云动画
	 * @param map
	 *            地图
	 * @param hero
	 *            英雄
	 */
	public WeatherClouds(FairyPlayer player, FairyMap map, BombHero hero) {
		super(player);
		this.map = map;
		this.hero = hero;
		setClouds(player);
	}

	public void setClouds(FairyPlayer player) {
		this.player = player;
		player.setAction(0, -1);
		// Direction 1 starts 20 left of the map and moves right; direction 0 starts 20 past the
		// map width and moves left.
		if (Ftool.getRandomBoolean()) {
			cloud_ori = 1;
			pos.x = -20;
		} else {
			cloud_ori = 0;
			pos.x = map.MapWidth + 20;
		}
		pos.y = Ftool.GetRandomInt(GameConst.BlockHeight, map.MapHeight - GameConst.BlockHeight - 5);
		// Snaps y to its block row plus 28; if BlockHeight were 40, a random 95 would give row 2
		// and y 108.
		int line = (int) (pos.y / GameConst.BlockHeight);
		pos.y = line * GameConst.BlockHeight + 28;
		setState(Weather_MOVE);
	}

	public void paint(Graphics g) {
		if (!isOver) {
			switch (state) {
			case Weather_STATIC:
				break;
			case Weather_MOVE:
				// While moving it draws frame 0 of action 3, raised 20 pixels.
				player.getAction(3).getFrame(0)
						.paint(g, pos.x + map.x, pos.y + map.y - 20);
				break;
			case Weather_RUN:
				player.paint(g, pos.x + map.x, pos.y + map.y);
				break;
			}
		}
	}

	public void logic() {
		if (!isOver) {
			switch (state) {
			case Weather_STATIC:
				break;
			case Weather_MOVE:
				break;
			case Weather_RUN:
				// RUN returns to MOVE once its animation reaches the last frame.
				if (player.isLastFrame()) {
					setState(Weather_MOVE);
				}
				break;
			}
			player.playAction();
			// 云消失
			if (cloud_ori == 0) {
				// The exit tests use the screen position (pos.x plus the map offset), so the cloud
				// ends when it leaves the screen, not the map.
				if (pos.x + map.x < -20) {
					setOver(true);
				} else {
					pos.x -= lineSpeed;
				}
			} else if (cloud_ori == 1) {
				if (pos.x + map.x > Const.StageWidth + 20) {
					setOver(true);
				} else {
					pos.x += lineSpeed;
				}
			}
		}
	}
}
