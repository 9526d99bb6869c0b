package com.zenvidex.Bomb;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.stage.AppConfig;
import com.zenvidex.util.FRect;

/**
 * Builds the game as DesktopBomberGame.main does, on libGDX with its natives and mocked GL,
 * audio, input and window, and drives it through GamePlat's entry points.
 */
public class GameHarness {
	public GamePlat plat;
	/** The music tracks in the order GameInit registers them. */
	public List<Music> musics = new ArrayList<Music>();
	private Graphics g;

	public static GameHarness start() {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 has x86 natives only", arch.contains("86") || arch.contains("amd64"));
		GdxNativesLoader.load();
		Gdx.files = new LwjglFiles();
		GL11 gl = mock(GL11.class);
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Gdx.gl11 = gl;
		Gdx.graphics = mock(com.badlogic.gdx.Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(800);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any(FileHandle.class))).thenAnswer(i -> mock(Sound.class));
		GameHarness h = new GameHarness();
		when(Gdx.audio.newMusic(any(FileHandle.class))).thenAnswer(i -> {
			Music m = mock(Music.class);
			h.musics.add(m);
			return m;
		});
		Gdx.input = mock(Input.class);
		Gdx.app = mock(Application.class);
		AppConfig appConfig = new AppConfig();
		appConfig.fontType = 0;
		appConfig.fontName = new String[] { "hkhbt.ttf", "hkhbt.ttf" };
		h.plat = new GamePlat(new DesktopBomberGame(), appConfig);
		h.plat.create();
		h.g = new Graphics(h.plat.font);
		return h;
	}

	/** Removes the save files. */
	public static void deleteSaves() {
		new java.io.File("dipper/bomberDevil/game.dat").delete();
		new java.io.File("dipper/bomberDevil/config.dat").delete();
	}

	/** n frames of logic, world and UI drawing. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			plat.Logic();
			g.setCamera(plat.camera);
			plat.render(g);
			plat.renderUI(g);
			g.end();
		}
	}

	/** Presses and releases at the rectangle's centre, in stage coordinates. */
	public void tap(FRect r) {
		plat.touchDownUI(r.CentleX(), r.CentleY(), 0);
		plat.touchUpUI(r.CentleX(), r.CentleY(), 0);
	}

	/** A private field of the game, read as the screens keep it. */
	public static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Cover, select, ready and Start, as a user clicks them, into mission 1-1. */
	public static GameHarness startFirstMission() {
		GameHarness h = start();
		h.frames(70);
		h.tap(((FRect[]) field(GameCover.instance, "coverRect"))[0]);
		h.frames(40);
		h.tap(((FRect[]) field(GameCover.instance, "selectRect"))[20]);
		h.frames(40);
		h.tap(((FRect[]) field(GameCover.instance, "readyRect"))[23]);
		h.frames(2);
		return h;
	}

	/** Holds a key down for n frames. */
	public void hold(int key, int n) {
		plat.keyDown(key);
		frames(n);
		plat.keyUp(key);
	}

	public void key(int code) {
		plat.keyDown(code);
		plat.keyUp(code);
	}
}
