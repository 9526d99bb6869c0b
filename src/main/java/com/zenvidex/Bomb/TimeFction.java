/*
 * Runs a level countdown. While timeState is TIME_STATE0, logic takes one second off remainTime
 * every Const.FPS ticks. At zero it sets the game state to GAME_NULL and starts a fade: each tick
 * moves one step through GameConst.butAlpha, which paint uses as the overlay alpha, and the last
 * step calls gameMain.timeEnd once. isPause is static, so setLogicPause freezes every instance,
 * and only initTime clears it.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.util.FRect;

public class TimeFction {

	private static final byte TIME_STATE0 = 0;
	private static final byte TIME_STATE1 = 1;

	private static boolean isPause = false;

	private FRect rect;

	private byte timeState = TIME_STATE0;
	public int remainTime = 0;
	public boolean isEnd = false;

	/**
	 * One counter with two uses: ticks within the current second in TIME_STATE0, and the butAlpha
	 * index in TIME_STATE1.
	 */
	private int currentPro = 0;

	private GameMain gameMain;

	public TimeFction(GameMain gameMain, FRect frect) {
		this.gameMain = gameMain;
		rect = frect;
	}

	public void initTime(int time) {
		remainTime = time;
		currentPro = 0;
		isEnd = false;
		setState(TIME_STATE0);
		isPause = false;
	}

	public void paint(Graphics g) {
		GameInit.number4.drawFont(g, "" + remainTime, rect.CentleX(),
				rect.CentleY(), 18);
		switch (timeState) {
		case TIME_STATE1:
			g.setColor(1f, 1f, 1f, GameConst.butAlpha[currentPro]);
			GameCover.instance.select.getFrame(79).paint(g);
			g.setColor(-1);
			break;
		case TIME_STATE0:
			break;
		}
	}

	/**
	 * This resumes counting even after the end or during the fade, and keeps the current
	 * currentPro value.
	 */
	public void addTime(int value) {
		remainTime += value;
		isEnd = false;
		setState(TIME_STATE0);
	}

	public static void setLogicPause(boolean pause) {
		isPause = pause;
	}

	public void logic() {
		if (isEnd || isPause) {
			return;
		}
		switch (timeState) {
		case TIME_STATE0:
			currentPro++;
			// With FPS 30, remainTime drops by one every 30 calls.
			if (currentPro >= Const.FPS) {
				currentPro = 0;
				remainTime -= 1;
			}
			// The check runs on every tick, so initTime(0) starts the fade on the first logic
			// call.
			if (remainTime <= 0) {

				gameMain.setGAME_STATE(GameMain.GAME_NULL);
				setState(TIME_STATE1);
				currentPro = 0;
			}
			break;
		case TIME_STATE1:
			if (currentPro < GameConst.butAlpha.length - 1) {
				currentPro++;
			} else {
				gameMain.timeEnd();
				isEnd = true;
			}
			break;

		}
	}

	private void setState(byte state) {
		this.timeState = state;
	}
}
