package com.zenvidex.animation;

import java.util.ArrayList;
import java.util.HashMap;

import com.badlogic.gdx.graphics.Texture;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.assets.Image;
import com.zenvidex.io.FairyIO;
import com.zenvidex.util.FRect;

/**
 * Plays one animation file (.ani, plain text): "image" names the sheet, each "frame" holds
 * pieces ("p" sheet x y w h, offset x y, size w h) and rectangles ("r" x y w h), and each
 * "action" lists frame index and tick count pairs. The loaded file is shared by all players of
 * it; the play state is each player's own.
 */
public class FairyPlayer {
	private static HashMap<String, Object[]> loaded = new HashMap<String, Object[]>();

	private FairyFrame[] frames;
	private FairyAction[] actions;
	public int CurrentAction;
	public int CurrentFrame;
	public int FrameCtime;
	private int loops;
	private int passes;
	/** Nothing plays until an action is set. */
	private boolean end = true;
	private float scaleX = 1, scaleY = 1;

	public FairyPlayer(String path) {
		this(path, true);
	}

	public FairyPlayer(String path, boolean flag) {
		if (!path.endsWith(".ani")) {
			path += ".ani";
		}
		Object[] data = loaded.get(path);
		if (data == null) {
			data = load(path);
			loaded.put(path, data);
		}
		frames = (FairyFrame[]) data[0];
		actions = (FairyAction[]) data[1];
	}

	private static Object[] load(String path) {
		String folder = path.substring(0, path.lastIndexOf('/') + 1);
		Texture image = null;
		ArrayList<FairyFrame> frames = new ArrayList<FairyFrame>();
		ArrayList<int[]> pieces = new ArrayList<int[]>();
		ArrayList<FRect> rects = new ArrayList<FRect>();
		ArrayList<int[]> actionLines = new ArrayList<int[]>();
		boolean open = false;
		for (String line : (FairyIO.getFileHandle(path).readString("UTF-8") + "\nend").split("\n")) {
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("image")) {
				image = Image.CreateImage(folder + t[1]);
			} else if (t[0].equals("frame") || t[0].equals("end")) {
				if (open) {
					frames.add(new FairyFrame(image, pieces.toArray(new int[0][]), rects.toArray(new FRect[0])));
				}
				open = true;
				pieces.clear();
				rects.clear();
			} else if (t[0].equals("p")) {
				pieces.add(ints(t));
			} else if (t[0].equals("r")) {
				int[] r = ints(t);
				rects.add(new FRect(r[0], r[1], r[2], r[3]));
			} else if (t[0].equals("action")) {
				actionLines.add(ints(t));
			}
		}
		FairyAction[] actions = new FairyAction[actionLines.size()];
		for (int i = 0; i < actions.length; i++) {
			int[] a = actionLines.get(i);
			FairyFrame[] f = new FairyFrame[a.length / 2];
			int[] ticks = new int[a.length / 2];
			for (int j = 0; j < f.length; j++) {
				f[j] = frames.get(a[j * 2]);
				ticks[j] = a[j * 2 + 1];
			}
			actions[i] = new FairyAction(f, ticks);
		}
		return new Object[] { frames.toArray(new FairyFrame[0]), actions };
	}

	private static int[] ints(String[] t) {
		int[] v = new int[t.length - 1];
		for (int i = 0; i < v.length; i++) {
			v[i] = Integer.parseInt(t[i + 1]);
		}
		return v;
	}

	public FairyFrame getFrame(int index) {
		return frames[index];
	}

	public FairyAction getAction(int id) {
		return actions[id];
	}

	/** Restarts action id; loops -1 plays it forever, n plays it n times. */
	public void setAction(int id, int loops) {
		CurrentAction = id;
		CurrentFrame = 0;
		FrameCtime = 0;
		this.loops = loops;
		passes = 0;
		end = false;
	}

	/** Advances one logic tick. A counted action ends on its last frame. */
	public void playAction() {
		if (end) {
			return;
		}
		FairyAction action = actions[CurrentAction];
		if (action.getFrameCount() == 0) {
			return;
		}
		FrameCtime++;
		if (FrameCtime >= action.ticks[CurrentFrame]) {
			FrameCtime = 0;
			CurrentFrame++;
			if (CurrentFrame >= action.getFrameCount()) {
				passes++;
				if (loops != -1 && passes >= loops) {
					CurrentFrame = action.getFrameCount() - 1;
					end = true;
				} else {
					CurrentFrame = 0;
				}
			}
		}
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void endAction() {
		end = true;
	}

	public boolean isLastFrame() {
		return CurrentFrame == actions[CurrentAction].getFrameCount() - 1;
	}

	/** True during the last pass of a counted action. */
	public boolean isLastTTime() {
		return loops != -1 && passes >= loops - 1;
	}

	public int getCurrentActionID() {
		return CurrentAction;
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	/** Draws the current frame of the current action with its origin at x,y. */
	public void paint(Graphics g, float x, float y) {
		if (CurrentAction < actions.length && actions[CurrentAction].getFrameCount() > 0) {
			actions[CurrentAction].getFrame(CurrentFrame).paint(g, x, y, scaleX, scaleY, 0, true);
		}
	}

	/** The sheet is shared by every player of the file, so it stays loaded. */
	public void dispose() {
	}
}
