/*
 * Application root. It sets 30 fps and an 800x480 stage and view, owns a `GameInit`, and forwards
 * lifecycle, render, logic, touch and key events to it. It also draws a tip dialog and a touch pad
 * over the game UI. While the tip is shown, it swallows world touches and routes UI touches to the
 * tip. Each render it advances three camera effects: a shake that steps through offset tables, a
 * zoom pulse around a saved zoom, and a zoom-and-rotate sequence.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.stage.AppConfig;
import com.zenvidex.stage.FairyApplication;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.FairyTouchpad;
import com.zenvidex.ui.FairyTouchpad1;
import com.zenvidex.ui.FairyTouchpad2;

public class GamePlat extends FairyApplication {
	public static GamePlat instance;
	public FairyTouchpad touchPad;
	public static FairyTip tip;
	/**
	 * The static `instance` is published first, since the effect methods reach the camera through
	 * it. `GameInit` is only constructed here; its `create` runs later from `create()`.
	 */
	public GamePlat(DipperHandler handler,AppConfig appConfig) {
		super(appConfig);
		instance = this;
		super.setFps(30);
		super.setCamearAble(false);
		Const.setStageSize(800, 480);
		Const.setGameViewSize(800, 480);
		this.handler = handler;
		gameBasic=new GameInit();
	}

	public boolean isOpenFps = true;
	/** 处理手机接口 */
	public DipperHandler handler;
	private GameSystem gameBasic;
	
	@Override
	public void create() {
		super.create();
		// `Const.lan` is set before `gameBasic.create`, so the game system's setup already sees
		// language 1.
		Const.lan = 1;
		gameBasic.create();
		upDataCamearZoom();
		// `touchPad` and `tip` are created here, not in the constructor. `renderUI` and the touch
		// handlers use them, so `create` must run first.
		touchPad=new FairyTouchpad1(new FairyPlayer(Const.SpritePath+"UI_TouchPad01", true), 100);
		touchPad.setGameSystem(gameBasic);
		tip=new FairyTip();
		font.setFontOffset(0, -2, 0);
		font.setFontOffset(0, -9, 1);
	}
	
	/**
	 * Any id other than 0 picks the second pad. The new pad replaces the old one and must be
	 * linked to the game system again.
	 */
	public void switchTouchPad(int id){
		if(id==0){
			touchPad=new FairyTouchpad1(new FairyPlayer(Const.SpritePath+"UI_TouchPad01", true), 100);
			touchPad.setGameSystem(gameBasic);
		}else{
			touchPad=new FairyTouchpad2(new FairyPlayer(Const.SpritePath+"UI_TouchPad02", true), 100);
			touchPad.setGameSystem(gameBasic);
		}
	}
	/**
	 * <method>pause</method> Description:应用程序暂停
	 */
	@Override
	public void pause() {
		super.pause();
		gameBasic.pause();
	}

	/**
	 * <method>resume</method> Description:应用程序恢复
	 */
	@Override
	public void resume() {
		super.resume();
		gameBasic.resume();
	}

	/**
	 * <method>dispose</method> Description:应用程序退出
	 */
	@Override
	public void dispose() {
		super.dispose();
		gameBasic.dispose();
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		shakeRun();
		ZoomRun();
		ZoomRoteateRun();
		gameBasic.render(g);
	}
	
	@Override
	public void renderUI(Graphics g) {
		super.renderUI(g);
		gameBasic.renderUI(g);
		g.setFontSize(23, 1);
		// The tip is drawn after the game UI and before the touch pad, so the pad is painted above
		// it.
		if(tip.isShow){
			tip.Paint(g);
		}
        touchPad.renderUI(g);
	}
	
	@Override
	public boolean touchDown(float x, float y, int point) {
		// While the tip is open, world touches are consumed before reaching the base class or the
		// game.
		if(tip.isShow){
			return true;
		}
		super.touchDown(x, y, point);
		return gameBasic.touchDown(x,y);
	}
	
	@Override
	public boolean touchUp(float x, float y, int point) {
		if(tip.isShow){
			return true;
		}
		super.touchUp(x, y, point);
		return gameBasic.touchUp(x,y);
	}
	
	@Override
	public boolean touchDragged(float x, float y, int point) {
		if(tip.isShow){
			return true;
		}
		super.touchDragged(x, y, point);
		return gameBasic.touchDragged(x, y);
	}
	
	@Override
	public boolean touchDownUI(float x, float y, int point) {
		super.touchDownUI(x, y, point);
		if(tip.isShow){
			tip.PressDown(x, y);
		}else{
			// The touch pad gets the first claim on a UI press; the game system sees it only if
			// the pad declines.
			if(touchPad.touchUIDown(x, y, point)){
				return true;
			}
			return gameBasic.touchUIDown(x, y);
		}
		return true;
	}
	
	@Override
	public boolean touchUpUI(float x, float y, int point) {
		super.touchUpUI(x, y, point);
		if(tip.isShow){
			tip.ReleaseUp(x, y);
		}else{
			// Release runs in the reverse order: the game system is asked first, and the pad only
			// when the game declines. The result is discarded and true is returned.
			boolean isPUI=gameBasic.touchUIUp(x, y);
			if(!isPUI){
				if(touchPad.touchUIUp(x, y, point)){
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean touchDraggedUI(float x, float y, int point) {
		super.touchDraggedUI(x, y, point);
		// Drags are dropped while the tip is shown.
		if(tip.isShow){
			
		}else{
			if(touchPad.touchUIDragged(x, y, point)){
				return true;
			}
			return gameBasic.touchUIDragged(x, y);
		}
		return true;
	}
	
	@Override
	public void keyDown(int keyCode) {
		// Unlike `keyUp`, the base class handler is not called here.
		gameBasic.keyDown(keyCode);
	}

	@Override
	public void keyUp(int keyCode) {
		super.keyUp(keyCode);
		gameBasic.keyUp(keyCode);
	}

	@Override
	public void keyType(int keyCode) {
		gameBasic.keyType(keyCode);
	}

	@Override
	public void Logic() {
		super.Logic();
		gameBasic.Logic();
	}

	private boolean ShakeScreen=false;
	private int ShakeCurrent=0;
	private int UseShake[][];
	private int Shake1[][]={{-3,3},{-2,2},{1,-1},{-1,1},{2,-2},{-1,1}};
	private int Shake2[][]={{-4,0},{2,0},{-2,0},{2,0},{-4,0}};
	private int Shake3[][]={{-2,0},{2,0},{-2,0},{2,0},{-2,0}};
	private int Shake4[][]={{-4,-4},{2,0},{-2,0},{2,0},{-2,0}};
	private int Shake5[][]={{0,2},{0,1},{0,-1},{0,0}};
	/**
	 * These hold the offset already applied to the camera, so each shake step moves only by the
	 * difference.
	 */
	private int reviseShakeX;
	private int reviseShakeY;
	public void shakeScreen(int Type){
		ShakeScreen=true;
		switch(Type){
		case 0:UseShake=Shake1;break;
		case 1:UseShake=Shake2;break;
		case 2:UseShake=Shake3;break;
		case 3:UseShake=Shake4;break;
		case 4:UseShake=Shake5;break;
		}
		// Any offset left by a running shake is undone before the new table starts, since the
		// camera holds the opposite of these offsets.
		instance.camera.translate(reviseShakeX, -reviseShakeY);
		reviseShakeX=0;
		reviseShakeY=0;
	}
	private void shakeRun(){
		if(ShakeScreen){
			int MoveX,MoveY;
			if(ShakeCurrent<UseShake.length){
				// Example with `Shake1`: step 0 moves by (-3,3) and step 1 by (1,-1). The camera
				// therefore sits at the current table entry, and a table of n entries takes n+1
				// frames, the last one moving back to zero.
				MoveX=UseShake[ShakeCurrent][0]-reviseShakeX;
				MoveY=UseShake[ShakeCurrent][1]-reviseShakeY;
				reviseShakeX=UseShake[ShakeCurrent][0];
				reviseShakeY=UseShake[ShakeCurrent][1];
				ShakeCurrent++;
			}else{
				ShakeCurrent=0;
				ShakeScreen=false;
				MoveX=-reviseShakeX;
				MoveY=-reviseShakeY;
				reviseShakeX=0;
				reviseShakeY=0;
			}
			// x is negated when applied while y is not, matching the undo in `shakeScreen`.
			instance.camera.translate(-MoveX, MoveY);
		}
	}
	
	public static void DarkScreen(Graphics g,float argnum){
		//此代码用于渲染全屏黑色蒙版的效果
		g.setColorRender(0, 0, 0, argnum);
		g.fillRect(0, 0, Const.ScreenWidth, Const.ScreenHeight);
	}
	
	private boolean ZoomScreen=false;
	private int ZoomCurrent=0;
	private float[] Zoom1={0.93f,1.01f,1.05f,1.0f,0.93f,0.99f,1.03f,1.05f};
	private float SourceZoom=-1;
	public void ZoomScreen() {
		// If a pulse is running, the saved zoom is restored first, so SourceZoom never captures a
		// mid-pulse value. After a pulse the current zoom is kept.
		if(ZoomScreen && SourceZoom!=-1){
			instance.camera.zoom=SourceZoom;
		}
		ZoomScreen=true;
		ZoomCurrent=0;
		SourceZoom=instance.camera.zoom;
	}
	
	public void ZoomRun(){
		if(ZoomScreen){
			if(ZoomCurrent<Zoom1.length){
				// Each frame scales the saved zoom by the next factor. With `SourceZoom` 1.0 this
				// gives 0.93, 1.01 … 1.05 over eight frames, and a ninth frame restores 1.0.
				instance.camera.zoom=SourceZoom*Zoom1[ZoomCurrent];
				ZoomCurrent++;
			}else{
				ZoomScreen=false;
				instance.camera.zoom=SourceZoom;
			}
		}
	}
	
	private float[] zoomAdd={3.3f,3.2f,3.1f,3.0f,2.9f,2.8f,2.7f,2.6f,2.5f,2.4f,2.3f,2.2f,2.1f,2.0f,1.9f,1.8f,1.7f,1.6f,1.5f,1.4f,1.3f,1.2f,1.1f,1.0f};
	private int ZoomRorateCur=0;
	private boolean ZoomRorate=false;
	public void ZoomRorateScreen() {
		// A call while the sequence is running is ignored, so it never restarts midway.
		if(!ZoomRorate){
			ZoomRorateCur=0;
			ZoomRorate=true;
		}
	}
	
	private void ZoomRoteateRun(){
		if(ZoomRorate){
			if(ZoomRorateCur<zoomAdd.length){
				// Over 24 frames, zoom is set absolutely from 3.3 down to 1.0 while the camera
				// turns 15 degrees per frame, 360 in total. The zoom then stays at 1.0 rather than
				// returning to its earlier value.
				instance.camera.zoom=zoomAdd[ZoomRorateCur];
				instance.camera.rotate(15f);
				ZoomRorateCur++;
			}else{
				ZoomRorate=false;
			}
		}
	}
	
	
}
