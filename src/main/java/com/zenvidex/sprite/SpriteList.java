package com.zenvidex.sprite;

/**
 * Linked list of sprites threaded through BlockSprite.next, in the order they were added.
 */
public class SpriteList {
	public BlockSprite start;
	public int size;
	private BlockSprite end;

	/** Appends s; a sprite already in the list is not added again. */
	public void add(BlockSprite s) {
		if (s == null || contains(s))
			return;
		s.next = null;
		if (start == null) {
			start = s;
		} else {
			end.next = s;
		}
		end = s;
		size++;
	}

	public void remove(BlockSprite s) {
		BlockSprite prev = null;
		for (BlockSprite cur = start; cur != null; prev = cur, cur = cur.next) {
			if (cur == s) {
				if (prev == null) {
					start = cur.next;
				} else {
					prev.next = cur.next;
				}
				if (end == cur)
					end = prev;
				cur.next = null;
				size--;
				return;
			}
		}
	}

	public void removeAll() {
		BlockSprite cur = start;
		while (cur != null) {
			BlockSprite n = cur.next;
			cur.next = null;
			cur = n;
		}
		start = null;
		end = null;
		size = 0;
	}

	private boolean contains(BlockSprite s) {
		for (BlockSprite cur = start; cur != null; cur = cur.next) {
			if (cur == s)
				return true;
		}
		return false;
	}
}
