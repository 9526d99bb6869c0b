/*
 * Init loads one Sound per name into the array, and PlaySound plays by position in that array.
 * Init must run before PlaySound. Clearing soundFlag only silences later plays.
 */
package com.zenvidex.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.zenvidex.Const.Const;

/**
 * Sounds registered by name (Const.SoundPath + name + ".wav") and played by index.
 */
public class FairySound {
	private static Sound[] sounds;
	private static boolean soundFlag = true;

	public static void Init(String[] names) {
		sounds = new Sound[names.length];
		for (int i = 0; i < names.length; i++) {
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal(Const.SoundPath + names[i] + ".wav"));
		}
	}

	/**
	 * The index is the name's position in the array given to Init.
	 */
	public static void PlaySound(int index) {
		if (soundFlag) {
			sounds[index].play();
		}
	}

	public static void setSoundFlag(boolean on) {
		soundFlag = on;
	}
}
