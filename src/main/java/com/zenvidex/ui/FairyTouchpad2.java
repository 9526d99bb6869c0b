/*
 * Provides tap control: it draws the same item buttons as FairyTouchpad but no stick, and ignores
 * presses and drags. On release, touchUIUp either fires the item whose rectangle holds the point
 * or routes the hero to the tapped cell. The route comes from Astar.toAstar over a grid in which
 * terrain collisions and ready bombs are obstacles. The path is turned into pixel centres with
 * facings and handed to the hero.
 */
package com.zenvidex.ui;

import com.zenvidex.Astar.Astar;
import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.map.LayoutMap;
import com.zenvidex.map.MapMessage;

public class FairyTouchpad2  extends FairyTouchpad{

	public FairyTouchpad2(FairyPlayer player, int radias) {
		super(player, radias);
	}
	
	/**
	 * 切换触摸板的动画
	 * @param id 需要切换到的触摸板的类型
	 */
	public void switchPadAni(int id){
		player.dispose();
		// Loads the UI_TouchPad02 sprite, and the id is not read.
		player = new FairyPlayer(Const.SpritePath+"UI_TouchPad02",true);
	}
	
	public void setGameSystem(GameSystem gameSystem){
		this.gameBasic = gameSystem;
	}
	
	public void openTouch(int id){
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
			g.setColor(1, 1, 1, 0.6f);
			
			g.setColor(1, 1, 1, 1);
			// touchPutId is reset only by a map tap, so the last button used stays highlighted
			// until then.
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
	 * Presses and drags are ignored, and every action happens on release.
	 */
	public boolean touchUIDown(float x, float y, int point) {
		return false;
	}

	public boolean touchUIDragged(float x, float y, int point) {
		return false;
	}
	
	/**
	 * 抬起时释放道具，或者点击地图寻路走到目标格子
	 */
	public boolean touchUIUp(float x, float y, int point) {
		if(!isOpen)return false;
		
		// Only the first button rectangle holding the release point fires; any other point is
		// treated as a map tap.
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
		}else{
			touchPutId = -1;
			// caleCell is called before cellX and cellY are read as the path start.
			GameMain.instance.hero.caleCell();
			int[] startPoint = new int[2];
			startPoint[0] = (GameMain.instance.hero.cellX);
			startPoint[1] = (GameMain.instance.hero.cellY);
			// Pixel to cell: subtract the map offset, then divide by the block size. With map.x
			// -40 and 56 pixel blocks, x 100 gives (100+40)/56 = column 2. Integer division
			// truncates toward zero, so a point less than one block left of the map also gives
			// column 0.
			int endCellX = (int)(x-GameMain.instance.map.x) / MapMessage.BlockWidth;
			int endCellY = (int)(y-GameMain.instance.map.y)/ MapMessage.BlockHeight;
			int[] EndPoint = new int[]{ endCellX, endCellY };
			LayoutMap[] layout = GameMain.instance.map.getLayout();
			// The grid is indexed [row][column], with 1 for blocked and 0 for free. A cell blocked
			// by any layout layer stays blocked, and the == 0 test skips collidesWith for cells
			// already marked.
			int[][] mapData = new int[MapMessage.MAPLINE][MapMessage.MAPROW];
			//加入地形障碍
			for(int i=0;i < layout.length;i++){
				LayoutMap tempMap = GameMain.instance.map.layout[i];
				for(int outIndex1 = 0;outIndex1<MapMessage.MAPLINE; outIndex1++){
					for(int innerIndex = 0; innerIndex<MapMessage.MAPROW;innerIndex++){
						if(mapData[outIndex1][innerIndex] == 0 && tempMap.collidesWith(innerIndex, outIndex1)){
							mapData[outIndex1][innerIndex] = 1;
						}
					}
				}
			}
			//炸弹也视为障碍
			Bomb[] bombArray = GameMain.instance.bombManager.getBomb();
			for(int k=0;k<bombArray.length;k++){
				// Only bombs in STATE_READY block, and null slots are skipped; the grid is indexed
				// [cellY][cellX] in the same order as the terrain.
				if(bombArray[k] != null && bombArray[k].state == Bomb.STATE_READY){
					int cellx = bombArray[k].cellX;
					int celly = bombArray[k].cellY;
					mapData[celly][cellx] = 1;
				}
			}
			//计算寻路
			int[][] sourcePath = Astar.toAstar(mapData, startPoint, EndPoint);
			// A path of zero or one cell starts no walk and returns false.
			if(sourcePath.length <= 1)return false;
			int sourceCellx = GameMain.instance.hero.cellX;
			int sourceCelly = GameMain.instance.hero.cellY;
			// Each step holds the pixel centre of its cell and a facing taken from the previous
			// cell: 1 right, 0 left, 3 down, 2 up, -1 for no straight move. With 56 pixel blocks,
			// cell 3 centres at 3*56+28 = 196.
			int[][] aStarPath = new int[sourcePath.length][3];
			for(int t=0;t<sourcePath.length;t++){
				aStarPath[t][0] = sourcePath[t][0]*MapMessage.BlockWidth+MapMessage.BlockWidth/2;
				aStarPath[t][1] = sourcePath[t][1]*MapMessage.BlockHeight+MapMessage.BlockHeight/2;
				int ori = -1;
				if(sourcePath[t][0] > sourceCellx && sourcePath[t][1] == sourceCelly){
					ori = 1;
				}else if(sourcePath[t][0] < sourceCellx && sourcePath[t][1] == sourceCelly){
					ori = 0;
				}else if(sourcePath[t][0] == sourceCellx && sourcePath[t][1] > sourceCelly){
					ori = 3;
				}else if(sourcePath[t][0] == sourceCellx && sourcePath[t][1] < sourceCelly){
					ori = 2;
				}
				sourceCellx = sourcePath[t][0];
				sourceCelly = sourcePath[t][1];
				aStarPath[t][2] = ori;
			}
			// Places the hero on the pixel centre of the path's first cell before handing over the
			// whole path with its facings.
			GameMain.instance.hero.setPosition(aStarPath[0][0], aStarPath[0][1]);
			GameMain.instance.hero.toWalktoGoal(aStarPath);
		}
		// Also reached after any button press, so a release on a button returns true.
		return true;
	}
}
