/*
 * Keeps a growable pool of one-shot animations placed in map coordinates. The constructor
 * publishes itself as instance, which the static addAnimation needs. Each frame, Logic advances
 * live animations and marks one dead when its player ends, and Paint draws the live ones. Dead
 * slots are reused before the pool grows.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

/**
 * 动画管理
 */
public class AniManager {
	

	public static AniManager instance = null;
	
	private Animation[] ani = new Animation[32];
	private FairyMap map;

	/**
	 * 场景动画管理
	 * 
	 * @param map
	 *            动画所在的地图，用于坐标偏移
	 */
	public AniManager(FairyMap map) {
		instance = this;
		this.map = map;
	}

	/**
	 * 绘制动画帧到屏幕
	 * 
	 * @param g
	 *            抄屏幕
	 */
	public void Paint(Graphics g) {
		for (int i = 0; i < ani.length; i++) {
			if (ani[i] != null && !ani[i].isDead) {
				ani[i].paint(g);
			}
		}
	}

	/**
	 * 动画帧逻辑处理
	 */
	public void Logic() {
		for (int i = 0; i < ani.length; i++) {
			if (ani[i] != null && !ani[i].isDead) {
				ani[i].logic();
			}
		}
	}

	class Animation {

		public FairyPlayer player;
		public boolean isDead;
		public int x;
		public int y;

		public Animation(FairyPlayer player, int x, int y, int AniAction) {
			setAnimation(player, x, y, AniAction);
		}

		public void setAnimation(FairyPlayer player, int x, int y, int AniAction) {
			this.x = x;
			this.y = y;
			this.player = player;
			isDead = false;
			player.setAction(AniAction, 1);
		}

		public void paint(Graphics g) {
			if (!isDead) {
				// Positions are in map space and are shifted by the map's current x and y.
				player.paint(g, x + map.x, y + map.y);
			}
		}

		public void logic() {
			if (!isDead) {
				player.playAction();
				if (player.isEnd()) {
					isDead = true;
				}
			}
		}

		public void clear() {
			player = null;
		}

	}

	/**
	 * Takes the first empty or dead slot. When every slot is live, the array doubles and the
	 * recursive call lands in the first new empty slot, at the old length.
	 */
	private void AddAnimation(FairyPlayer player, int x, int y, int AniAction) {
		for (int i = 0; i < ani.length; i++) {
			if (ani[i] == null) {
				ani[i] = new Animation(player, x, y, AniAction);
				return;
			} else if (ani[i].isDead) {
				ani[i].setAnimation(player, x, y, AniAction);
				return;
			}
		}
		// 总要存储空间不够,扩展空间
		Animation[] newNodes = new Animation[ani.length * 2];

		for (int i = 0; i < ani.length; i++) {
			newNodes[i] = ani[i];
		}
		ani = newNodes;
		AddAnimation(player, x, y, AniAction);
	}
	
	public static void addAnimation(FairyPlayer player, int x, int y, int AniAction) {
		instance.AddAnimation(player, x, y, AniAction);
	}
	
	/**
	 * Drops every animation at once, back to 32 empty slots.
	 */
	public void Clear() {
		ani = new Animation[32];
	}
	
}
