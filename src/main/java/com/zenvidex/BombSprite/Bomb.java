/*
 * Models a placed bomb on the block grid that counts down, can be kicked, and explodes in a
 * plus-shaped blast. run() is called each frame and drives the state machine: READY counts frames
 * toward BoomTime, KICK slides the bomb one lineSpeed step per frame until the next cell is
 * blocked, and BOOMING plays the effect for a fixed number of frames before reaching BOOMED.
 * Entering BOOMING through setSTATE first scans the roadblock grid to trim the four flame lengths
 * in BombBorder and break level-1 blocks, then hurts the hero and live EnemyBasic enemies inside
 * the blast. PaintInMap draws the sprite for each state, and setBombLevel must have run before the
 * explosion or debug drawing, since only it allocates BombBorder.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombProps.Roadblock;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.MapMessage;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;

/**
 * 炸弹
 */
public class Bomb extends BlockSprite {

    /**
     * 准备爆炸
     */
    public static final int STATE_READY  = 0;

    /**
     * 爆炸中
     */
    public static final int STATE_BOOMING  = 1;

    /**
     * 爆炸完成
     */
    public static final int STATE_BOOMED = 2;
    
    /**
     * 炸弹踢
     */
    public static final int STATE_KICK = 3;
    
    /**
     * 是否小炸弹
     */
    private boolean isMiniBomb = false;
    
    /**
     * 炸弹状态
     */
    public int state = STATE_READY;
    
    /**
     * 是否是遥控炸弹
     */
    public boolean isRemoteBomb = false;
    
    /**
     * 放下炸弹后经过的帧数
     */
    private int CurrentTime = 0;
    
    /**
     * 炸弹爆炸时间
     */
    private int BoomTime = 75;

    /**
     * 炸弹等级(威力)
     */
    private int BombLevel = 1;

    /**
     * Flame length in cells for each direction, indexed 0 up, 1 down, 2 left, 3 right;
     * setBombLevel fills all four with the level, and CheckBombGround shortens a direction to the
     * number of clear cells before the first roadblock.
     */
    private int[] BombBorder;
    
    /**
     * Frames counted since the last BombCurrent step while BOOMING, compared against BombGap.
     */
    private int BombFlag = 0;

    /**
     * Frames per explosion step. With a gap of 2 and the BombCurrent limit of 2, BOOMING lasts 9
     * run calls: BombCurrent steps to 1 on the 3rd call and to 2 on the 6th, and the 9th call
     * switches to BOOMED.
     */
    private int BombGap = 2;

    /**
     * Explosion steps completed; once it reaches 2, the next full gap ends the explosion.
     */
    private int BombCurrent = 0;
    
    /**
     * 是否碰触英雄
     */
    public boolean isCollision = false;
    
    /**
     * 炸弹踢方向,0-左,1-右,2-上,3-下
     */
    private int flyOri = 0;
    
    /**
     * 移动速度
     */
    private int lineSpeed = 10;
    
    /**
     * Hero tested against the blast rectangles in CheckDead.
     */
    private BombHero hero;
    
    /**
     * 爆炸效果动画
     */
    private FairyPlayer bombEffect;

    /**
     * Mini bombs are drawn at 0.55 scale and locked to level 1, while full-size bombs use 0.85 and
     * get no BombBorder here, so the caller has to set their level. Remote full-size bombs show
     * action 5 and all others show action 4.
     */
    public Bomb(FairyPlayer player, FairyMap map, BombHero hero,boolean isRemote,boolean isMiniBomb)
    {
        super(player, map);
        this.hero = hero;
        isRemoteBomb = isRemote;
        this.isMiniBomb = isMiniBomb;
        if(isMiniBomb)
        {
        	player.setScale(0.55f, 0.55f);
        	setBombLevel(1);
        }
        else
        {
        	player.setScale(0.85f, 0.85f);
        }
        if(isRemoteBomb && !isMiniBomb)
        {
            player.setAction(5, -1);
        }
        else
        {
            player.setAction(4, -1);
        }
        bombEffect = new FairyPlayer(Const.SpritePath+"GameEffect.ani");
        
        Init();
    }
    
    /**
     * Empty hook, run at the end of the constructor after the effect player has been loaded.
     */
    public void Init()
    {
    	
    }
    
    /**
     * 修正位置
     */
    private void revisePos()
    {
        // Floors the pixel position to the cell that contains it, and setCell then recenters the
        // bomb there, so a bomb stopped mid-slide ends on a whole cell.
        int CurrentX = (int)Pos.x / GameConst.BlockWidth;
        int CurrentY = (int)Pos.y / GameConst.BlockHeight;
        setCell(CurrentX, CurrentY);
    }
    
    /**
     * 放置炸弹
     * 
     * @param cellX 格子坐标X
     * @param cellY 格子坐标Y
     */
    @Override
    public void setCell(int cellX,int cellY)
    {
        this.cellX = cellX;
        this.cellY = cellY;
        
        // The +28 offset is the same point inside the cell that run() uses as readyPos when a
        // kicked bomb snaps into place.
        Pos.x = this.cellX * BlockWidth + 28;
        Pos.y = this.cellY * BlockHeight + 28;
    }
    
    /**
     * 设置炸弹爆炸时间
     * 
     * @param Time 时间
     */
    public void setBoomTime(int Time)
    {
        // The argument is in seconds and is converted to frames, because run() advances
        // CurrentTime once per call; 3 seconds becomes 3 * Const.FPS frames.
        this.BoomTime = Const.FPS * Time;
    }

    /**
     * 设置炸弹威力
     * 
     * @param level
     */
    public void setBombLevel(int level)
    {
        this.BombLevel = level;
        // A fresh array resets all four flame lengths to the full level; CheckBombGround later
        // only lowers entries.
        BombBorder = new int[] { BombLevel, BombLevel, BombLevel, BombLevel };
    }

    /**
     * 炸弹爆炸
     */
    public void bomb()
    {
        // Going through setSTATE runs the ground scan and the damage check immediately, so
        // detonation and damage happen in the same frame.
        setSTATE(STATE_BOOMING);
        FairySound.PlaySound(1);
    }
    
    /**
     * 踢炸弹
     * 
     * @param ORI 方向
     */
    public void letFly(int ORI)
    {
    	// Only a full-size bomb still waiting to explode can start sliding; the direction is
    	// stored in every case, but only run()'s KICK branch reads it.
    	if(!isMiniBomb && state == STATE_READY)
    		setSTATE(STATE_KICK);
    	flyOri = ORI;
    }
    
    /**
     * 获取炸弹边框数据
     */
    private void CheckBombGround()
    {
    	// Mini bombs scan one cell per direction even if their level was changed later.
    	int BombLevel = this.BombLevel;
    	if(isMiniBomb)
    	{
    		BombLevel = 1;
    	}
        // The grid is indexed row first, so cells are read as [cellY][cellX].
        Roadblock[][] mapdata = RoadManager.instance.roadArray;
        Roadblock Block;
        // Each step i examines the cell i+1 away. An empty cell leaves the border at full length
        // and the scan continues. The first roadblock sets the border to i (the clear cells before
        // it), removes the block if its level is 1, and stops the scan. At level 3 with a block
        // two cells to the right, i=0 passes and i=1 sets BombBorder[3] to 1.
        for(int i = 0;i < BombLevel;i++)
        {
            // 往右
            Block = mapdata[cellY][cellX + i + 1];
            // checkOutBomb is called for every scanned cell, including the cell of the roadblock
            // that stops the scan.
            BombManager.instance.checkOutBomb(cellY, cellX + i + 1);
            if (Block == null)
            {
                continue;
            }
               
            this.BombBorder[3] = i;
            if (Block.getLevel() == 1)
            {
                RoadManager.instance.removeSprite(Block); 
            }
               
            break;
        }
           
        // 往左
        for (int i = 0; i < BombLevel; i++)
        {
            Block = mapdata[cellY][cellX - i - 1];
            BombManager.instance.checkOutBomb(cellY, cellX - i - 1);
            if (Block == null)
            {
                continue;
            }
               
            this.BombBorder[2] = i;
            if (Block.getLevel() == 1)
            {
                RoadManager.instance.removeSprite(Block);
            }
               
            break;
        }
           
        // 往上
        for (int i = 0; i < BombLevel; i++)
        {
            Block = mapdata[cellY - i - 1][cellX];
            BombManager.instance.checkOutBomb(cellY - i - 1, cellX);
            if (Block == null)
            {
                continue;
            }
               
            this.BombBorder[0] = i;
            if (Block.getLevel() == 1)
            {
                RoadManager.instance.removeSprite(Block);
            }
               
            break;
        }
           
        // 往下
        for (int i = 0; i < BombLevel; i++)
        {
            Block = mapdata[cellY + i + 1][cellX];
            BombManager.instance.checkOutBomb(cellY + i + 1, cellX);
            if (Block == null)
            {
                continue;
            }
               
            this.BombBorder[1] = i;
            if (Block.getLevel() == 1)
            {
                RoadManager.instance.removeSprite(Block);
            }
               
            break;
        }
    }
    
    /**
     * 检测是否可以炸到英雄
     */
    private void CheckDead()
    {
        // The horizontal rectangle runs from mapPosX minus (left + 0.5) blocks to mapPosX plus
        // (right + 0.5) blocks and is one block tall. With a left length of 2 and a right length
        // of 1, it is 4 blocks wide and starts 2.5 blocks left of mapPosX.
        int startX = (int)(mapPosX() - BombBorder[2] * BlockWidth);
        FRect rect1 = new FRect(startX - BlockWidth / 2,
                mapPosY() - BlockHeight / 2,(BombBorder[2] + BombBorder[3] + 1)
                * BlockWidth, BlockHeight);
        // The vertical rectangle is built the same way from the up and down lengths and is one
        // block wide.
        int startY = (int)(mapPosY() - BombBorder[0] * BlockHeight);
        FRect rect2 = new FRect(mapPosX() - BlockWidth / 2,
                startY - BlockHeight / 2, BlockWidth,
                (BombBorder[0] + BombBorder[1] + 1) * BlockHeight);
        if(hero.collidesMapRect(rect1) || hero.collidesMapRect(rect2))
        {
        	// A dying or dead hero is not hurt again.
        	if(hero.state != Enemy.STATE_DEADING && hero.state != Enemy.STATE_DEAD)
        		hero.hurtByBomb();
        }
        
        //检测互相伤害
        Enemy[] enemyArray = EnemyManage.instance.getEnemy();        
        for(int i=0,len=enemyArray.length;i<len;i++)
        {
        	// Only EnemyBasic entries are hit; other Enemy types are skipped, as are dead or dying
        	// enemies.
        	if(enemyArray[i] instanceof EnemyBasic)
        	{
        		EnemyBasic enemy = (EnemyBasic) enemyArray[i];
        		if(enemy == null || enemy.state == Enemy.STATE_DEAD
        				|| enemy.state == Enemy.STATE_DEADING)
        		{
        			continue;
        		}
        		if(enemy.collidesMapRect(rect1) || enemy.collidesMapRect(rect2))
        		{
        			enemy.hurtByBomb();
        		}
        	}        	
        }
    }
    
    public void drawBomb(Graphics g,float offx,float offy)
    {
    	int BlockWidth = GameConst.BlockWidth;
    	int BlockHeight = GameConst.BlockHeight;
    	// The scale persists, so the centre burst that PaintInMap paints right after this also
    	// uses 0.6.
    	bombEffect.setScale(0.6f, 0.6f);
        bombEffect.playAction();
        // Paints one effect frame per flame cell, starting one block from the centre in each
        // direction, with the counts taken from BombBorder.
        for (int i = 0; i < BombBorder[0]; i++)
        {
        	bombEffect.paint(g, mapPosX()+offx+MapMessage.BlockWidth/2, mapPosY() - BlockHeight - i
                        * BlockHeight+offy+MapMessage.BlockWidth/2);
        }
           
        for (int i = 0; i < BombBorder[1]; i++)
        {
        	bombEffect.paint(g, mapPosX()+offx+MapMessage.BlockWidth/2, mapPosY() + BlockHeight + i
                        * BlockHeight+offy+MapMessage.BlockWidth/2);
        }
           
        for (int i = 0; i < BombBorder[2]; i++)
        {
        	bombEffect.paint(g, mapPosX() - BlockWidth - i * BlockWidth+offx+MapMessage.BlockWidth/2,
                    mapPosY()+offy+MapMessage.BlockWidth/2);
        }
           
        for (int i = 0; i < BombBorder[3]; i++)
        {
        	bombEffect.paint(g, mapPosX() + BlockWidth + i * BlockWidth+offx+MapMessage.BlockWidth/2,
                    mapPosY()+offy+MapMessage.BlockWidth/2);
        }
    }
    
    @Override
    public void PaintInMap(Graphics g,int offx,int offy)
    {
    	// A hidden bomb draws nothing, including the debug outlines.
    	if(!isShow)
    		return;
    	
    	float spx = map.x + Pos.x;
		float spy = map.y + Pos.y;
		// READY animates the sprite, BOOMING draws the flame arms and then the centre burst,
		// BOOMED draws nothing, and KICK shows only frame 0 of the current action, so a sliding
		// bomb does not animate.
		switch (state)
		{
		case STATE_READY:
			player.paint(g, offx+spx, offy+spy);
			break;
		case STATE_BOOMING:
			// The flame arms are placed from mapPosX and mapPosY with these fixed offsets rather
			// than from offx and offy.
			drawBomb(g, -BlockWidth/2, -BlockHeight/2);
			bombEffect.paint(g, offx+spx, offy+spy);
			break;
		case STATE_BOOMED:
			break;
		case STATE_KICK:
			player.getAction(player.CurrentAction).getFrame(0).paint(g, offx+spx, offy+spy);
			break;
		default:
			break;
		}
		
		// Outlines the two CheckDead rectangles in yellow and the collision area in blue; this
		// reads BombBorder, so the level must already be set on a bomb that has not exploded.
		if(BoomConst.isDebug && !isMiniBomb)
		{
			int startX = (int)(mapPosX() - BombBorder[2] * BlockWidth);
	        FRect rect1 = new FRect(startX - BlockWidth / 2,
	                mapPosY() - BlockHeight / 2,(BombBorder[2] + BombBorder[3] + 1)
	                * BlockWidth, BlockHeight);
	        int startY = (int)(mapPosY() - BombBorder[0] * BlockHeight);
	        FRect rect2 = new FRect(mapPosX() - BlockWidth / 2,
	                startY - BlockHeight / 2, BlockWidth,
	                (BombBorder[0] + BombBorder[1] + 1) * BlockHeight);
			
			g.setColorRender(1.0f, 1.0f, 0.0f, 1.0f);
			g.drawRect(rect1.x, rect1.y, rect1.width, rect1.height);
			g.drawRect(rect2.x, rect2.y, rect2.width, rect2.height);
			g.setColorRender(0.0f, 0.0f, 1.0f, 1.0f);
			g.drawRect(offx+spx+CArea.x, offy+spy+CArea.y, CArea.width, CArea.height);
		}
    }
    
    public void run()
    {
        switch(state)
        {
        case STATE_READY:
            player.playAction();
            // Remote full-size bombs keep animating but never advance their fuse; they explode
            // only when bomb() is called.
            if(isRemoteBomb && !isMiniBomb)
            {
                return ;
            }
            // With a BoomTime of 75, the fuse needs 75 increments and fires on the 76th READY
            // call. The fuse pauses during KICK, and CurrentTime is kept, so a kicked bomb resumes
            // its countdown after it stops.
            if(CurrentTime >= BoomTime)
            {
                bomb();
            }
            else
            {
                CurrentTime++;
            }
            break;
        case STATE_BOOMING:
            if (BombFlag >= BombGap)
            {
                // Once BombCurrent has reached 2, the next time BombFlag reaches the gap ends the
                // explosion; the effect animation still advances on that last call.
                if (BombCurrent >= 2)
                {
                    setSTATE(STATE_BOOMED);
                }
                else
                {
                    BombCurrent++;
                    BombFlag = 0;
                }
            }
            else
            {
                BombFlag++;
            }
            bombEffect.playAction();
            break;
        case STATE_KICK:
        	// caleCell is called before the neighbour checks below, which read cellX and cellY.
        	caleCell();
        	
        	if(flyOri == 2 || flyOri == 3)
        	{
        		// readyPos is the snapping point of the row the bomb is in, the same +28 point
        		// that setCell uses.
        		int CurrentLine = (int)(Pos.y / GameConst.BlockHeight);
        		int readyPos = CurrentLine * GameConst.BlockHeight + 28;
        		
        		int fOffP = 0;
        		if(flyOri == 2)
        			fOffP = -1;
        		else
        			fOffP = 1;
        		
        		// The test holds while Pos.y lies within lineSpeed of readyPos on either side. At
        		// readyPos - 6, the next 10-pixel step would pass the snapping point, so the cell
        		// beyond it in the slide direction is checked now.
        		if((Pos.y <= readyPos && (Pos.y+lineSpeed) > readyPos) || (Pos.y >= readyPos && (Pos.y-lineSpeed) < readyPos))
        		{
        			// A wall, another bomb or an enemy in the next cell stops the slide: the bomb
        			// snaps to its cell and returns to READY, and the break skips this frame's
        			// move.
        			if(map.isCollidesMap(cellX, cellY+fOffP)
        					|| GameMain.instance.bombManager.isHaveBomb(cellX, cellY+fOffP)
        					|| EnemyManage.instance.isHaveEnemy(cellX, cellY+fOffP))
        			{
        				revisePos();
        				setSTATE(STATE_READY);
        				break;
        			}
        		}
        	}
        	else if(flyOri == 0 || flyOri == 1)
        	{
        		// Horizontal slides apply the same snapping test to Pos.x and columns.
        		int CurrentLine = (int)(Pos.x / GameConst.BlockWidth);
        		int readyPos = CurrentLine * GameConst.BlockWidth + 28;
        		
        		int fOffP = 0;
        		if(flyOri == 0)
        			fOffP = -1;
        		else
        			fOffP = 1;
        		
        		if((Pos.x <= readyPos && (Pos.x+lineSpeed) > readyPos) || (Pos.x >= readyPos && (Pos.x-lineSpeed) < readyPos))
        		{
        			if(map.isCollidesMap(cellX+fOffP, cellY)
        					|| GameMain.instance.bombManager.isHaveBomb(cellX+fOffP, cellY)
        					|| EnemyManage.instance.isHaveEnemy(cellX+fOffP, cellY))
        			{
        				revisePos();
        				setSTATE(STATE_READY);
        				break;
        			}
        		}
        	}
        	
        	// When nothing blocks the slide, the bomb moves a full lineSpeed step: directions 0
        	// and 2 decrease x and y, and directions 1 and 3 increase them.
        	switch(flyOri)
        	{
        	case 0:
        		Pos.x-=lineSpeed;
        		break;
        	case 1:
        		Pos.x+=lineSpeed;
        		break;
        	case 2:
        		Pos.y-=lineSpeed;
        		break;
        	case 3:
        		Pos.y+=lineSpeed;
        		break;
        	}
        	break;
        case STATE_BOOMED:
            break;
        }
    }

    public void setSTATE(int STATE)
    {
        // The state is set before the side effects, so CheckBombGround and CheckDead run with the
        // bomb already BOOMING.
        state = STATE;
        switch(STATE)
        {
        case STATE_READY:
            break;
        case STATE_BOOMING:
            // The scan must come before CheckDead, because the blast rectangles are built from
            // BombBorder as trimmed by roadblocks; in the other order, damage would use the
            // untrimmed lengths from setBombLevel.
            CheckBombGround();
            CheckDead();
            bombEffect.setAction(15,1);
            break;
        }
    }
}
