package com.zenvidex.stage;

import com.badlogic.font.FairyFont;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;

/**
 * The application libGDX runs. Each frame runs Logic once, then draws the world layer under
 * camera and the UI layer under a fixed HUD camera, both y-down over the game view; frames are
 * paced to Const.FPS. Every touch is handed on twice: in world coordinates (touchDown...) and in
 * stage coordinates (touchDownUI...).
 */
public class FairyApplication implements ApplicationListener {
	public OrthographicCamera camera;
	private OrthographicCamera hudCamera;
	public FairyFont font;
	private Graphics graphics;
	private AppConfig config;
	/** When on, the cameras keep the view's shape in any window; when off the view is stretched. */
	private boolean camearAble;
	private long frameEnd;

	public FairyApplication(AppConfig config) {
		this.config = config;
	}

	public void setFps(int fps) {
		Const.FPS = fps;
	}

	public void setCamearAble(boolean on) {
		camearAble = on;
	}

	/** Fits the cameras to the window. */
	public void upDataCamearZoom() {
		float zoom = 1;
		if (camearAble) {
			zoom = Math.max(Const.ScreenWidth / (float) Gdx.graphics.getWidth(),
					Const.ScreenHeight / (float) Gdx.graphics.getHeight());
			camera.viewportWidth = hudCamera.viewportWidth = Gdx.graphics.getWidth() * zoom;
			camera.viewportHeight = hudCamera.viewportHeight = Gdx.graphics.getHeight() * zoom;
		}
		camera.zoom = 1;
		camera.update();
		hudCamera.update();
	}

	@Override
	public void create() {
		camera = new OrthographicCamera();
		camera.setToOrtho(true, Const.ScreenWidth, Const.ScreenHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(true, Const.ScreenWidth, Const.ScreenHeight);
		font = new FairyFont(config);
		graphics = new Graphics(font);
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				Vector3 w = world(x, y);
				FairyApplication.this.touchDown(w.x, w.y, pointer);
				Vector3 h = hud(x, y);
				return touchDownUI(h.x, h.y, pointer);
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				Vector3 w = world(x, y);
				FairyApplication.this.touchUp(w.x, w.y, pointer);
				Vector3 h = hud(x, y);
				return touchUpUI(h.x, h.y, pointer);
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				Vector3 w = world(x, y);
				FairyApplication.this.touchDragged(w.x, w.y, pointer);
				Vector3 h = hud(x, y);
				return touchDraggedUI(h.x, h.y, pointer);
			}

			@Override
			public boolean keyDown(int keycode) {
				FairyApplication.this.keyDown(keycode);
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				FairyApplication.this.keyUp(keycode);
				return true;
			}

			@Override
			public boolean keyTyped(char character) {
				keyType(character);
				return true;
			}
		});
	}

	private Vector3 world(int x, int y) {
		Vector3 v = new Vector3(x, y, 0);
		camera.unproject(v);
		return v;
	}

	private Vector3 hud(int x, int y) {
		Vector3 v = new Vector3(x, y, 0);
		hudCamera.unproject(v);
		return v;
	}

	/** A world point in HUD coordinates. */
	public Vector2 convertPt2HUD(float x, float y) {
		Vector3 p = new Vector3(x, y, 0);
		camera.project(p);
		hudCamera.unproject(p.set(p.x, Gdx.graphics.getHeight() - p.y, 0));
		return new Vector2(p.x, p.y);
	}

	@Override
	public void resize(int width, int height) {
		upDataCamearZoom();
	}

	@Override
	public void render() {
		long wait = frameEnd + 1000000000L / Const.FPS - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			} catch (InterruptedException e) {
			}
		}
		frameEnd = System.nanoTime();
		Logic();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		graphics.setCamera(camera);
		render(graphics);
		graphics.setCamera(hudCamera);
		renderUI(graphics);
		graphics.end();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/** The world layer, drawn under camera. */
	public void render(Graphics g) {
	}

	/** The UI layer, drawn in stage coordinates. */
	public void renderUI(Graphics g) {
	}

	public boolean touchDown(float x, float y, int point) {
		return false;
	}

	public boolean touchUp(float x, float y, int point) {
		return false;
	}

	public boolean touchDragged(float x, float y, int point) {
		return false;
	}

	public boolean touchDownUI(float x, float y, int point) {
		return false;
	}

	public boolean touchUpUI(float x, float y, int point) {
		return false;
	}

	public boolean touchDraggedUI(float x, float y, int point) {
		return false;
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void keyType(int keyCode) {
	}

	/** Runs Const.FPS times a second. */
	public void Logic() {
	}
}
