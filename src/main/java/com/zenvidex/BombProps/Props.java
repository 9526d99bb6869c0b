package com.zenvidex.BombProps;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.BlockSprite;

/**
 * A prop lying on a map cell, drawn as action id of the Props animation. A prop under a block is
 * hidden until the block is gone, or while setVisible(true) shows it.
 */
public class Props extends BlockSprite {
	/** Prop id, the action index in Props.ani. */
	int id;
	/** Under a block. */
	boolean hidden;
	private boolean visible;

	Props(FairyMap map, int id, int cellx, int celly, boolean hidden) {
		super(new FairyPlayer(Const.SpritePath + "Props", true), map);
		this.id = id;
		this.hidden = hidden;
		player.setAction(id, -1);
		setCell(cellx, celly);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if (!hidden || visible)
			super.PaintInMap(g, offsetx, offsety);
	}

	@Override
	public void Logic() {
		player.playAction();
	}
}
