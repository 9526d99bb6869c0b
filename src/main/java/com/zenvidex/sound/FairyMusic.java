package com.zenvidex.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.zenvidex.Const.Const;

/**
 * Music tracks registered by name (Const.MusicPath + name + ".wav") and played by index, one at
 * a time.
 */
public class FairyMusic {
	public static boolean MusicFlag = true;
	private static Music[] musics = new Music[0];

	public static void Init(String[] names) {
		musics = new Music[names.length];
		for (int i = 0; i < names.length; i++) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(Const.MusicPath + names[i] + ".wav"));
		}
	}

	/** Plays track index in a loop. */
	public static void PlayMusic(int index) {
		PlayMusic(index, true);
	}

	public static void PlayMusic(int index, boolean loop) {
		if (!MusicFlag) {
			return;
		}
		StopMusicAll();
		musics[index].setLooping(loop);
		musics[index].play();
	}

	public static void StopMusicAll() {
		for (Music m : musics) {
			m.stop();
		}
	}

	/** Switching off also stops what is playing. */
	public static void setMusicFlag(boolean on) {
		MusicFlag = on;
		if (!on) {
			StopMusicAll();
		}
	}
}
