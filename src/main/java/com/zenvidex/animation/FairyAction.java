package com.zenvidex.animation;

/**
 * A sequence of frames of one file, each shown for a number of logic ticks.
 */
public class FairyAction {
	private FairyFrame[] frames;
	int[] ticks;

	FairyAction(FairyFrame[] frames, int[] ticks) {
		this.frames = frames;
		this.ticks = ticks;
	}

	public FairyFrame getFrame(int index) {
		return frames[index];
	}

	public int getFrameCount() {
		return frames.length;
	}
}
