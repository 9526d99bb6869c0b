/*
 * Abstract screen that GameSystem drives: it forwards every render, logic, input and lifecycle
 * call to the active screen.
 */
package com.zenvidex.gamebasic;

import com.zenvidex.Graphics.Graphics;

/**
 * One screen of the game. render draws the world layer, renderUI the UI layer.
 */
public abstract class GameBasic {
	/**
	 * Set by GameSystem.setGameModel just before create, so each screen is created at most once.
	 */
	boolean created;

	public abstract void create();

	public abstract void render(Graphics g);

	public abstract void renderUI(Graphics g);

	public abstract void Logic();

	public abstract boolean touchUIDown(float x, float y);

	public abstract boolean touchUIUp(float x, float y);

	public abstract void keyDown(int keycode);

	public abstract void keyUp(int keycode);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	/**
	 * World and UI touch hooks return false by default; a screen overrides only those it uses.
	 */
	public boolean touchDown(float x, float y) {
		return false;
	}

	public boolean touchDragged(float x, float y) {
		return false;
	}

	public boolean touchUp(float x, float y) {
		return false;
	}

	public boolean touchUIDragged(float x, float y) {
		return false;
	}
}
