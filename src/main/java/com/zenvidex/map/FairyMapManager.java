/*
 * Ties one focus sprite, the hero, to a FairyMap. It places the view around the hero, scrolls the
 * map as the hero walks past the middle of the screen, undoes moves that hit blocking tiles, and
 * can slide the hero round tile corners. It also keeps a linked SpriteList of other sprites, which
 * it draws in y order and fills from the map's sprite and action layers through one SpriteManager
 * per layer. setMapAndSprite must run before Paint and LoadSprite, which read map without a null
 * check; clear drops the hero and map again.
 */
package com.zenvidex.map;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.sprite.SpriteList;

import java.util.Arrays;
import java.util.Comparator;

public class FairyMapManager {
	private Enemy hero;
	private FairyMap map;
	/** 是否开启人物自身的offset */
	private boolean isOpenHeroOffset = false;
	
	private SpriteManager[] spriteManager;
	private SpriteList spriteList;
	
	/**
	 * One flag per SpriteManager slot, true where a manager was given. LoadSprite parses layer z
	 * only when flag z is set, so this array is indexed by layer and must be at least as long as
	 * the map's layer count.
	 */
	private boolean[] isSelfParse;
	/** 构造函数*/
	public FairyMapManager(SpriteManager[] spriteManager){
		
		this.spriteManager = spriteManager;
		spriteList = new SpriteList();
		
		isSelfParse = new boolean[spriteManager.length];
		for (int i = 0; i < spriteManager.length; i++) {
			isSelfParse[i] = spriteManager[i] != null;
		}
	}
	/**	设置当前的map和 当前的焦点物体 */	
	public void setMapAndSprite(FairyMap map, Enemy hero,boolean isHeroInCenter){
		this.hero = hero;
		this.map = map;
		if(isHeroInCenter){
			hero.setMap(map);
			// This is the map offset that puts the hero at screen centre: with HALF_WIDTH 400 and
			// the hero at map x 1000, the map moves to x -600. The checks below clamp it so the
			// map's left and top edges never pull away from the screen edge, and its right and
			// bottom edges sit flush when the hero is near the far side.
			float heroMapX = -(hero.mapPosX()-Const.HALF_WIDTH);
			float heroMapY = -(hero.mapPosY()-Const.HALF_HEIGHT);
			float heroEndMapX = hero.mapPosX()+Const.HALF_WIDTH;
			float heroEndMapY = hero.mapPosY()+Const.HALF_HEIGHT;
			
			if(heroMapX>0)heroMapX = 0;
			if(heroMapY>0)heroMapY = 0;
			
			if(heroEndMapX>map.MapWidth)heroMapX = -(map.MapWidth-Const.ScreenWidth);
			if(heroEndMapY>map.MapHeight)heroMapY = -(map.MapHeight-Const.ScreenHeight);
			
			System.out.println("hero in mapCenter,set the map Position to"+heroMapX+"  "+heroMapY);
			map.setPosition(heroMapX, heroMapY);
		}
	}
	/**	设置人物是否移动 自身的offset*/
	public void setHeroOffset(boolean isHeroOffset){
		this.isOpenHeroOffset = isHeroOffset;
	}
	
	public boolean[] getParseState(){
		return isSelfParse;
	}
	
	/**
	 * Steps the hero by its line speed in direction ORI (0 left, 1 right, 2 up, 3 down, going by
	 * the half-screen checks). It scrolls the map when the hero is past the middle in that
	 * direction and the map has room, then undoes both if the hero hits a blocking tile. Returns
	 * true on a collision and false otherwise.
	 */
	public boolean Move(int ORI, FairyMap map){
		if(hero==null)return false;
		float heroMoveSpeed = hero.getLineSpeed();
		float mapX = map.x;
		float mapY = map.y;
		
		// Saved so that a blocked step can be undone exactly.
		float heroX = hero.Pos.x;
		float heroY = hero.Pos.y;
		
		// Adding the map offset turns the hero's map position into its screen position.
		float heroMapX = hero.Pos.x+mapX;
		float heroMapY = hero.Pos.y+mapY;
		
		hero.Move(ORI, heroMoveSpeed);
		hero.WalkTo(ORI);
		
		switch(ORI){
		case 0:
			// Scroll left only while the hero is at or left of the middle and the map's left edge
			// is still off screen (x below 0).
			if(!(heroMapX>Const.StageWidth/2)&&!(mapX>=0))
			{//人物在屏幕左半边且地图未到左边缘
				map.MoveTo(ORI, -heroMoveSpeed);
			}
			break;
		case 1:
			// Scroll right only while the hero is past the middle and the map's right edge, at
			// StageWidth minus mapX, has not yet reached MapWidth.
			if(!(heroMapX<=Const.StageWidth/2 )&&!(Const.StageWidth-mapX>=map.MapWidth))
			{//人物在屏幕右半边
				map.MoveTo(ORI, -heroMoveSpeed);
			}
			break;
		case 2:
			if(!(heroMapY>Const.StageHeight/2)&&!(mapY>=0))
			{//人物在屏幕上半边
				map.MoveTo(ORI, -heroMoveSpeed);
			}
			break;
		case 3:
			if(!(heroMapY<=Const.StageHeight/2)&&!(Const.StageHeight-mapY>=map.MapHeight))
			{//人物在屏幕下半边
				map.MoveTo(ORI, -heroMoveSpeed);
			}
			
			break;
		}
		
		// The blocking tile comes back as [row, column], judging by index 0 scaling with
		// BlockHeight and index 1 with BlockWidth below; null means the step was free.
		int[] collidesIndex = map.collidesWidth(hero);
		if(collidesIndex!=null)
		{
			// Restores both to the saved values, so after a collision neither the hero nor the map
			// has moved from this step.
			map.setPosition(mapX, mapY);
			hero.setPosition(heroX, heroY);
			
			if(this.isOpenHeroOffset)
			{
				// Both positions include the map offset, so subtracting them gives the hero's
				// offset inside the blocking tile whatever the scroll.
				int heroMapPosX = (int)(hero.Pos.x+map.x);
				int heroMapPosY = (int)(hero.Pos.y+map.y);
				
				int heroCollidesMapX = (int)(collidesIndex[1]*MapMessage.BlockWidth+map.x);
				int heroCollidesMapY = (int)(collidesIndex[0]*MapMessage.BlockHeight+map.y);
				
				
				switch (ORI) {
				case 0: {
					// Moving left: the tiles checked are the ones above the blocking tile and
					// above-right of it, then the matching pair below. Each slide is a recursive
					// Move, which can itself collide and restore.
					if (!map.isCollidesMap(collidesIndex[1], collidesIndex[0]
							- 1)
							&& !map.isCollidesMap(collidesIndex[1] + 1,
									collidesIndex[0] - 1)) {
						// Corner sliding: if the free side is open and the hero is within the
						// outer third of the blocking tile, it is nudged around the tile. With a
						// 56-pixel block, that means under 18 or over 37.
						if (heroMapPosY - heroCollidesMapY < MapMessage.BlockHeight / 3) {
							Move(2, map);
							hero.WalkTo(2);
						}
					}
					if (!map.isCollidesMap(collidesIndex[1], collidesIndex[0]+1)
							&& !map.isCollidesMap(collidesIndex[1] + 1,collidesIndex[0] + 1)) {
						if (heroMapPosY - heroCollidesMapY > MapMessage.BlockHeight * 2 / 3) {
							Move(3, map);
							hero.WalkTo(3);
						}
					}
				}
					break;
				case 1: {
					// Moving right runs the same test, checking the tiles above-left of and above
					// the blocking tile, then below-left and below.
					if (!map.isCollidesMap(collidesIndex[1] - 1,collidesIndex[0] - 1)&& !map.isCollidesMap(collidesIndex[1],collidesIndex[0] - 1)) {
						if (heroMapPosY - heroCollidesMapY < MapMessage.BlockHeight / 3) {
							Move(2, map);
							hero.WalkTo(2);
						}
					}
					if (!map.isCollidesMap(collidesIndex[1] - 1,collidesIndex[0] + 1)&& !map.isCollidesMap(collidesIndex[1],collidesIndex[0] + 1)) 
					{
						if (heroMapPosY - heroCollidesMapY > MapMessage.BlockHeight * 2 / 3) {
							Move(3, map);
							hero.WalkTo(3);
						}
					}

				}
					break;
				case 2: {
					// Moving up, the slide is sideways. If the tiles left of the blocking tile (on
					// its row and the row below) are free and the hero is in its left third, the
					// hero moves left; the right side works the same way and moves it right.
					if (!map.isCollidesMap(collidesIndex[1] - 1,collidesIndex[0] + 1)&& !map.isCollidesMap(collidesIndex[1] - 1,collidesIndex[0])) {
						if (heroMapPosX - heroCollidesMapX < MapMessage.BlockWidth / 3) {
							Move(0, map);
							hero.WalkTo(0);
						}
					}
					if (!map.isCollidesMap(collidesIndex[1] + 1,collidesIndex[0])&& !map.isCollidesMap(collidesIndex[1] + 1,collidesIndex[0] + 1)) {
						if (heroMapPosX - heroCollidesMapX > MapMessage.BlockWidth * 2 / 3) {
							Move(1, map);
							hero.WalkTo(1);
						}
					}
				}
					break;
				case 3: {
					// Moving down mirrors moving up, but checks the row above the blocking tile
					// instead of the row below.
					if (!map.isCollidesMap(collidesIndex[1] - 1,collidesIndex[0] - 1)&& !map.isCollidesMap(collidesIndex[1] - 1,collidesIndex[0])) {
						if (heroMapPosX - heroCollidesMapX < MapMessage.BlockWidth / 3) {
							Move(0, map);
							hero.WalkTo(0);
						}
					}
					if (!map.isCollidesMap(collidesIndex[1] + 1,collidesIndex[0])&& !map.isCollidesMap(collidesIndex[1] + 1,collidesIndex[0] - 1)) {
						if (heroMapPosX - heroCollidesMapX > MapMessage.BlockWidth * 2 / 3) {
							Move(1, map);
							hero.WalkTo(1);
						}
					}
				}
					break;
				}
			}
			// This is true even when a corner slide then moved the hero.
			return true;
		}
		return false;
	}
	
	/**	只按给定距离移动地图，不移动人物*/
	public boolean Move(int ORI, FairyMap map,float moveSpeed){
		if(hero==null)return false;
		float mapX = map.x;
		float mapY = map.y;
		float heroMapX = hero.Pos.x+mapX;
		float heroMapY = hero.Pos.y+mapY;
		
		switch(ORI){
		case 0:
			if(!(heroMapX>Const.StageWidth/2)&&!(mapX>=0))
			{//人物在屏幕左半边且地图未到左边缘
				map.MoveTo(ORI, -moveSpeed);
			}
			break;
		case 1:
			if(!(heroMapX<=Const.StageWidth/2 )&&!(Const.StageWidth-mapX>=map.MapWidth))
			{//人物在屏幕右半边
				map.MoveTo(ORI, -moveSpeed);
			}
			break;
		case 2:
			if(!(heroMapY>Const.StageHeight/2)&&!(mapY>=0))
			{//人物在屏幕上半边
				map.MoveTo(ORI, -moveSpeed);
			}
			break;
		case 3:
			if(!(heroMapY<=Const.StageHeight/2)&&!(Const.StageHeight-mapY>=map.MapHeight))
			{//人物在屏幕下半边
				map.MoveTo(ORI, -moveSpeed);
			}
			break;
		}
		return false;
	}
	
	public void Paint(Graphics g){
		// Draws the map first so the hero appears on top; map must already be set.
		map.Paint(g);
		if(hero!=null)
			hero.Paint(g);
	}
	
	public SpriteList getSpriteList(){
		return spriteList;
	}
	public void addSprite(BlockSprite sprite){
		spriteList.add(sprite);
	}
	
	public void clear(){
		spriteList.removeAll();
		
		// Afterwards Move returns false until setMapAndSprite runs again.
		this.hero = null;
		this.map = null;
	}
	
	public void removeSprite(BlockSprite sprite){
		spriteList.remove(sprite);
	}
	
	public void DrawSprite(Graphics g,boolean isSort){
		// Copies the linked list into an array of spriteList.size entries. The chain from start
		// must hold exactly that many sprites, or the copy overruns or leaves null slots that fail
		// in the draw loop.
		BlockSprite[] sprites = new BlockSprite[spriteList.size];
		BlockSprite sprite = spriteList.start;
		int count = 0;
		while(sprite!=null){
			sprites[count] = sprite;
			
			sprite = sprite.next;
			count++;
		}
		
		if(isSort){
			// Arrays.sort on objects is stable, so sprites with equal y keep their list order.
			Arrays.sort(sprites, new Comparator<BlockSprite>(){
				@Override
				public int compare(BlockSprite o1, BlockSprite o2) {
					// Sprites with lower y are drawn first, so lower sprites overlap higher ones.
					return Float.compare(o1.Pos.y, o2.Pos.y);//按y坐标从小到大排序，靠上的先画
				}
			});
		}
		
		for (BlockSprite extractSprite : sprites) {
			extractSprite.PaintInMap(g, 0, 0);
		}
	}
	
	/**	添加根据 数据写入sprite*/
	public void LoadSprite(){
		// Appends to spriteList without emptying it, since only clear does that; the SpriteManager
		// of each parsed layer is cleared first.
		if(spriteManager==null)return;
		//读取地图层数据， 放入spriteList中
		
		for(int z = 0; z<map.getLayoutCount(); z++){
			LayoutMap layoutMap = map.layout[z];
			if(layoutMap instanceof LayoutMapSprite&&isSelfParse[z]){
				spriteManager[z].clear();
				
				LayoutMapSprite layoutSprite = (LayoutMapSprite) layoutMap;
				int MapArrayLength = layoutSprite.MapArray.length;
				// MapArray[0] is read here, so each parsed layer needs at least one entry in its
				// first dimension.
				int MapArrayHeight = layoutSprite.MapArray[0].length;
				
				for(int i = 0; i < MapArrayLength ; i ++){
					for(int j = 0; j < MapArrayHeight; j ++){
						// A cell whose slot 0 is 0 is skipped. Otherwise parseSprite gets slot 1,
						// slot 0, then j and i, and a null result adds nothing.
						if(layoutSprite.MapArray[i][j][0]!=0){
							BlockSprite blockSprite = spriteManager[z].parseSprite(layoutSprite.MapArray[i][j][1], layoutSprite.MapArray[i][j][0], j, i);
							if(blockSprite!=null)
								spriteList.add(blockSprite);
						}
					}
				}
				
			}else if(layoutMap instanceof LayoutMapAction&&isSelfParse[z]){
				// Action layers are parsed in the same way as sprite layers.
				spriteManager[z].clear();
				
				LayoutMapAction layoutSprite = (LayoutMapAction) layoutMap;
				int MapArrayLength = layoutSprite.MapArray.length;
				int MapArrayHeight = layoutSprite.MapArray[0].length;
				
				for(int i = 0; i < MapArrayLength ; i ++){
					for(int j = 0; j < MapArrayHeight; j ++){
						if(layoutSprite.MapArray[i][j][0]!=0){
							BlockSprite blockSprite = spriteManager[z].parseSprite(layoutSprite.MapArray[i][j][1], layoutSprite.MapArray[i][j][0], j, i);
							if(blockSprite!=null)
								spriteList.add(blockSprite);
						}
					}
				}
			}
		}
	}
}
