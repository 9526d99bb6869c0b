/*
 * Steers a homing projectile: follow2 turns its heading toward a target by a fixed step on each
 * call and converts that heading into a speed vector, while calcSpeed gives a straight-line
 * velocity split by Manhattan distance.
 */
package com.zenvidex.sprite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;

public class FollowBullet extends BlockSprite{

	
	public double angle = 0;
	public float LineSpeed = 10;
	public Vector2  speed = new Vector2();
	public int angleStep = 15;
	public int angleRotateStep = 15;
	public FollowBullet(FairyPlayer player, FairyMap level) {
		super(player, level);
	}

	public boolean follow2(float goalX,float goalY,float x,float y,boolean isMustDied){
		
		//标准角
		double curAngle = (270+Math.atan2(y-goalY, x-goalX)*180/Math.PI)%360;
		
		// Returns true once the heading is within angleStep of the goal direction and locks onto
		// it; isMustDied snaps onto it at once but returns false. Otherwise it turns by
		// angleRotateStep the short way round, so 350 toward 20 becomes 365 and is normalised to
		// 5.
		if(isMustDied){
			angle = curAngle;
		}else{
			if(Math.abs(curAngle-angle)<angleStep ){
				angle = curAngle;
				double temp = 90- angle;
				speed.x = (float) (LineSpeed*Math.cos(MathUtils.degreesToRadians*temp));
				speed.y = -(float) (LineSpeed*Math.sin(MathUtils.degreesToRadians*temp));
				return true;
			}else{
			// turn towards the target along the shorter way round
			if(Math.abs(angle-curAngle)<180){
				angle = angle+(angle>curAngle?-angleRotateStep:angleRotateStep);
			}else{
				angle=angle - (angle>curAngle?-angleRotateStep:angleRotateStep);
			}
			}
			angle = (angle+360)%360;
		}
		
		
		double temp = 90- angle;
		speed.x = (float) (LineSpeed*Math.cos(MathUtils.degreesToRadians*temp));
		speed.y = -(float) (LineSpeed*Math.sin(MathUtils.degreesToRadians*temp));
		return false;
		
	}
	
	public float[] calcSpeed(float x,float y,float tox,float toy,float linerSpeed){
		float[] speed = new float[2];
		
		
		float xdis = tox-x;
		float ydis = toy-y;
		// Components are proportional to the offsets, and |vx| + |vy| equals linerSpeed, so going
		// from (0,0) to (30,10) at speed 10 gives (7.5, 2.5); if the two points coincide, both
		// components are NaN.
		float tdis = Math.abs(xdis)+Math.abs(ydis);
		speed[0] = xdis/tdis*linerSpeed;
		speed[1] = ydis/tdis*linerSpeed;
		return speed;
	}

	public void paint(Graphics g, float x, float y) {
		
	}

	public void logic() {
		
	}

}
