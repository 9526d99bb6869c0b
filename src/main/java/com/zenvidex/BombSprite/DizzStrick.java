/*
 * A timed trap that stuns enemies. In STATE_CHECK it waits until any living EnemyBasic comes
 * within 168 pixels. It then counts down in STATE_EXECUTE and stuns every living EnemyBasic still
 * in range. After that it plays a blast effect in STATE_BOMBING and ends in STATE_EXECUTEED, where
 * it is neither drawn nor updated. DizzManager reuses slots holding finished traps.
 */
package com.zenvidex.BombSprite;

import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.Ftool;

public class DizzStrick extends BlockSprite {

	public final static byte STATE_CHECK = 0;
	public final static byte STATE_EXECUTE = 1;
	public final static byte STATE_EXECUTEED = 2;
	public final static byte STATE_BOMBING = 3;

	/**
	 * Every new trap starts in STATE_CHECK.
	 */
	public byte state = STATE_CHECK;
	private int strikeMaxTime = 45;
	private int curStrike = 0;
	/**
	 * Radius in pixels, compared against the truncated distance between the trap's and the enemy's
	 * Pos points.
	 */
	private final int Distance=168;
	private FairyPlayer effect;


	public DizzStrick(FairyPlayer bodyAni, FairyMap map, BombHero hero) {
		super(bodyAni, map);
		effect=new FairyPlayer(Const.SpritePath+"GameEffect.ani");
		bodyAni.setAction(15, -1);
	}

	@Override
	public void PaintInMap(Graphics g, int offsetx, int offsety) {
		if (isShow) {
			switch (state) {
			case STATE_CHECK:
			case STATE_EXECUTE:
				// The trap body is drawn at its position plus the map scroll; in STATE_EXECUTEED
				// nothing is drawn.
				float spx = map.x + Pos.x;
				float spy = map.y + Pos.y;	
				player.paint(g, spx, spy);
				break;
			case STATE_BOMBING:
				float spx1 = map.x + Pos.x;
				float spy1 = map.y + Pos.y;
				effect.paint(g, spx1, spy1);
				break;
			default:
				break;
			}			
		}
	}

	@Override
	public void Logic() {
		switch (state) {
		case STATE_CHECK:
			Enemy[] enemy=EnemyManage.instance.getEnemy();
			int length=enemy.length;
			for (int i=0;i<length;i++) {
				if (enemy[i] instanceof EnemyBasic) {
					EnemyBasic basic=(EnemyBasic)enemy[i];
					if(basic!=null&&basic.state!=Enemy.STATE_DEAD){
						int spaceRect=(int) Ftool.getDistance(Pos.x, Pos.y, basic.Pos.x, basic.Pos.y);
						// Several enemies in range in the same frame each call doTime, which just
						// resets the same countdown again.
						if(spaceRect<=Distance){
							doTime();
						}
					}
				}
			}	
			player.playAction();
			break;
		case STATE_EXECUTE:
			// curStrike counts up from 0 and the blast fires once it reaches 46, i.e. on the 47th
			// Logic call in STATE_EXECUTE.
			if (curStrike > strikeMaxTime) {
				doExecute();
				
			} else {
				curStrike++;
			}
			player.playAction();
			break;
		case STATE_BOMBING:
			effect.playAction();
		
			// The effect is set to play once in doExecute, so it ends and the trap finishes.
			if (effect.isEnd()) {
				setState(STATE_EXECUTEED);
			}
			break;
		default:
			break;
		}
	}
	
	private void doTime(){
		 setState(STATE_EXECUTE);
		 curStrike = 0;
	}
	//方法说明：爆炸，使范围内的敌人眩晕
	private void doExecute() {
		Enemy[] enemy=EnemyManage.instance.getEnemy();
		int length=enemy.length;
		for (int i=0;i<length;i++) {
			if (enemy[i] instanceof EnemyBasic) {
				EnemyBasic basic=(EnemyBasic)enemy[i];
				// Range is checked again at blast time, so enemies that moved away during the
				// countdown escape.
				if(basic!=null&&basic.state!=Enemy.STATE_DEAD){
					int spaceRect=(int) Ftool.getDistance(Pos.x, Pos.y, basic.Pos.x, basic.Pos.y);
					if(spaceRect<=Distance){
						basic.dizzByStrick();
					}
				}
			}
		}	
		effect.setAction(17, 1);
		setState(STATE_BOMBING);
	}

	public void setState(byte state) {
		this.state = state;
	}

}
