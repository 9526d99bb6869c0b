/*
 * Keeps the hero's placed bombs and the mini bombs dropped by mini heroes, and drives them each
 * frame. New bombs go into the first empty or already-exploded slot. BoomRun advances every live
 * bomb and BombPaint draws it, while fireBomb and checkOutBomb set bombs off. CoiisionProps and
 * checkCoiisionProps share the per-bomb isCollision flag: a bomb becomes solid only once the
 * hero's rectangle has stopped overlapping it, and from then on it blocks or is kicked. setMapHero
 * must run before any method that reads hero or map.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sound.FairySound;
import com.zenvidex.util.FRect;

//类说明：英雄炸弹管理类
public class BombManager {
	/**
	 * Set by the constructor, so it refers to the most recently constructed manager.
	 */
	public static BombManager instance;
	/**
	 * Fixed capacity of the hero bomb array; unlike the mini bomb array it never grows.
	 */
	private static final int MaxBoomSize=6;
    private BombHero hero;
    private FairyMap map;
    /**
     * Several loops are bounded by hero.getCurrentBombValue() rather than the array length, so
     * that value must not exceed MaxBoomSize.
     */
    private Bomb[] boom=new Bomb[MaxBoomSize];
    /**
     * Drops every bomb reference in both arrays, and puts the mini bomb array back to 8 slots even
     * if it had grown.
     */
    public void clear(){
    	boom=new Bomb[MaxBoomSize];
    	miniBomb=new Bomb[8];
    }
    private Bomb[] miniBomb = new Bomb[8];    
	public BombManager(){
		instance=this;
		boom = new Bomb[MaxBoomSize];
	}
	
	/**
	 * 功能：设置炸弹管理类的Hero和Map
	 * @param hero
	 * @param map
	 */
	public void setMapHero(BombHero hero,FairyMap map){
		this.hero=hero;
		this.map=map;
	}
	
	//方法说明：添加炸弹>>把当前格子添加个英雄炸弹数组
	public void addBoom(){ 
     // Converts the hero's pixel position to a cell by integer division, e.g. x = 2.5 * BlockWidth
     // lands in cell 2.
     int GeziX = (int) hero.Pos.x / GameConst.BlockWidth;
     int GeziY = (int) hero.Pos.y / GameConst.BlockHeight;
     addBoom(GeziX,GeziY);
	}
	
	//方法说明：添加新的炸弹
	public void addBoom(int GeziX,int GeziY) {
		//判断如果存在于已放置的炸弹直接取消执行
		for (int j=0;j<hero.getCurrentBombValue();j++) {
			// Only READY bombs within the hero's current bomb count block a second bomb on the
			// same cell; slots in other states are ignored here.
			if (boom[j] !=null && boom[j].state == Bomb.STATE_READY) {
				if(GeziX == boom[j].cellX && GeziY == boom[j].cellY) {
					return;
				}
			}
		}
		// Takes the first slot that is empty or holds a bomb that has already exploded. If all
		// active slots are busy, the method returns without placing anything.
		for (int j=0;j<hero.getCurrentBombValue();j++) {
			if (boom[j] == null) {
				boom[j] = new Bomb(new FairyPlayer(Const.SpritePath+"GameEffect.ani", true),map,hero,hero.isTimeBomb,false);
				boom[j].setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
				boom[j].setCell(GeziX, GeziY);
				boom[j].setColliSionArea(-28, -28, GameConst.BlockWidth, GameConst.BlockHeight);
				boom[j].setBombLevel(hero.getCurrentBombPower());
				return;
			}		
			else
				              if (boom[j].state == Bomb.STATE_BOOMED){
					              // Same setup as the empty-slot case, but this replaces a spent
					              // bomb, reusing its slot.
					              boom[j] = new Bomb(new FairyPlayer(Const.SpritePath+"GameEffect.ani", true),map, hero,hero.isTimeBomb,false);
			                      boom[j].setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
			                      boom[j].setCell(GeziX, GeziY);
			                      boom[j].setColliSionArea(-28, -28, GameConst.BlockWidth, GameConst.BlockHeight);
			                      boom[j].setBombLevel(hero.getCurrentBombPower());
			                      return;
			                      }	
		}
		
		
	
		 
	}
	
	//方法说明：添加小炸弹
	public void addMiniBoom(int GeziX, int GeziY) {
		// Mini bombs have no duplicate-cell check, no collision area and no bomb level.
		int size = miniBomb.length;
		for (int i=0;i<size;i++) {
			if (miniBomb[i] == null) {
				miniBomb[i] = new Bomb(new FairyPlayer(Const.SpritePath+"GameEffect.ani", true),map, hero,hero.isTimeBomb,true);
				miniBomb[i].setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
				miniBomb[i].setCell(GeziX, GeziY);
				return;
			}
			else
				if (miniBomb[i].state == Bomb.STATE_BOOMED) {
					miniBomb[i] = new Bomb(new FairyPlayer(Const.SpritePath+"GameEffect.ani", true), map,hero,hero.isTimeBomb,true);
					miniBomb[i].setBlockSize(GameConst.BlockWidth, GameConst.BlockHeight);
					miniBomb[i].setCell(GeziX, GeziY);
					return;
				}	
		}
		// When every slot is taken, doubles the array (8 becomes 16), copies the old entries
		// across and retries. The retry then finds a null slot at index size.
		int newSize=size*2;
		Bomb[] temp=new Bomb[newSize];
		for (int i=0;i<size;i++) {
			temp[i]=miniBomb[i];
		}
		miniBomb=temp;
	    addMiniBoom(GeziX, GeziY);
	}
	
	//方法说明：炸弹在地图中的显示
	public void BombPaint(Graphics g,int offx,int offy){
		// Scans all six slots, not only the hero's current count, so bombs left in higher slots
		// keep being drawn.
		for (int j=0;j<MaxBoomSize;j++) {
			if (boom[j] != null && boom[j].state != Bomb.STATE_BOOMED) {
				boom[j].PaintInMap(g,0, 0);
			}
		}
		for (int j=0;j<miniBomb.length;j++) {
			if (miniBomb[j] != null && miniBomb[j].state != Bomb.STATE_BOOMED) {
				miniBomb[j].PaintInMap(g,0, 0);
			}
		}
	}
	
	//方法说明：循环调用刷新炸弹的状态
	public void BoomRun() {
		// Every slot that is not yet exploded advances one step, including kicked or exploding
		// bombs.
		for (int j=0;j<MaxBoomSize;j++) {
			if (boom[j] != null && boom[j].state != Bomb.STATE_BOOMED) {		
				boom[j].run();
			}
		}
		
		for (int j=0;j<miniBomb.length;j++) {
			if (miniBomb[j] != null && miniBomb[j].state != Bomb.STATE_BOOMED) {		
				miniBomb[j].run();
			}
		}
	}
	
	
	//方法说明：引爆炸弹
    public void fireBomb() {
    	// Only READY bombs flagged isRemoteBomb are detonated; timed bombs are left to their own
    	// timers.
    	for (int j=0;j<hero.getCurrentBombValue();j++) {
			if (boom[j] != null && boom[j].state == Bomb.STATE_READY && boom[j].isRemoteBomb) {
				boom[j].bomb();
			}
		}
    }
    
    //判断指定的格子是否有炸弹
    public boolean isHaveBomb(int cellx,int celly){
    	// Only hero bombs in READY state count; mini bombs and bombs in other states do not occupy
    	// a cell here.
    	for (int j=0;j<boom.length;j++) {
			if (boom[j] != null && boom[j].state == Bomb.STATE_READY) {
				if(boom[j].cellX==cellx&&boom[j].cellY==celly){
					return true;
				}
				
			}
		}
    	return false;

    }
     
    /**
     * Returns the live array itself, so callers see later slot replacements.
     */
    public Bomb[] getBomb(){
    	return boom;
    }
	
	//方法说明：引爆指定格子上的炸弹
	public void checkOutBomb(int celly,int cellx){
		// The first argument is the row and the second the column; it matches against cellY and
		// cellX respectively.
		for (int j=0;j<boom.length;j++) {
			if (boom[j] != null && boom[j].cellX == cellx && boom[j].cellY == celly) {
				// Kicked bombs flying across the cell are set off as well as resting READY ones.
				if(boom[j].state == Bomb.STATE_READY||boom[j].state == Bomb.STATE_KICK){
					boom[j].bomb();
				}
			}
		}
	}
	
	//功能：英雄离开炸弹后，标记该炸弹为可碰撞
	public boolean CoiisionProps(int offsetx, int offsety) {
		//得到英雄在世界中的坐标
		float spx = hero.map.x+hero.Pos.x;
		// Adds the map scroll offset so the hero rectangle is in the same coordinates that
		// collidesMapRect is given.
		float spy = hero.map.y+hero.Pos.y;
		for (int j=0;j<hero.getCurrentBombValue();j++) {
			FRect prect = new FRect(hero.CArea.x+spx+offsetx, (hero.CArea.y+spy+offsety), hero.CArea.width, hero.CArea.height);
			if (boom[j]!=null && boom[j].state == Bomb.STATE_READY) {
				if (!boom[j].collidesMapRect(prect)) {
					// Once set, the flag is never cleared here, so a bomb stays solid for the rest
					// of its life.
					boom[j].isCollision=true;
				}	
			}
		}
		// The result is false in every case; callers rely only on the isCollision side effect.
		return false;
	}
	
	//功能：检测英雄是否碰到炸弹；可踢炸弹时把炸弹踢出
	public boolean checkCoiisionProps(float offsetx, float offsety,int ori) {
		// Builds the hero rectangle as it would be after moving by the given offset, so callers
		// can test a move before making it.
		float spx = hero.map.x+hero.Pos.x;
		float spy = hero.map.y+hero.Pos.y;
		for (int j=0;j<hero.getCurrentBombValue();j++) {
			FRect prect = new FRect(hero.CArea.x+spx+offsetx, (hero.CArea.y+spy+offsety), hero.CArea.width, hero.CArea.height);
			if (boom[j]!=null && boom[j].state == Bomb.STATE_READY) {
				if (boom[j].collidesMapRect(prect)) {
					// A bomb still overlapping the hero since it was placed has not been made
					// solid yet, so the hero can walk off it.
					if(boom[j].isCollision)
					{
						// With the kick ability, the bomb is sent off in direction ori and sound 5
						// plays; the move is reported as blocked either way.
						if (hero.isKickBomb) {
							boom[j].letFly(ori);
							FairySound.PlaySound(5);
						}
						// Stops at the first blocking bomb, so at most one bomb is kicked per
						// call.
						return true;
					}
				}
			}
		}
		return false;
	}
	
}
