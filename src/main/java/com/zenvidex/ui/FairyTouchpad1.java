/*
 * Offers button-driven direction control: rectangles 7 to 10 act as four direction pads and
 * rectangles 1 to 6 as item buttons. touchUIDown and touchUIDragged record in pushId the first
 * rectangle under the finger, and touchUIUp resets it. renderUI passes pushId to checkKeyPress
 * every frame, so a direction key stays pressed for as long as the finger rests on its pad.
 * setGameSystem must be called before openTouch, which clears keys through gameBasic.
 */
package com.zenvidex.ui;

import com.badlogic.gdx.math.MathUtils;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.util.FairyMath;

public class FairyTouchpad1 extends FairyTouchpad{
	
	/**
	 * This is separate from the inherited field of the same name: setGameSystem fills this one,
	 * and the methods here read it.
	 */
	private GameSystem gameBasic;

	/**
	 * Index of the first rectangle, counting from 1, under the latest press or drag, or -1 after
	 * release. A drag over no rectangle leaves it unchanged.
	 */
	int pushId = -1;
	
	public FairyTouchpad1(FairyPlayer player, int radias) {
		super(player, radias);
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
		switchPadAni(id);
		isOpen = true;
		// Drops any direction key left over from before the pad opened, so gameBasic must already
		// be set.
		gameBasic.ClearORIKey();
	}
	
	public void closeTouch(){
		isOpen = false;
	}
	
	
	public void renderUI(Graphics g) {
		if(isOpen){
			g.setColor(1, 1, 1, 0.4f);
			player.getFrame(0).paint(g);
			// Frame 0 and frame 4 are drawn first at 0.4 alpha, with frame 4 at rectangle 12's
			// centre.
			player.getFrame(4).paint(g, touch[12].CentleX(),touch[12].CentleY());
			
			g.setColor(1, 1, 1, 1);
			g.setColor(1, 1, 1, 0.6f);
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
			float angle = 90+FairyMath.getAngle(position.x,position.y,pressPos.x,pressPos.y);
			float distc = FairyMath.getDistance(position.x,position.y,pressPos.x,pressPos.y);
			if(distc > (radias/2)){
				distc = radias;
			}
			distc = distc/2;
			showPos.x = position.x + MathUtils.cos(angle*MathUtils.degreesToRadians) * distc;
			showPos.y = position.y + MathUtils.sin(angle*MathUtils.degreesToRadians) * distc;
			// Runs every frame, so the key for the held pad is pressed again on each render; when
			// pushId is -1 nothing changes.
			checkKeyPress(pushId);
			// The highlight goes on the pad of the pressed key: key 1 on rectangle 7, 8 on 10, 2
			// on 8 and 4 on 9.
			if(gameBasic.isKeyPress(1)){
				player.getFrame(11).paint(g,touch[7].CentleX(),touch[7].CentleY());
			}else if(gameBasic.isKeyPress(8)){
				player.getFrame(12).paint(g,touch[10].CentleX(),touch[10].CentleY());
			}else if(gameBasic.isKeyPress(2)){
				player.getFrame(13).paint(g,touch[8].CentleX(),touch[8].CentleY());
			}else if(gameBasic.isKeyPress(4)){
				player.getFrame(14).paint(g,touch[9].CentleX(),touch[9].CentleY());
			}
			//拖动框
			g.setColor(1, 1, 1, 0.6f);
			player.getFrame(4).paint(g, position.x,position.y);
			//拖动的点
			player.getFrame(3).paint(g, showPos.x, showPos.y);
			
			g.setColor(1, 1, 1, 1);
			// Button ids run from 1 to 6 here, matching the rectangles tested in touchUIDown.
			if(touchPutId == 1){
				player.getFrame(5).paint(g);
			}else if(touchPutId == 2 && GameMain.instance.isHaveFireAble()){
				player.getFrame(6).paint(g);
			}else if(touchPutId == 3 && BombData.instance.isHaveProps(3)){
				player.getFrame(10).paint(g);
			}else if(touchPutId == 4 && BombData.instance.isHaveProps(8)){
				player.getFrame(9).paint(g);
			}else if(touchPutId == 5 && BombData.instance.isHaveProps(9)){
				player.getFrame(8).paint(g);
			}else if(touchPutId == 6 && BombData.instance.isHaveProps(10)){
				player.getFrame(7).paint(g);
			}
			g.setColor(1,1,1,1);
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

		// The scan starts at 1, so rectangle 0 is never recorded; when rectangles overlap, the
		// lowest index wins.
		for(int i=1;i<touch.length;i++){
			if(touch[i].contains(x, y)){
				pushId = i;
				break;
			}
		}
		
		// Item actions fire only on the press; dragging onto a button records pushId but fires
		// nothing.
		if(touch[1].contains(x, y)){
			touchPutId = 1;
			GameMain.instance.release_Bomb();
		}else if(touch[2].contains(x, y)){
			touchPutId = 2;
			GameMain.instance.release_Fire();
		}else if(touch[3].contains(x, y)){
			//释放3
			touchPutId = 3;
			GameMain.instance.release_Invincible();
		}else if(touch[4].contains(x, y)){
			//释放4
			touchPutId = 4;
			GameMain.instance.release_Dizz();
		}else if(touch[5].contains(x, y)){
			//释放5
			touchPutId = 5;
			GameMain.instance.release_Ice();
		}else if(touch[6].contains(x, y)){
			//释放6
			touchPutId = 6;
			GameMain.instance.release_MiniHero();
		}
		// Returns false even when a button or pad was hit.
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
		
		for(int i=1;i<touch.length;i++){
			if(touch[i].contains(x, y)){
				pushId = i;
				break;
			}
		}
		return false;
	}
	
	public boolean touchUIUp(float x, float y, int point) {
		if(!isOpen)return false;
		
		// Keys are cleared when the release lands inside rect 0 or ends a hold on a direction
		// area, even one slid off the pad.
		if(touch[0].contains(x, y) || pushId >= 7){
			gameBasic.ClearORIKey();
		}
		pushId = -1;
		touchPutId = -1;
		if(isPressTpad && pointFlag == point){
			isPressTpad = false;
			return true;
		}
		return false;
	}

	/** 根据按下的方向区域按下对应的方向键 */
	private void checkKeyPress(int pushId){
		// -1 means no rectangle is held, so the keys are left as they are.
		if(pushId == -1){
			return;
		}
		// Each direction pad clears first so that only its key is down: 7 presses 1, 10 presses 8,
		// 8 presses 2 and 9 presses 4, while rectangle 12 only clears. Any other id, including the
		// item buttons, changes nothing.
		if(pushId == 7){
			gameBasic.ClearORIKey();
			gameBasic.KeyPress(1);
		}else if(pushId == 10){
			gameBasic.ClearORIKey();
			gameBasic.KeyPress(8);
		}else if(pushId == 8){
			gameBasic.ClearORIKey();
			gameBasic.KeyPress(2);
		}else if(pushId == 9){
			gameBasic.ClearORIKey();
			gameBasic.KeyPress(4);
		}else if(pushId == 12){
			gameBasic.ClearORIKey();
		}
	}
}
