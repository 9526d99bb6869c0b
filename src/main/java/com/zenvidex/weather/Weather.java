/*
 * Serves as the base class for weather effects, holding the animation player, position, speed, a
 * state byte and an isOver flag. paint, logic and event do nothing here and are meant to be
 * overridden.
 */
package com.zenvidex.weather;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;

public class Weather {
	/** 天气状态 */
	public byte state = Weather_STATIC;
	/** 待机 */
	public static final byte Weather_STATIC = 1;
	/** 移动 */
	public static final byte Weather_MOVE = 2;
	/** 奔跑 */
	public static final byte Weather_RUN = 3;
	/** 是否消失 */
	public boolean isOver = false;
	/** 精灵 */
	public FairyPlayer player;
	/** 位置 */
	public Vector2 pos = new Vector2();
	/** 移动速度 */
	public int lineSpeed = 1;

	/**
	 * 构造方法
	 * 
	 * @param player
	 *            精灵
	 */
	public Weather(FairyPlayer player) {
		this.player = player;
	}

	public void paint(Graphics g) {

	}

	public void logic() {

	}

	public void event() {

	}

	public void setOver(boolean over) {
		isOver = over;
	}

	/**
	 * 设置天气状态
	 * 
	 * @param state
	 *            天气状态
	 */
	public void setState(byte state) {
		this.state = state;
	}
}
