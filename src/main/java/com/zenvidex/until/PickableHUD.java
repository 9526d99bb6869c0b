/*
 * Pools HUD icons that fly toward a target point at LineSpeed per Logic call. On arrival an icon
 * snaps to the target, runs its listener and is marked dead, and newObject then reuses dead slots
 * or doubles the pool. executeAll finishes every live icon at once, so listeners run even if the
 * flight is cut short.
 */
package com.zenvidex.until;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.sprite.FollowBullet;
import com.zenvidex.util.Ftool;

/**
 * 显示金币或其它道具
 * 
 */
public class PickableHUD extends FollowBullet {
	public FairyPlayer ani;
	public int aniNo;
	public float x, y;
	public float tox, toy;
	public int pickValue;
	private PickListener listener;

	public static PickableHUD[] nodes = new PickableHUD[32];

	public PickableHUD(FairyPlayer ani, int aniNo, float x, float y, float tox,
			float toy, int goldSum, PickListener listener) {
		// No map is passed, since these icons are placed in screen coordinates.
		super(ani, null);
		set(ani, aniNo, x, y, tox, toy, goldSum, listener);
	}

	public PickableHUD set(FairyPlayer ani, int aniNo, float x, float y,
			float tox, float toy, int pickValue, PickListener listener) {
		this.ani = ani;
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.pickValue = pickValue;
		// Speed is reset on every reuse of a pooled object.
		this.LineSpeed = 20;
		this.isDead = false;
		this.listener = listener;
		return this;
	}

	@Override
	public void Paint(Graphics g) {
		if (!isDead) {
			ani.getAction(aniNo).getFrame(0).paint(g, x, y);
		}
	}

	@Override
	public void Logic() {
		if (!isDead) {
			// Integer distance from the truncated squared distance: dx 30 and dy 40 give 2500, so
			// 50, and the icon keeps moving; once below 20 it snaps to the target.
			int distance = Ftool.sqrt((int) ((x - tox) * (x - tox) + (y - toy)
					* (y - toy)));
			if (distance < LineSpeed) {
				x = tox;
				y = toy;
				execute();
			} else {
				// Adds the two components returned by calcSpeed to advance one step toward the
				// target.
				float[] speeds = calcSpeed(x, y, tox, toy, LineSpeed);
				x += speeds[0];
				y += speeds[1];
			}
		}
	}

	public void execute() {
		// The isDead check makes the listener fire at most once per flight, even when executeAll
		// and Logic both reach it.
		if (!isDead && listener != null) {
			listener.execute();
		}
		isDead = true;
	}

	public void clear() {
		isDead = true;
	}

	public static void executeAll() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null && !nodes[i].isDead) {
				nodes[i].execute();
			}
		}
	}

	public static PickableHUD newObject(FairyPlayer ani, int aniNo, float x,
			float y, float tox, float toy, int goldSum, PickListener listener) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PickableHUD(ani, aniNo, x, y, tox, toy, goldSum,
						listener);
				return nodes[i];
			} else if (nodes[i].isDead) {
				return nodes[i].set(ani, aniNo, x, y, tox, toy, goldSum,
						listener);
			}
		}
		// No dead or empty slot remains, so the pool doubles and the retry takes the first new
		// slot.
		int newSize = nodes.length * 2;
		PickableHUD[] newNodes = new PickableHUD[newSize];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(ani, aniNo, x, y, tox, toy, goldSum, listener);
	}
}
