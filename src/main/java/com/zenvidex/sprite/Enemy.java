/*
 * Models an enemy's combat stats and movement: HP and MP with capped regeneration, poison and
 * silence timers counted in calls, and walking either along one axis or through a list of
 * waypoints. Every damage method in the class funnels into reduceHp, which also resets the HP
 * bar's fade alpha and switches to STATE_DEADING at zero. Each Logic call advances poison, silence
 * and recovery in that order unless the state is STATE_DEAD. Waypoint walking starts with
 * toWalktoGoal, which sets ORI to 4, so that each Move(4) call steps along the precomputed Speed
 * vector and hands over to the next waypoint on arrival.
 */
package com.zenvidex.sprite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.FRect;
import com.zenvidex.util.FairyMath;

public class Enemy extends BlockSprite {
	public static final byte STATE_STILL = 0;
	public static final byte STATE_WALK = 1;
	public static final byte STATE_RUSH = 2;
	public static final byte STATE_ATTACT = 3;
	public static final byte STATE_HURT = 4;
	public static final byte STATE_DEADING = 7;
	public static final byte STATE_DEAD = 8;
	public static final byte STATE_DIZZ = 9;

	public byte state = 1;
	public float lineSpeed = 0;
	public Vector2 Speed = new Vector2();

	/**
	 * Mode stored by setEnemyOri: 4 while following waypoints, -1 once the last one is reached;
	 * Move takes its mode as a parameter instead of reading this field.
	 */
	public int ORI = 2;
	
	
	public int MaxHp = 0;
	public int Hp = 0;
	public int MaxMp = 0;
	public int Mp = 0;
	public float AttacK = 0;
	public boolean AiElite = false;

	/**
	 * Added to lineSpeed by getLineSpeed, so a negative value slows the enemy down.
	 */
	public float slowSpeed = 0;

	private int RecoverHpAble = 0;
	private int RecoverMpAble = 0;

	private boolean Silent = false;
	private int SilentCurTime = 0;
	private int SilentTime = 0;

	public boolean Poisoning = false;
	private int PoisonValue = 3;
	private int PoisonGapCurTime = 0;
	private int PoisonGapTime = 0;
	private int PoisonCurTime = 0;
	private int PoisonTotleTime = 0;
	
	public  float EnemyAngle = 1;

	/**
	 * Alpha of the HP bar; reduceHp and AddHp reset it to 1, and each drawHpValue call fades it.
	 */
	public  float EnemyHpAngle = 1;
	
	private int CurentFrame = 0;
	private int RecoveFrame = 0;

	public float GoalX = 0;
	public float GoalY = 0;
	public int StepWalk = 0;
	/**
	 * Waypoint cells as {x, y} pairs; the array starts empty because StepWalk is still 0 when this
	 * initializer runs, and toWalktoGoal replaces it.
	 */
	public int[][] PosPoint = new int[StepWalk][2];

	/**
	 * Animation ids that turnOri picks for moving toward -y, +y, -x and +x respectively.
	 */
	public byte walkAni[] = { 0, 1, 2, 3 };
	
	public Vector2 HpPos;

	public Enemy(FairyPlayer player) {
		super(player);

	}

	public Enemy(FairyPlayer player, FairyMap level) {
		super(player,level);

	}

	public void setLineSpeed(float speed) {
		lineSpeed = speed;
	}

	public float getLineSpeed() {
		return lineSpeed + slowSpeed;
	}

	public void setSlowSpeed(float value) {
		slowSpeed = value;
	}

	public void setSpeed(float speedx, float speedy) {
		Speed.x = speedx;
		Speed.y = speedy;
	}
	
	/**
	 * Draws a red fill in proportion to Hp inside a black outline centred on CenterX, using
	 * integer math, so Hp 30, MaxHp 120 and width 40 give a 10-pixel fill; MaxHp must be non-zero
	 * here.
	 */
	public void drawHpValue(Graphics g,int CenterX, int y, int width){
		int x = CenterX - width/2;
		int height = 4;
		int value = Hp*width/MaxHp;
		g.setColorRender(1, 0, 0, EnemyHpAngle);
		g.fillRect(x, y, value, height);
		
		g.setColorRender(0, 0, 0, EnemyHpAngle);
		g.drawRect(x, y, width, height);
		// fade the bar out after a hit
		if(EnemyHpAngle<=0.05){
			EnemyHpAngle = 0;
		}else{
			// Starting from 1, the alpha loses 0.03 per draw and is about 0.04 after 32 draws, at
			// which point the branch above snaps it to 0.
			EnemyHpAngle = EnemyHpAngle - 0.03f;
		}
	}
	
	public void drawHpValue(Graphics g, int x, int y, int width, int height, int Hp, int MaxHp) {
	}

	public void drawMpValue(Graphics g, int x, int y, int width, int Mp, int MaxMp) {

	};

	public void drawMpValue(Graphics g, int x, int y, int width, int height, int Mp, int MaxMp) {
		

	};

	/*
	 * Reduce HP by attacted
	 */
	public void reduceHp(float value) {
		EnemyHpAngle = 1;
		// The compound assignment truncates the float result into the int, so Hp 10 hit for 2.5
		// becomes 7; the sign of value is dropped, so a negative amount still deals damage.
		Hp -= Math.abs(value);
		// At zero Hp is clamped and the state becomes STATE_DEADING; further hits repeat this
		// without going below 0.
		if (Hp <= 0) {
			Hp = 0;
			setState(STATE_DEADING);
		}
	}

	public void setHpMax(int value) {
		// Sets both current and maximum HP, so calling this mid-fight also refills HP.
		Hp = value;
		MaxHp = value;
	}

	public void setMpMax(int value) {
		Mp = value;
		MaxMp = value;
	}
	public void reduceHp(int value,int times) {
		reduceHp(value*times);
	}
	public void reduceHpStrike(int value,int StrikeValue) {
		reduceHp(value);
		// Knocks the enemy StrikeValue pixels along x (positive is to the right) by writing Pos.x
		// directly rather than through setPosition.
		Pos.x+=StrikeValue;
	}

	/*
	 * Reduce MP by useSkill 
	 */
	public void reduceMp(int value) {
		// There is no lower bound, so Mp can go negative.
		Mp -= value;
	}

	private void RecoverHp() {
		if (Hp + RecoverHpAble >= MaxHp) {
			Hp = MaxHp;
		} else {
			Hp += RecoverHpAble;
		}
	}

	public void AddHp(float value) {
		EnemyHpAngle = 1;
		Hp += value;
	}

	private void RecoverMp() {
		if (Mp + RecoverMpAble >= MaxMp) {
			Mp = MaxMp;
		} else {
			Mp += RecoverMpAble;
		}
	}

	public void setRecoveFrame(float time) {
	}

	public void Recovering() {
		// CurentFrame counts up to RecoveFrame, so HP and MP regenerate once every RecoveFrame + 1
		// calls; with RecoveFrame at 0, that is every call.
		if (CurentFrame >= RecoveFrame) {
			CurentFrame = 0;
			RecoverHp();
			RecoverMp();
		} else {
			CurentFrame++;
		}
	}

	public void TakeAction(int Id) {

	}

	public boolean isPoison() {
		return Poisoning;
	}

	public void TakePoison(int value, int GapTime, int TotleTime) {

		Poisoning = true;
		PoisonValue = value;
		// Starting the gap counter at GapTime - 1 makes the first damage land on the second
		// Poisoning call; calling this again restarts any poison already running.
		PoisonGapCurTime = GapTime - 1;
		PoisonGapTime = GapTime;
		PoisonTotleTime = TotleTime;
		PoisonCurTime = 0;

	}

	/**
	 * Each call either advances the gap counter or, once it has reached GapTime, deals PoisonValue
	 * and resets the counter; with GapTime 3, damage falls on calls 2, 6, 10 and so on. After
	 * TotleTime hits the next call ends the poison, and with TotleTime 0 the very first call ends
	 * it.
	 */
	public void Poisoning() {
		if (Poisoning) {
			if (PoisonCurTime < PoisonTotleTime) {
				if (PoisonGapCurTime < PoisonGapTime) {
					PoisonGapCurTime++;
				} else {
					reduceHp(PoisonValue);

					PoisonCurTime++;
					PoisonGapCurTime = 0;
				}
			} else {
				Poisoning = false;
			}
		}
	}

	public boolean isSilent() {
		return Silent;
	}

	public void TakeSilent(int Frametime) {
		SilentCurTime = 0;
		// Silent stays true for Frametime further Slienting calls and is cleared on the call after
		// those.
		SilentTime = Frametime;
		Silent = true;
	}

	public void Slienting() {
		if (SilentCurTime < SilentTime) {
			SilentCurTime++;
		} else {
			Silent = false;
		}
	}

	public boolean isCollision(float x, float y) {

		// Tests the point against CArea offset by Pos, edges inclusive; the box origin is
		// truncated to int first.
		FRect temp = new FRect();
		temp.x = (int) (Pos.x + CArea.x);
		temp.y = (int) (Pos.y + CArea.y);
		temp.width = CArea.width;
		temp.height = CArea.height;
		if (temp.x <= x && temp.x + temp.width >= x && temp.y <= y
				&& temp.y + temp.height >= y) {

			return true;
		} else {

			return false;
		}
	}

	public void setEnemyOri(int ori) {

		ORI = ori;
	}

	public void toWalktoGoal(int[][] mapPoint) {

		PosPoint = mapPoint;

		StepWalk = 0;
		// Requires at least two waypoints: the first two set the facing, and the enemy heads for
		// waypoint 0 from wherever it stands.
		turnOri(PosPoint[0], PosPoint[1]);
		toWalkGoal(PosPoint[0][0], PosPoint[0][1]);
		setState(STATE_WALK);

	}

	public void toWalkGoal(float goalx, float goaly) {

		GoalX = goalx;
		GoalY = goaly;
			// Speed is computed once per leg with length getLineSpeed, so a speed change reaches
			// the step vector only at the next waypoint.
			float angle =  90+FairyMath.getAngle(Pos.x,
			Pos.y, goalx, goaly);

			float tx = getLineSpeed() *
					MathUtils.cosDeg(angle);
			
			float ty = getLineSpeed()*MathUtils.sinDeg(angle);

			setSpeed(tx, ty);
		
		setEnemyOri(4);
	}

	public boolean checkArriveGoal() {

		boolean isArrive = false;
		// Returns true only at the last waypoint; otherwise it faces the next cell, advances
		// StepWalk and aims Speed at that cell.
		if (StepWalk >= PosPoint.length - 1) {

			isArrive = true;
		} else {
			isArrive = false;
			turnOri(PosPoint[StepWalk], PosPoint[StepWalk + 1]);
			StepWalk++;
			toWalkGoal(PosPoint[StepWalk][0], PosPoint[StepWalk][1]);
		}

		return isArrive;
	}

	public void turnOri(int[] startCell, int[] nextCell) {

		int xValue = nextCell[0] - startCell[0];
		int yValue = nextCell[1] - startCell[1];
		// Horizontal movement takes priority over vertical; identical cells leave the current
		// animation unchanged.
		if (xValue > 0) {

			player.setAction(walkAni[3], -1);
		} else if (xValue < 0) {
			player.setAction(walkAni[2], -1);
		} else if (yValue > 0) {
			player.setAction(walkAni[1], -1);
		} else if (yValue < 0) {
			player.setAction(walkAni[0], -1);
		}
	}

	public void Move(int ORI, float speed) {
		Move(ORI);
	}
	public void WalkTo(int ORI){
		
	}

	public void Move(int ORI) {

		float offsetx = 0;
		float offsety = 0;
		// Modes 0 and 1 move along -x and +x, and modes 2 and 3 along -y and +y, each by
		// getLineSpeed; any other mode adds no offset.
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
		case 4:
			// Within one step of the goal the enemy snaps onto it so it never overshoots; at the
			// final waypoint the mode becomes -1 and ArriveGoal runs, otherwise the next leg
			// starts on the following call.
			if (FairyMath.getDistance(Pos.x, Pos.y, GoalX, GoalY) < getLineSpeed()) {
				setPosition(GoalX, GoalY);
				if (checkArriveGoal()) {
					setEnemyOri(-1);
					ArriveGoal();
				}

				return;
			} else {
				offsetx += Speed.x;
				offsety += Speed.y;
			}

			break;
		}
		setPosition(Pos.x + offsetx, Pos.y + offsety);

	}

	public void ArriveGoal() {

	}

	@Override
	public void Paint(Graphics g) {
		
		if(state == STATE_DEAD){
			
		}else{
			player.getFrame(0).paint(g, Pos.x, Pos.y);
		}
		
		
	}

	@Override
	public void Logic() {
		
		if(state == STATE_DEAD){
			
		}else{
		Poisoning();
		Slienting();
		Recovering();
	}

	}

	public void setState(byte state) {

		this.state = state;
	}
}
