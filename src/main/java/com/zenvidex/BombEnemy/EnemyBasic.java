/*
 * Runs a grid-walking enemy as a state machine in Logic. STILL waits, then picks an open
 * direction. WALK steps by the line speed, and each time it crosses a cell centre it may turn at
 * random or because the way is blocked. DIZZ and ICE count curDizzPro up to a limit and then walk
 * again. ORI 0 to 3 means left, right, up and down, each with its own player action. Bomb hits
 * lower hpNode and flash the sprite red, and the last hit marks it dead and adds billing paint.
 */
package com.zenvidex.BombEnemy;

import com.zenvidex.Bomb.GameConst;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.BombConst.BoomConst;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.data.emenyData;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sound.FairySound;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;
import com.zenvidex.util.SysLog;

public class EnemyBasic extends Enemy {

	private int currentTime = 0;
	private int maxDelay = 10;
	/**
	 * Set after a forced turn at a blocked cell. While it is set, each centre crossing has a
	 * getRandomOdds(20) chance of a random turn, and that turn clears it.
	 */
	private boolean flag = false;
	private int maxDizzTime = 180;
	public static final byte STATE_ICE = 10;
	public static final byte STATE_HAPPY = 11;
	private int maxIceTime = 180;
	/**
	 * Shared by DIZZ and ICE, and reset when either one starts.
	 */
	private int curDizzPro = 0;
	/**
	 * -1 means no flash. hurtByBomb sets 0, and each paint advances it through GameConst.redHp.
	 */
	private int curHpRed = -1;
	/**
	 * The number of hits left, taken from maxHp.
	 */
	private int hpNode = 1;
	private int enemyID = 0;
	public BombHero hero;
	private FairyPlayer effect;

	public EnemyBasic(int id, FairyPlayer player, FairyMap map, BombHero hero) {
		super(player, map);
		this.hero = hero;
		player.setAction(0, -1);
		setState(STATE_STILL);
		effect = new FairyPlayer(Const.SpritePath + "GameEffect", true);
		enemyID = id;
		initData(enemyID);
	}

	public void initData(int enemyID) {
		// enemyID indexes emenyData.data; EnemyManage passes the map id minus one.
		emenyData.emenyDataData data = emenyData.data[enemyID];
		setLineSpeed(data.speed);
		setMaxHp(data.maxHp);
		System.out.println("datamapHP===============" + data.maxHp);
	}

	public void setMaxHp(int hp) {
		hpNode = hp;
	}

	/**
	 * The action mapping is 0→2, 1→3, 2→0 and 3→1. Any other value changes ORI but leaves the
	 * action as it is.
	 */
	private void setORI(int ori) {
		ORI = ori;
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
	}

	/**
	 * Starts at a random direction and tries all four in order, e.g. start 2 tries 2, 3, 0, 1. The
	 * first open one sets WALK. If all four are closed, the enemy faces a random way and stands
	 * still.
	 */
	private void turnToWard() {
		int ori = Ftool.GetRandomInt(4);
		int toOri;
		for (int i = 0; i < 4; i += 1) {
			toOri = (ori + i) % 4;
			if (isCanForward(toOri)) {
				setORI(toOri);
				setState(STATE_WALK);
				return;
			}
		}
		setORI(Ftool.GetRandomInt(4));
		setState(STATE_STILL);
	}

	/**
	 * Never picks unWantOri. When it turns, it snaps Pos to the centre of its cell: with
	 * BlockWidth 40 and Pos.x 97, cellX is 2 and x becomes 100.
	 */
	private void turnToWantOri(int unWantOri) {
		int toOri;
		int ori = Ftool.GetRandomInt(4);
		for (int i = 0; i < 4; i += 1) {
			toOri = (ori + i) % 4;
			if (unWantOri == toOri)
				continue;
			if (isCanForward(toOri)) {
				setORI(toOri);
				setState(STATE_WALK);
				cellX = (int) (Pos.x / GameConst.BlockWidth);
				cellY = (int) (Pos.y / GameConst.BlockHeight);
				Pos.x = cellX * GameConst.BlockWidth + (GameConst.BlockWidth >> 1);
				Pos.y = cellY * GameConst.BlockHeight + (GameConst.BlockHeight >> 1);
				return;
			}

		}
		setORI(Ftool.GetRandomInt(4));
		setState(STATE_STILL);
	}

	/**
	 * Also refreshes cellX and cellY as a side effect. Ori 0 checks the cell to the left, 1 the
	 * right, 2 up and 3 down.
	 */
	private boolean isCanForward(int ori) {

		boolean result = true;
		cellX = (int) (Pos.x / GameConst.BlockWidth);
		cellY = (int) (Pos.y / GameConst.BlockHeight);
		int cx,cy;
		if (ori == 2) {
			cx = cellX ;
			cy = cellY - 1;
		} else if (ori == 3) {
			cx = cellX ;
			cy = cellY  + 1;
		} else if (ori == 0) {
			cx = cellX - 1;
			cy = cellY;
		}
		else if (ori == 1) {
			cx = cellX + 1;
			cy = cellY;
		}
		else {
			SysLog.Logi("程序错误");
			// An unknown direction is logged and counted as open.
			return result;
		}
		boolean isColl = map.isCollidesMap(cx, cy);
		if (isColl) {
			result = false;
		}
		return result;
		
	}

	public void caleCell() {
		// Casts Pos before dividing, while isCanForward divides first.
		cellX = (int) Pos.x / GameConst.BlockWidth;
		cellY = (int) Pos.y / GameConst.BlockHeight;
	}

	/**
	 * The offset comes from the ORI parameter before any turn. A turn made during this call only
	 * changes the field, so this call still steps the old way.
	 */
	public void Move(int ORI) {

		float offsetx = 0, offsety = 0;
		switch (ORI) {
		case 0:
			
			offsetx -= getLineSpeed();
			break;
		case 1:
			
			offsetx += getLineSpeed();
			break;
		case 3:
			
			offsety += getLineSpeed();
			break;
		case 2:
			
			offsety -= getLineSpeed();
			break;
		}
		boolean centerTran =false;
		if (ORI == 2 || ORI == 3) {
			int centerY = (int) (Pos.y / GameConst.BlockHeight);
			int centerPos = centerY * GameConst.BlockHeight + (GameConst.BlockHeight >> 1);
			// True only on the tick where Pos.y is at or before the cell centre and Pos.y +
			// lineSpeed passes it. E.g. with BlockHeight 40, the cell 2 centre is 100, and Pos.y
			// 98 with speed 3 crosses it.
			if (Pos.y<=centerPos&&Pos.y+lineSpeed>centerPos) {
				centerTran = true;
			}
			if (centerTran) {
			
			if (Ftool.getRandomOdds(20) && (flag == true)) {
				turnToWard();
				flag = false;
			} else {
				if (ORI == 2) {
					if (!isCanForward(2)) {
						turnToWard();
						flag = true;
					}
				} else if (ORI == 3) {
					if (!isCanForward(3)) {
						turnToWard();
						flag = true;
					}
				}

			}
			}
		} else if (ORI == 0 || ORI == 1) {
			int centerX = (int) (Pos.x / GameConst.BlockWidth);
			int centerPos = centerX * GameConst.BlockWidth + (GameConst.BlockWidth >> 1);
			if (Pos.x<=centerPos&&Pos.x+lineSpeed>centerPos) {
				centerTran =true;
			}
			if (centerTran) {
				if (Ftool.getRandomOdds(20) && (flag == true)) {
					turnToWard();
					flag = false;
				} else {
					if (ORI == 0) {
						if (!isCanForward(0)) {
							turnToWard();
							flag = true;
						}
					} else if (ORI == 1) {
						if (!isCanForward(1)) {
							turnToWard();
							flag = true;
						}
					}
				}
			}
		}
		// A live bomb overlapping the enemy makes it turn away from its heading, and it does not
		// move on this tick.
		Bomb[] bombs = GameMain.instance.bombManager.getBomb();
		for(int i=0;i<bombs.length;i++)
		{
			if((bombs[i]!=null)&&(bombs[i].state!=Bomb.STATE_BOOMED))
			{
			if(bombs[i].collidesWithMapSprite(this))
			{
				turnToWantOri(ORI);
				return;
			}
			}
		}
		setPosition(Pos.x + offsetx, Pos.y + offsety);

	}

	/**
	 * The body is hidden while the ice effect, action 7, is playing. The red flash, DIZZ and ICE
	 * tints are extra passes that repaint the body in a colour, then reset the colour to white.
	 */
	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if (state == STATE_DEAD)
			return;
		// 绘制精灵主体
		if (effect.isEnd() || effect.CurrentAction != 7)
			super.PaintInMap(g, offsetx, offsety - 20);
		// 绘制精灵遮光层
		if ((curHpRed >= 0) && (curHpRed < GameConst.redHp.length)) {
			g.setColor(GameConst.redHp[curHpRed], 0, 0,
					GameConst.redHp[curHpRed]);
			super.PaintInMap(g, offsetx, offsety - 20);
			g.setColor(1f, 1f, 1f, 1f);
			curHpRed++;
		}
		switch (state) {
		case STATE_DIZZ:
			g.setColor(1, 0, 0, 0.3f);
			super.PaintInMap(g, offsetx, offsety - 20);
			g.setColor(1f, 1f, 1f, 1f);
			break;
		case STATE_ICE:
			g.setColor(0, 0.3f, 0.6f, 0.3f);
			super.PaintInMap(g, offsetx, offsety - 20);
			g.setColor(1f, 1f, 1f, 1f);

			break;

		}
		if (!effect.isEnd()) {
			effect.playAction();
			effect.paint(g, mapPosX(), mapPosY() - 20);
		}
		// 播放精灵动画
		player.playAction();
		// 精灵碰撞组件的绘制
		if (BoomConst.isDebug) {
			float spx = map.x + Pos.x;
			float spy = map.y + Pos.y;
			FRect rect = new FRect(CArea.x + spx + offsetx, CArea.y + spy
					+ offsety, CArea.width, CArea.height);
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
		}

	}

	public void Logic() {
		if (state == STATE_DEAD) {
			return;
		}
		switch (state) {
		case STATE_STILL:
			// From 0, the count rises to 11 over 11 calls, so the 12th call turns.
			if (currentTime <= maxDelay) {
				currentTime++;
				return;
			}
			currentTime = 0;
			turnToWard();
			break;
		case STATE_WALK:
			Move(ORI);
			break;
		case STATE_DIZZ:
			// DIZZ and ICE end on the 182nd tick, when curDizzPro passes 180, and stop the effect.
			if (curDizzPro > maxDizzTime) {
				setState(STATE_WALK);
				effect.setEnd(true);
				break;
			}
			curDizzPro++;
			break;
		case STATE_ICE:
			if (curDizzPro > maxIceTime) {
				setState(STATE_WALK);
				effect.setEnd(true);
				break;
			}
			curDizzPro++;
			break;
		}

	}

	public void setState(byte state) {
		super.setState(state);
		if (state == STATE_STILL) {
			// Restarts the STILL wait each time the enemy stops.
			currentTime = 0;
		}
	}

	/**
	 * With maxHp 2, the first hit leaves 1 and flashes, and the second kills.
	 */
	public void hurtByBomb() {
		hpNode--;
		if (hpNode > 0) {
			curHpRed = 0;
		}
		if (hpNode <= 0) {
			FairySound.PlaySound(4);
			setState(STATE_DEAD);
			GameMain.instance.paintBill.addBillingPaint(5, (int) Pos.x,
					(int) Pos.y, -1);
		}
	}

	public void dizzByStrick() {
		setState(STATE_DIZZ);
		curDizzPro = 0;
		effect.setAction(9, -1);
	}

	public void doIce() {
		setState(STATE_ICE);
		curDizzPro = 0;
		effect.setAction(7, -1);
	}

	/**
	 * Logic has no STATE_HAPPY case, so the enemy holds still until doRevise.
	 */
	public void doHappY() {
		setState(STATE_HAPPY);
		player.setAction(8, -1);

	}

	public void doRevise() {

		player.setAction(0, -1);
		setState(STATE_STILL);
	}

	/**
	 * Only walking, still or happy enemies count for hero collision.
	 */
	public boolean isCollisionHero() {
		return (state != STATE_ICE && state != STATE_DIZZ
				&& state != STATE_DEAD && state != STATE_DEADING);
	}

}
