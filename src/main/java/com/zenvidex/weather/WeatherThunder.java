/*
 * Draws a thunder cloud that drifts like the plain cloud and detonates bombs in the map cell it
 * passes over. While moving, once its x is more than 28 units into a cell, it looks for a ready
 * bomb in that cell; on finding one it detonates it, plays the strike action with a sound and
 * switches to RUN. On the strike's frame 3 it detonates any bomb in the cell not yet exploded, and
 * after the last frame it returns to MOVE. Each early return skips that frame's animation step and
 * movement.
 */
package com.zenvidex.weather;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.MapMessage;
import com.zenvidex.sound.FairySound;
import com.zenvidex.util.Ftool;

/**
 * 雷暴
 * 
 */
public class WeatherThunder extends Weather {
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
	public WeatherThunder(FairyPlayer player, FairyMap map, BombHero hero) {
		super(player);
		this.map = map;
		this.hero = hero;
		// Placement matches WeatherClouds: a random side, a row-aligned y, and MOVE state.
		setClouds(player);
	}

	/**
	 * 设置云彩
	 * 
	 * @param player
	 *            精灵
	 */
	public void setClouds(FairyPlayer player) {
		this.player = player;
		player.setAction(0, -1);
		if (Ftool.getRandomBoolean()) {
			cloud_ori = 1;
			pos.x = -20;
		} else {
			cloud_ori = 0;
			pos.x = map.MapWidth + 20;
		}
		pos.y = Ftool.GetRandomInt(GameConst.BlockHeight, map.MapHeight - GameConst.BlockHeight - 5);
		int line = (int) (pos.y / GameConst.BlockHeight);
		pos.y = line * GameConst.BlockHeight + 28;
		setState(Weather_MOVE);
	}

	/**
	 * 每帧逻辑结束时执行的方法
	 * 
	 * @param x
	 *            x坐标
	 */
	public void event(float x) {

	}

	@Override
	public void paint(Graphics g) {
		if (!isOver) {
			switch (state) {
			case Weather_STATIC:
				break;
			case Weather_MOVE:
				player.getAction(2).getFrame(0)
						.paint(g, pos.x + map.x, pos.y + map.y - 20);
				break;
			case Weather_RUN:
				player.paint(g, pos.x + map.x, pos.y + map.y);
				break;
			}
		}
	}

	@Override
	public void logic() {
		if (!isOver) {
			switch (state) {
			case Weather_STATIC:
				break;
			case Weather_MOVE:
				// Offset within the current cell; if BlockWidth were 40, x 100 gives 20 and skips
				// the check, while x 110 gives 30 and checks.
				float x_meigezi = pos.x % MapMessage.BlockWidth;
				if (x_meigezi > 28) {
					int GeziX = (int) (pos.x / MapMessage.BlockWidth);
					int GeziY = (int) (pos.y / MapMessage.BlockHeight);
					Bomb[] bomb = GameMain.instance.bombManager.getBomb();
					for (int i = 0; i < bomb.length; i++) {
						if (bomb[i] != null) {
							// Only bombs still in STATE_READY can draw the first strike.
							if (bomb[i].state == Bomb.STATE_READY) {
								if (GeziX == bomb[i].cellX
										&& GeziY == bomb[i].cellY) {
									bomb[i].bomb();
									// Switches to action 2, whose frame 0 is also the moving
									// image, with a second argument of 1.
									player.setAction(2, 1);
									setState(Weather_RUN);
									FairySound.PlaySound(12);
									// Returning skips this frame's playAction, movement and event
									// call.
									return;
								}
							}
						}
					}
				}
				break;
			case Weather_RUN:
				// The second strike runs only when the player reports frame 3 with FrameCtime 0,
				// and it hits any bomb not yet in STATE_BOOMED.
				if (player.CurrentFrame == 3 && player.FrameCtime == 0) {
					int GeziX = (int) (pos.x / MapMessage.BlockWidth);
					int GeziY = (int) (pos.y / MapMessage.BlockHeight);
					Bomb[] bomb = GameMain.instance.bombManager.getBomb();
					for (int i = 0; i < bomb.length; i++) {
						if (bomb[i] != null) {
							if (bomb[i].state != Bomb.STATE_BOOMED)
								if (GeziX == bomb[i].cellX
										&& GeziY == bomb[i].cellY) {
									bomb[i].bomb();
									// Returning here also skips the last-frame check, so the
									// switch back to MOVE waits for a later frame.
									return;
								}
						}
					}
				}
				if (player.isLastFrame()) {
					setState(Weather_MOVE);
				}
				break;
			}
			player.playAction();
			// 云消失
			if (cloud_ori == 0) {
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

			// The event hook receives the new x each frame; it does nothing in this class.
			event(pos.x);
		}
	}

}
