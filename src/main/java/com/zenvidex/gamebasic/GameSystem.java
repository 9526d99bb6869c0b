package com.zenvidex.gamebasic;

import com.badlogic.gdx.Input.Keys;
import com.zenvidex.Graphics.Graphics;

/**
 * Holds the active screen and hands every call on to it. Also keeps the direction keys (1 up, 2
 * down, 4 left, 8 right) that the touch pads and the arrow keys press.
 */
public class GameSystem {
	public boolean isDoubleTouch;
	private GameBasic model;
	private int keyState;

	public void create() {
	}

	/** A screen is created the first time it is made active. */
	public void setGameModel(GameBasic model, boolean isClear) {
		if (!model.created) {
			model.created = true;
			model.create();
		}
		this.model = model;
	}

	public void pause() {
		model.pause();
	}

	public void resume() {
		model.resume();
	}

	public void dispose() {
		model.dispose();
	}

	public void render(Graphics g) {
		model.render(g);
	}

	public void renderUI(Graphics g) {
		model.renderUI(g);
	}

	public boolean touchDown(float x, float y) {
		return model.touchDown(x, y);
	}

	public boolean touchUp(float x, float y) {
		return model.touchUp(x, y);
	}

	public boolean touchDragged(float x, float y) {
		return model.touchDragged(x, y);
	}

	public boolean touchUIDown(float x, float y) {
		return model.touchUIDown(x, y);
	}

	public boolean touchUIUp(float x, float y) {
		return model.touchUIUp(x, y);
	}

	public boolean touchUIDragged(float x, float y) {
		return model.touchUIDragged(x, y);
	}

	public void keyDown(int keyCode) {
		keyState |= arrow(keyCode);
		model.keyDown(keyCode);
	}

	public void keyUp(int keyCode) {
		keyState &= ~arrow(keyCode);
		model.keyUp(keyCode);
	}

	public void keyType(int keyCode) {
	}

	private static int arrow(int keyCode) {
		switch (keyCode) {
		case Keys.UP:
			return 1;
		case Keys.DOWN:
			return 2;
		case Keys.LEFT:
			return 4;
		case Keys.RIGHT:
			return 8;
		}
		return 0;
	}

	public void Logic() {
		model.Logic();
	}

	public boolean isKeyPress(int key) {
		return (keyState & key) != 0;
	}

	public void KeyPress(int key) {
		keyState |= key;
	}

	public void ClearORIKey() {
		keyState = 0;
	}
}
