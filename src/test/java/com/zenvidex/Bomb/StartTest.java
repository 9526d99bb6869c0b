/*
 * Checks startup and the music setting with fresh harness starts, where the first mocked music is
 * the menu music. The logo holds for 59 frames, the menu music starts on frame 60, and the cover
 * shows by frame 70. Tapping coverRect[1] turns music off; a new start that keeps the saves reads
 * it back as off. Tapping again turns it on and plays.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zenvidex.sound.FairyMusic;
import com.zenvidex.util.FRect;

public class StartTest {
	@Before
	@After
	public void clean() {
		GameHarness.deleteSaves();
	}

	private static byte state() {
		return (Byte) GameHarness.field(GameCover.instance, "GAME_STATE");
	}

	@Test
	public void logoThenCoverWithMenuMusic() {
		GameHarness h = GameHarness.start();
		h.frames(59);
		assertEquals(GameCover.GAME_LOGO, state());
		verify(h.musics.get(0), never()).play();
		h.frames(1);
		verify(h.musics.get(0)).play();
		h.frames(10);
		assertEquals(GameCover.GAME_COVER, state());
	}

	@Test
	public void musicSwitchIsSavedForTheNextStart() {
		GameHarness h = GameHarness.start();
		h.frames(100);
		FRect music = ((FRect[]) GameHarness.field(GameCover.instance, "coverRect"))[1];
		h.tap(music);
		assertFalse(FairyMusic.MusicFlag);

		// The second start keeps the save files, and the earlier tap's rectangle is reused.
		h = GameHarness.start();
		h.frames(100);
		assertFalse(FairyMusic.MusicFlag);
		verify(h.musics.get(0), never()).play();
		h.tap(music);
		assertTrue(FairyMusic.MusicFlag);
		verify(h.musics.get(0)).play();
	}
}
