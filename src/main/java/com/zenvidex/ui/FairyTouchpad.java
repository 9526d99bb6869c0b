/*
 * Draws an on-screen virtual joystick with item buttons and turns touches on them into game
 * actions and direction key presses. The hit areas are the rectangles of frame 0 of the
 * FairyPlayer: touch[1]'s centre is the stick centre and touch[2] to touch[7] are the item
 * buttons. The touch handlers record the pressed button, the pointer holding the stick and its
 * latest point. renderUI reads that state each frame to place the knob and press the direction key
 * for the stick's angle through the GameSystem. setGameSystem must come before touching or
 * rendering an open pad, since drags and held-stick renders call gameBasic.
 */
package com.zenvidex.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.util.FRect;
import com.zenvidex.util.FairyMath;

public class FairyTouchpad {
	/**
	 * Gates every render and touch method; while it is false they draw nothing and return false.
	 */
	public boolean isOpen = false;
	/**摇杆上的点*/
	public Vector2 position = new Vector2(200,200); 
	/**
	 * Latest point of the pointer holding the stick, written on press and on that pointer's drags;
	 * renderUI measures it against position.
	 */
	public Vector2 pressPos = new Vector2();
	/**
	 * Where renderUI draws the knob: position itself when the stick is free, otherwise offset
	 * toward pressPos.
	 */
	public Vector2 showPos = new Vector2();
	public FRect[] touch;
	
	/**
	 * Index of the button rectangle hit by the last press, 2 to 7, or -1 after any release;
	 * renderUI redraws that button at full alpha.
	 */
	public int touchPutId = -1;
	/**标记是哪个点点击的*/
	public int pointFlag = -38;
	/**
	 * A press within this many pixels of position grabs the stick, and renderUI also bounds the
	 * knob offset with it.
	 */
	public int radias = 100;
	/**
	 * Dead zone: within this distance of position, renderUI presses no direction key from the
	 * stick angle.
	 */
	public int minRadias = 17;

	public FairyPlayer player;
	public GameSystem gameBasic;
	public boolean isPressTpad = false;
	
	
	public FairyTouchpad(FairyPlayer player, int radias){
		this.player = player;
		// touch must hold at least eight rectangles, since the handlers read indices 1 to 7.
		touch = player.getFrame(0).getRectangles();
		this.radias = radias;
		position.x = touch[1].CentleX();
		position.y = touch[1].CentleY();
	}
	
	/**
	 * 切换触摸板的动画
	 * @param id 需要切换到的触摸板的类型
	 */
	public void switchPadAni(int id){
		player.dispose();
		player = new FairyPlayer(Const.SpritePath+"UI_TouchPad01",true);
	}
	
	
	public void setGameSystem(GameSystem gameSystem){
		this.gameBasic = gameSystem;
	}
	
	public void openTouch(int id){
		// Reloads the sprite before showing the pad, so the frames renderUI draws come from the
		// new player.
		switchPadAni(id);
		isOpen = true;
	}
	
	public void closeTouch(){
		isOpen = false;
	}
	
	
	public void renderUI(Graphics g) {
		if(isOpen){
			g.setColor(1, 1, 1, 0.4f);
			
			g.setColor(1, 1, 1, 1);
			g.setColor(1, 1, 1, 0.8f);
			//1强化
			if(GameMain.instance.isHaveFireAble()){
				player.getFrame(6).paint(g);
			}
			//放炸弹
			player.getFrame(5).paint(g);
			//魔法
			if(BombData.instance.isHaveProps(3)){
				player.getFrame(10).paint(g);
			}
			if(BombData.instance.isHaveProps(8)){
				//迷惑住敌人功能
				player.getFrame(9).paint(g);
			}
			if(BombData.instance.isHaveProps(9)){
				//冰封住敌人功能
				player.getFrame(8).paint(g);
			}
			if(BombData.instance.isHaveProps(10)){
				//迷你英雄功能
				player.getFrame(7).paint(g);
			}
			
			g.setColor(1, 1, 1, 1);
			if(isPressTpad){
				// Adds 90 to the angle from getAngle; checkKeyPress subtracts it again, so key
				// selection sees the raw angle.
				float angle = 90+FairyMath.getAngle(position.x,position.y,pressPos.x,pressPos.y);
				float distc = FairyMath.getDistance(position.x,position.y,pressPos.x,pressPos.y);
				// A distance up to radias/2 is halved, and anything farther gives radias/2. With
				// radias 100, a drag of 30 pixels puts the knob 15 out, and one of 80 puts it 50
				// out.
				if(distc > (radias/2)){
					distc = radias;
				}
				distc = distc/2;
				showPos.x = position.x + MathUtils.cos(angle*MathUtils.degreesToRadians) * distc;
				showPos.y = position.y + MathUtils.sin(angle*MathUtils.degreesToRadians) * distc;
				// Inside the dead zone this leaves the keys as they are; touchUIDragged is what
				// clears them there.
				if(FairyMath.getDistance(pressPos.x,pressPos.y,position.x,position.y) > minRadias){
					checkKeyPress(angle);
				}
				// Only one highlight is drawn, at the stick centre, checked in the order of keys
				// 1, 8, 2, 4.
				if(gameBasic.isKeyPress(1)){
					player.getFrame(11).paint(g,touch[1].CentleX(),touch[1].CentleY());
				}else if(gameBasic.isKeyPress(8)){
					player.getFrame(12).paint(g,touch[1].CentleX(),touch[1].CentleY());
				}else if(gameBasic.isKeyPress(2)){
					player.getFrame(13).paint(g,touch[1].CentleX(),touch[1].CentleY());
				}else if(gameBasic.isKeyPress(4)){
					player.getFrame(14).paint(g,touch[1].CentleX(),touch[1].CentleY());
				}
			}else{
				showPos.x = position.x;
				showPos.y = position.y;
			}
			//拖动框
			g.setColor(1, 1, 1, 0.6f);
			// Drawn after the buttons so the stick base and knob sit on top.
			player.getFrame(4).paint(g, position.x,position.y);
			//拖动的点
			player.getFrame(3).paint(g, showPos.x, showPos.y);
			
			// The pressed button is painted again at full alpha over its dim copy, but only while
			// its item is still available.
			g.setColor(1, 1, 1, 1);
			if(touchPutId == 2){
				player.getFrame(5).paint(g);
			}else if(touchPutId == 3 && GameMain.instance.isHaveFireAble()){
				player.getFrame(6).paint(g);
			}else if(touchPutId == 4 && BombData.instance.isHaveProps(3)){
				player.getFrame(10).paint(g);
			}else if(touchPutId == 5 && BombData.instance.isHaveProps(8)){
				player.getFrame(9).paint(g);
			}else if(touchPutId == 6 && BombData.instance.isHaveProps(9)){
				player.getFrame(8).paint(g);
			}else if(touchPutId == 7 && BombData.instance.isHaveProps(10)){
				player.getFrame(7).paint(g);
			}
		}
	}
	/**
	 * 图标的触摸事件
	 * @param x
	 * @param y
	 * @param point
	 * @return
	 */
	public boolean touchUIDown(float x, float y, int point) {
		if(!isOpen)return false;
		// Only the first button rectangle containing the point fires its action. The stick check
		// below runs regardless, so one touch can do both.
		if(touch[2].contains(x, y)){
			touchPutId = 2;
			GameMain.instance.release_Bomb();
		}else if(touch[3].contains(x, y)){
			touchPutId = 3;
			GameMain.instance.release_Fire();
		}else if(touch[4].contains(x, y)){
			//释放4
			touchPutId = 4;
			GameMain.instance.release_Invincible();
		}else if(touch[5].contains(x, y)){
			//释放5
			touchPutId = 5;
			GameMain.instance.release_Dizz();
		}else if(touch[6].contains(x, y)){
			//释放6
			touchPutId = 6;
			GameMain.instance.release_Ice();
		}else if(touch[7].contains(x, y)){
			//释放7
			touchPutId = 7;
			GameMain.instance.release_MiniHero();
		}
		
		// Returns true only when the stick is grabbed; a button press farther than radias returns
		// false.
		if(FairyMath.getDistance(x, y, position.x, position.y) < radias){
			isPressTpad = true;
			pointFlag = point;
			pressPos.x = x;
			pressPos.y = y;
			return true;
		}
		return false;
	}

	/**
	 * 摇杆的的触摸事件
	 * @param x
	 * @param y
	 * @param point
	 * @return
	 */
	public boolean touchUIDragged(float x, float y, int point) {
		if(!isOpen)return false;
		// A drag by another pointer leaves a held stick alone. Any drag while the stick is not
		// held, or inside the dead zone, clears the direction keys.
		if(isPressTpad && pointFlag != point){
			return false;
		}
		if(isPressTpad && FairyMath.getDistance(x, y, position.x, position.y) > minRadias){
			pointFlag = point;
		}else{
			gameBasic.ClearORIKey();
		}
		// Only the owning pointer moves pressPos; renderUI picks the new direction on the next
		// frame.
		if(isPressTpad && pointFlag == point){
			pressPos.x = x;
			pressPos.y = y;
			return true;
		}
		return false;
	}
	
	public boolean touchUIUp(float x, float y, int point) {
		if(!isOpen)return false;
		
		// Any release while the stick is held clears the keys and recentres position, even when
		// another pointer lifted. isPressTpad then stays true, and the next render presses a key
		// again if pressPos is outside the dead zone.
		if(isPressTpad){
			gameBasic.ClearORIKey();
			position.x = touch[1].CentleX();
			position.y = touch[1].CentleY();
		}
		touchPutId = -1;
		if(isPressTpad && pointFlag == point){
			isPressTpad = false;
			return true;
		}
		return false;
	}

	/** 根据摇杆角度按下对应的方向键 */
	private void checkKeyPress(float angle){
		// Clearing first leaves one direction key down after each call. Boundaries go to the
		// earlier branch: 180 and 135 give key 1, 270 gives key 8, 0, 45 and 350 give key 2, and
		// 90 gives key 4.
		angle = angle-90;
		gameBasic.ClearORIKey();
		if(angle>=135 && angle<=225){
			gameBasic.KeyPress(1);
		}else if(angle>225 && angle<=315){
			gameBasic.KeyPress(8);
		}else if(angle>315 || angle<=45){
			gameBasic.KeyPress(2);
		}else if(angle>45 && angle<=135){
			gameBasic.KeyPress(4);
		}
	}
}
