/*
 * Holds a fixed array of weather effects and, while open, updates and draws each one. logic also
 * counts frames, and when the counter exceeds a randomized threshold it creates a cloud or thunder
 * cloud according to weatherType and stores it in the first empty or finished slot. setFairyMap
 * supplies the map and hero that new effects need, and setWeatherLevel opens the weather and sets
 * the first threshold.
 */
package com.zenvidex.weather;

import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.Ftool;

public class WeatherManager {
	public static final byte WEATHER_CLOUD = 0;// 云彩
	public static final byte WEATHER_THUNDER = 1;// 闪电云
	public static final byte WEATHER_CLOUD_THUNDER = 2;// 两者都有
	private Weather[] weather;
	private FairyMap map;
	private BombHero hero;

	/**
	 * Base spawn delays in frames, indexed by level 0 to 9; a level outside that range throws on
	 * lookup.
	 */
	private int[] cloudDelay = new int[] { 300, 280, 260, 240, 220, 200, 180,
			160, 140, 120 };
	private int maxDealy = 0;// 闪电云频率,超过maxDealy,就新生成一个闪电云或者云
	private int currentDealy = 0;// 当前的闪电状态
	private int level = 0;// 闪电等级,0-9 9为最快

	private boolean isOpen = false;
	private int weatherType = 0;

	public WeatherManager() {
		setWeatherSize(8);

	}

	public void setFairyMap(FairyMap map, BombHero hero) {
		this.map = map;
		this.hero = hero;
	}

	public void setWeatherSize(int size) {
		weather = new Weather[size];
	}

	public void setWeatherLevel(boolean isOpen, int weatherType, int level) {
		this.level = level;
		this.isOpen = isOpen;
		this.weatherType = weatherType;
		currentDealy = 0;
		// Threshold is the base plus a random amount from 0 to half the base, so level 0 gives
		// roughly 300 to 450 frames and level 9 gives 120 to 180.
		maxDealy = cloudDelay[this.level]
				+ Ftool.GetRandomInt(0, cloudDelay[this.level] / 2);
	}

	public void initPlayer() {
		FairyPlayer player = new FairyPlayer(Const.SpritePath + "GameEffect",
				true);
	}

	public void clear() {
		currentDealy = 0;
		maxDealy = 0;
		// isOpen is left as it was, so with maxDealy 0 the next spawn comes on the second logic
		// call: 0 is not above 0, the counter becomes 1, then 1 > 0.
		setWeatherSize(8);
	}

	public void addWeather(Weather addWeather) {
		if (isOpen) {
			int size = weather.length;
			for (int i = 0; i < size; i++) {
				if (weather[i] == null) {
					weather[i] = addWeather;
					return;
				}
				// When no slot is null or finished, the new effect is dropped.
				if (weather[i].isOver) {
					weather[i] = addWeather;
					return;
				}
			}
		}
	}

	public void paint(Graphics g) {
		if (isOpen) {
			int size = weather.length;
			for (int i = 0; i < size; i++) {
				if (weather[i] != null) {
					weather[i].paint(g);
				}
			}
		}
	}

	public void logic() {
		if (isOpen) {
			int size = weather.length;
			for (int i = 0; i < size; i++) {
				if (weather[i] != null) {
					weather[i].logic();
				}
			}
			// The strict comparison means a spawn happens maxDealy + 1 frames after the counter
			// reset.
			if (currentDealy > maxDealy) {
				Weather temp = null;
				// Each spawned effect gets its own animation player.
				FairyPlayer player = new FairyPlayer(Const.SpritePath
						+ "GameEffect", true);// 生成一个云出来
				if (weatherType == WEATHER_CLOUD) {
					temp = new WeatherClouds(player, map, hero);
				} else if (weatherType == WEATHER_THUNDER) {
					temp = new WeatherThunder(player, map, hero);
				} else if (weatherType == WEATHER_CLOUD_THUNDER) {
					if (Ftool.getRandomBoolean()) {
						temp = new WeatherClouds(player, map, hero);
					} else {
						temp = new WeatherThunder(player, map, hero);
					}
				}
				addWeather(temp);
				currentDealy = 0;
				maxDealy = cloudDelay[level]
						+ Ftool.GetRandomInt(0, cloudDelay[level] / 2);
			} else {
				currentDealy++;
			}
		}
	}

	
}
