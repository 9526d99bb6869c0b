/*
 * Pools pickup items that sit on the map until they are picked or expire. newObject reuses a slot
 * whose inUsing is false, or grows the static pool. pick, given a point within 60 units, marks the
 * item picked and launches a PickableHUD from the item's HUD position toward rect[0]'s centre for
 * gold, or toward (0,0) otherwise. Logic expires an unpicked item after pickTime milliseconds, and
 * releasePool disposes every pooled animation.
 */
package com.zenvidex.until;

import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Bomb.GamePlat;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.FollowBullet;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;

/**
 * 世界道具
 * 
 */
public class Pickable extends FollowBullet {
	/**
	 * Decides whether newObject may reuse this slot; picked only controls drawing and picking.
	 */
	private boolean inUsing;
	public FairyPlayer ani;
	public int aniNo;
	public float x, y;
	public boolean picked;
	/**
	 * Milliseconds, so an unpicked item stays for 100 seconds.
	 */
	public int pickTime = 100000;
	public int pickValue;
	public long startTime;
	private PickListener listener;
	public static final byte PICK_TYPE_GOLD = 5;
	public static final byte PICK_TYPE_TIME = 6;

	public static Pickable[] nodes = new Pickable[32];

	public Pickable(FairyPlayer ani, FairyMap map, int aniNo, float x, float y,
			int pickValue, PickListener listener) {
		super(ani, map);
		this.ani = ani;
		set(aniNo, x, y, pickValue, listener);
	}

	/**
	 * Must be set through setFRect before a gold item is picked, since pick reads rect[0].
	 */
	private FRect[] rect;

	public void setFRect(FRect... rect) {
		this.rect = rect;
	}

	public Pickable set(int aniNo, float x, float y, int pickValue,
			PickListener listener) {
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.pickValue = pickValue;
		picked = false;
		isDead = false;
		inUsing = true;
		ani.setAction(aniNo, -1);
		this.listener = listener;
		// Reset on every reuse, so the expiry counts from the latest set call.
		startTime = System.currentTimeMillis();
		return this;
	}

	@Override
	public void Paint(Graphics g) {
		if (!picked) {
			ani.getFrame(aniNo).paint(g, x, y);
		}
	}

	public void pick(float pickX, float pickY) {
		if (!picked)
			if (Ftool.getDistance(pickX, pickY, x, y) < 60) {
				float tox = 0, toy = 0;
				// Only gold items get a flight target; other types fly toward (0,0).
				if (aniNo == PICK_TYPE_GOLD) {
					tox = rect[0].CentleX();
					toy = rect[0].CentleY();
				}
				picked = true;
				inUsing = false;
				// The HUD item is drawn in screen space, so the map position is converted first.
				Vector2 temp = GamePlat.instance.convertPt2HUD(x, y);
				PickableHUD.newObject(ani, aniNo, temp.x, temp.y, tox, toy,
						pickValue, listener);
			}
	}

	public void execute() {
		if (aniNo == PICK_TYPE_GOLD) {

		} else if (aniNo == PICK_TYPE_TIME) {

		}
		// Marks the item picked but leaves inUsing as it is, so the slot is not freed by this
		// call.
		picked = true;
	}

	@Override
	public void Logic() {
		// For example, an item set at time T and still unpicked at T + 100001 ms is hidden and its
		// slot freed.
		if ((!picked)
				&& (System.currentTimeMillis() - startTime) > pickTime) {
			picked = true;
			inUsing = false;
		}
	}

	public void clear() {
		inUsing = false;
	}

	public static Pickable newObject(FairyPlayer ani, FairyMap map, int aniNo,
			float x, float y, int goldSum, PickListener listener) {
		// 取得未使用的结点
		for (int i = 0; i < nodes.length; i++) {
			// A null slot ends the search, since slots fill from the front and releasePool nulls
			// all of them together.
			if (nodes[i] == null) {
				nodes[i] = new Pickable(ani, map, aniNo, x, y, goldSum,
						listener);
				return nodes[i];
			} else if (!nodes[i].inUsing) {
				return nodes[i].set(aniNo, x, y, goldSum, listener);
			}
		}
		// 如果没有未使用的结点，扩充结点
		int newSize = nodes.length * 2;
		Pickable[] newNodes = new Pickable[newSize];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		// 再试一次
		return newObject(ani, map, aniNo, x, y, goldSum, listener);
	}

	private void release() {
		ani.dispose();
		ani = null;
	}

	/**
	 * Nulls every slot but keeps the grown array length.
	 */
	public static void releasePool() {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
