package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.SysLog;

/**
 * A half-size copy of the hero that walks in a straight line at speed 5. Each time it passes the
 * point 28 pixels into a cell along its axis, it drops a mini bomb there through BombManager. If
 * the next cell in its direction is a wall, it switches to STATE_DEAD, and from then on Logic and
 * PaintInMap do nothing.
 */
public class MiniHero extends Enemy {

	public MiniHero(FairyPlayer bodyAni, FairyMap map) {
		super(bodyAni, map);
		setLineSpeed(5f);
		bodyAni.setAction(0, -1);
		bodyAni.setScale(0.5f, 0.5f);
		setState(STATE_STILL);
		
	}
	
    //===========================移动动画=============================	
		public void MoveORI(int ori) {
			// Directions follow Move: 0 left, 1 right, 2 up, 3 down. Each one picks its own walk
			// animation before the state becomes walking.
			ORI=ori;
			switch (ORI) {
			case 0:
				player.setAction(2, -1);
				
				break;
			case 1:
				player.setAction(3, -1);
			
				break;
			case 2:
				player.setAction(0, -1);
			
				break;
			case 3:
				player.setAction(1, -1);
				
				break;
			}
			setState(STATE_WALK);
		}
	
		
	private void turnToWard(){
		// Marks the sprite dead, which stops its movement and drawing; MiniHeroManager then treats
		// its slot as free.
		setState(STATE_DEAD);
	}
	
	private void releaseBomb() {//放置炸弹
		// Refreshes cellX and cellY from the current position before they are passed on as the
		// bomb's cell.
		caleCell();
		GameMain.instance.bombManager.addMiniBoom(cellX, cellY);
	}
	
	
	
	private boolean isCanForward(int ori)
	{
		int cx,cy;
		boolean canHover=true; 
		// Recomputes the current cell directly from Pos, then looks at the neighbouring cell in
		// direction ori.
		cellX = (int)(Pos.x / GameConst.BlockWidth);
		cellY = (int)(Pos.y / GameConst.BlockHeight);
		if (ori==2) {
			cx = cellX;
			cy = cellY-1;
		}
		else if (ori==3) {
			cx = cellX;
			cy = cellY+1;
		}
		else if (ori==0) {
			cx = cellX-1;
			cy = cellY;
		}
		else if (ori==1) {
			cx = cellX+1;
			cy = cellY;
		}
		else {
			// An unknown direction is logged and reported as passable.
			SysLog.Logi("程序错误");
			return canHover;
		}
		
		boolean isColl = map.isCollidesMap(cx, cy);// 检测是否碰墙
		if (isColl) {
			canHover=false;
		}
		else
		{
			canHover=true;
		}
		return canHover;
	}
	
	@Override
	public void Move(int ORI) {//直行
		float offsetx = 0, offsety = 0;
		switch (ORI) {
		case 0:
			offsetx -= getLineSpeed();
			break;
		case 1:
			offsetx += getLineSpeed();
			break;
		case 2:
			offsety -= getLineSpeed();

			break;
		case 3:
			offsety += getLineSpeed();

			break;
		}
		boolean centerTran=false;
		if(ORI==2||ORI==3)
		{
			int centerY = (int)(Pos.y/GameConst.BlockHeight);
			int centerPos=(centerY * GameConst.BlockHeight) + 28;
			// Fires when Pos.y lies in (centerPos - lineSpeed, centerPos]. For example, with the
			// cell edge at E and Pos.y = E + 26, we get 26 <= 28 and 31 > 28, so a bomb drops this
			// frame.
			if (Pos.y<=centerPos&&Pos.y+lineSpeed>centerPos) {
				centerTran=true;
			}
			
			if (centerTran) 
	        {
				releaseBomb();
				if (ORI==2) {
					if (!isCanForward(2)) {
						// The position update below still runs in the frame the sprite dies.
						turnToWard();
					}		
				}
				else if (ORI==3) {
					if (!isCanForward(3)) {
						turnToWard();
					}		
				}		
	        }					
		}
		else if(ORI==0||ORI==1)
		{
			int centerX = (int) (Pos.x / GameConst.BlockWidth);
			int centerPos=(centerX * GameConst.BlockWidth) + 28;
			if (Pos.x<=centerPos&&Pos.x+lineSpeed>centerPos) {
				centerTran=true;
			}			
			if (centerTran) 
	        {
				releaseBomb();
				if (ORI==0) {
					if (!isCanForward(0)) {
						turnToWard();
					}		
				}
				else if (ORI==1) {
					if (!isCanForward(1)) {
						turnToWard();
					}		
				}	
	        }					
		}
		// The move is applied after the bomb and wall checks, so those checks use the pre-move
		// position.
		setPosition(Pos.x + offsetx, Pos.y + offsety);
	}
	

	
	@Override
	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if(state!=STATE_DEAD)
		{
			// Drawn 20 pixels higher than its map position.
			super.PaintInMap(g,offsetx, offsety-20);
		}

	}
	
	@Override
	public void Logic() {
		if(state!=STATE_DEAD)
		{
			switch (state) {
			case STATE_WALK:
				// Only the walking state moves; other live states just keep animating.
				Move(ORI);	
				break;
			}
			player.playAction();
		}

	}
	    
	@Override
	public void setState(byte state) {
		super.setState(state);
	}

	
}
