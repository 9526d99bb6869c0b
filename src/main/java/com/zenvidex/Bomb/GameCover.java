/*
 * Drives the game's front-end menus: a logo splash, a cover screen, level select, a pre-game ready
 * screen where props are bought, a gold shop and a hero upgrade screen. GAME_STATE picks the
 * active screen. Each frame renderUI draws that screen and then the fade overlay. touchUIDown
 * records which hit rectangle is under the finger in pushButId, and touchUIUp acts on the release,
 * usually by calling doTranState. The fade applies setGAME_STATE at its midpoint, and
 * setGAME_STATE resets per-screen state such as the displayed gold and banner visibility. Hit
 * rectangles come from frames of players loaded in init, and progress, gold and props are read and
 * saved through BombData.instance.
 */
package com.zenvidex.Bomb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.assets.Image;
import com.zenvidex.gamebasic.GameBasic;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;
import com.zenvidex.until.PickListener;
import com.zenvidex.until.PickableHUD;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;

/**
 * Extends GameBasic, whose renderUI, touch and key hooks are the entry points used here; the
 * constructor publishes the object through the static instance field.
 */
public class GameCover extends GameBasic {
	/**
	 * Set by the constructor, so it holds the most recently constructed GameCover.
	 */
	public static GameCover instance;
	/**
	 * Screen ids, passed to doTranState and setGAME_STATE.
	 */
	public static final byte GAME_LOGO = 0;
	public static final byte GAME_COVER = 1;
	public static final byte GAME_SELECT = 2;
	public static final byte GAME_READY = 3;
	public static final byte GAME_SHOP = 4;
	/**
	 * The switches only need the ids to be distinct; 5 is not assigned to any screen.
	 */
	public static final byte GAME_HERO = 6;
	/**
	 * Values of mode, set by select-screen rects 17 and 18 and shown there by frames 17 and 18.
	 */
	public static final byte MODE_NOMAL = 0;
	public static final byte MODE_HEAD = 1;
	/**
	 * Current screen. It is written only by setGAME_STATE, which the fade in renderUI calls once
	 * the screen is fully dark.
	 */
	private byte GAME_STATE = GAME_LOGO;
	public GameInit gameInit;
	/**
	 * Every rect array below holds the rectangles of one frame, and an element's index is the
	 * button id that touch handling and drawing agree on.
	 */
	private FairyPlayer cover;
	public FairyPlayer select, props;
	private FRect[] coverRect, selectRect, titleRect, shopRect, readyRect, propsRect, heroRect;
	/**
	 * When false, touchUIDown and touchUIUp ignore all input on every screen.
	 */
	public static boolean isClick = true;
	private byte mode = MODE_NOMAL;
	/**
	 * Index of the rect hit at touch-down, or -1. Drawing uses it for pressed looks, many release
	 * actions need the release rect to equal it, and touchUIUp sets it back to -1 after each
	 * release.
	 */
	private int pushButId = -1;

	/**
	 * selectClass is 0-based (tabs 0-3) and selectMission is 1-based (1-10); for example, class 2
	 * mission 3 is level 2*10+3 = 23.
	 */
	private int selectClass = 0;
	private int selectMission = 1;

	/**
	 * 41 alpha steps rising from 0.10 to 1.0 and falling to 0.0; the ready screen steps one entry
	 * per frame, so one pulse of the start button lasts 41 frames.
	 */
	private float[] butAlpha = new float[] { 0.10f, 0.15f, 0.20f, 0.25f,
			0.30f, 0.35f, 0.40f, 0.45f, 0.50f, 0.55f, 0.60f, 0.65f,
			0.70f, 0.75f, 0.80f, 0.85f, 0.90f, 0.95f, 1.0f, 1.0f, 0.95f, 0.90f,
			0.85f, 0.80f, 0.75f, 0.70f, 0.65f, 0.60f, 0.55f, 0.50f, 0.45f, 0.40f,
			0.35f, 0.30f, 0.25f, 0.20f, 0.15f, 0.10f, 0.05f, 0.0f, 0.0f };
	/**
	 * Used as a whole-number index into butAlpha despite the float type.
	 */
	private float curAlpha = 0;

	/**
	 * Rotation in degrees of the shop bundle halo, cycling 2..360 in steps of 2.
	 */
	private int angleShop = 0;

	/**
	 * Frames spent on the logo screen; init runs when it reaches 60.
	 */
	private int logoDelay = 0;

	/**
	 * BombData is constructed but not kept here, because all later access goes through
	 * BombData.instance. setGAME_STATE is called directly, without a fade, and it already talks to
	 * GamePlat.instance.handler, so the platform must be set up before this constructor runs.
	 */
	public GameCover(GameInit g) {
		instance = this;
		gameInit = g;
		new BombData();
		logo = Image.CreateImage(Const.Root+"egame_sdk_egame_logo.png");
		setGAME_STATE(GAME_LOGO);

	}

	@Override
	public void create() {

	}

	/**
	 * Loads every menu asset and the save data, then starts the fade to the cover. It runs from
	 * the logo screen on its 60th frame and disposes the logo texture, so a second call would
	 * dispose it again. Const.lan == 1 picks the files without the "-en" suffix.
	 */
	public void init() {
		if (Const.lan == 1) {
			cover = new FairyPlayer(Const.SpritePath + "cover.ani", true);
		} else {
			cover = new FairyPlayer(Const.SpritePath + "cover-en.ani", true);
		}
		// Cover rects 0-4 are, in touchUIUp order, start, music toggle, share, rate and offer.
		coverRect = cover.getFrame(0).getRectangles();
		
		 props = new FairyPlayer(Const.SpritePath + "Props", true);
		 
		 if(Const.lan==1){
			 select = new FairyPlayer(Const.SpritePath + "UI_Select",
					 true);
		 }else{
			 select = new FairyPlayer(Const.SpritePath + "UI_Select-en",
					 true);
		 }
			
		 // Each screen's hit rects come from one frame of the select player: 1 select, 19 title,
		 // 20 shop, 27 ready, 40 props, 43 hero.
		 selectRect = this.select.getFrame(1).getRectangles();
		 titleRect = this.select.getFrame(19).getRectangles();
		 shopRect = this.select.getFrame(20).getRectangles();
		 readyRect = this.select.getFrame(27).getRectangles();
		 propsRect = this.select.getFrame(40).getRectangles();
		 heroRect = this.select.getFrame(43).getRectangles();
		 // Config and progress are loaded before resetClassMission, which reads the saved play
		 // mission.
		 BombData.instance.LoadDataConfig();
		 BombData.instance.LoadData();
		 resetClassMission();
		 
		 // Only starts the fade, so GAME_STATE stays GAME_LOGO for ten more frames; logoDelay
		 // counts on past 60 meanwhile, so init is not reached again from there.
		 this.doTranState(GAME_COVER);
		 // One platform flag drives both music and sound effects.
		 boolean MusicFlag = GamePlat.instance.handler.getMusicFlag();
		 FairyMusic.setMusicFlag(MusicFlag);
		 FairySound.setSoundFlag(MusicFlag);
		 FairyMusic.PlayMusic(0,true);
		 
		 logo.dispose();
		 
		 GamePlat.instance.handler.initSdk();
		 
		 GamePlat.instance.handler.handleShowFullAd(true);
		 		 		
	}

	/**
	 * getClassMission turns the saved play mission into a pair: element 0 is the class and element
	 * 1 the 1-based mission, which become the select screen's starting position.
	 */
	public void resetClassMission() {
		int[] temp = BombData.instance.getClassMission(BombData.instance
				.getPlayMission());
		selectClass = temp[0];
		selectMission = temp[1];
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Ids 0-5 are gold packs, paying Lan.shopGold[id], the same ids the shop passes to handleBuy.
	 * Id 6 is the one-time bundle of props 3, 9 and 8 and sets isBuyOne, which hides the shop's
	 * bundle button. Any other id adds nothing, but data is still saved.
	 */
	public void addReward(int id) {
		System.out.println("=====!!!");
		if (id >= 0 && id <= 5) {
			BombData.instance.addGold(Lan.shopGold[id]);
		} else if (id == 6) {
			BombData.instance.addProps(3);
			BombData.instance.addProps(9);
			BombData.instance.addProps(8);
			 BombData.isBuyOne= true;
		}
		BombData.instance.SaveData();
	}


	@Override
	public void render(Graphics g) {
		switch (GAME_STATE) {
		case GAME_LOGO:

			break;
		case GAME_COVER:
			break;
		case GAME_SELECT:
			break;
		case GAME_READY:
			break;
		case GAME_SHOP:
			break;
		case GAME_HERO:
			break;
		}
	}

	@Override
	public void Logic() {
		switch (GAME_STATE) {
		case GAME_LOGO:

			break;
		case GAME_COVER:
			break;
		case GAME_SELECT:

			break;
		case GAME_READY:
			break;
		case GAME_SHOP:
			break;
		case GAME_HERO:
			break;
		}
	}

	@Override
	public void renderUI(Graphics g) {
		// Draws the active screen, then overlays the fade on top of any screen while isTran is
		// set.
		switch (GAME_STATE) {
		case GAME_LOGO:
			g.setColorRender(1, 1, 1, 1);
			g.fillRect(0, 0,2048, 2048);
			g.setColorRender(1, 1, 1, 1);
			// init runs exactly when the counter hits 60, which also stops the logo draw below
			// from the same frame on.
			logoDelay++;
			if(logoDelay==60){
				init();
			}
			// init has freed the logo, so it is drawn only before.
			if(logoDelay<60){
				g.draw(logo, Const.HALF_WIDTH, Const.HALF_HEIGHT,18);
			}
			break;
		case GAME_COVER:
			cover.getFrame(0).paint(g);
			// Index 1 is skipped because frames 3 and 4 are the music on/off icons drawn below.
			// Button i uses frame 2i+1 normally at 0.95 scale and 2i+2 at full scale while
			// pressed; for example, button 2 uses frames 5 and 6.
			for (int i = 0; i <= 4; i++) {
				if (i != 1) {
					if (pushButId == i) {
						cover.getFrame(i * 2 + 1 + 1).paint(g,
								coverRect[i].CentleX(), coverRect[i].CentleY());
					} else
						cover.getFrame(i * 2 + 1).paint(g,
								coverRect[i].CentleX(), coverRect[i].CentleY(),
								0.95f, 0.95f, 0, true);
				}
			}
			// music toggle button is drawn after the other cover buttons
			if (FairyMusic.MusicFlag) {
				cover.getFrame(3).paint(g, coverRect[1].CentleX(),
						coverRect[1].CentleY());
			}else{
				cover.getFrame(4).paint(g, coverRect[1].CentleX(),
						coverRect[1].CentleY());
			}
			break;
		case GAME_SELECT:
			// textBack stays null only until the first load, so this lazy load happens once; later
			// changes reload through loadBackTexture in touchUIUp.
			if (textBack == null) {
				loadBackTexture(selectClass, selectMission);
			}

			g.setColorRender(0, 0, 0, 0.50f);
			g.fillRect(selectRect[0].x, selectRect[0].y - 1, selectRect[0].width+2,
					selectRect[0].height);
			select.getFrame(1).paint(g);
			
			// Two tinted copies (red, then blue) are drawn with draw2 behind the preview, and the
			// preview itself is drawn with its 400-wide region centred by the -200 offset. While
			// pressed, a second draw with additive blending brightens it, and normal alpha
			// blending is then restored for everything drawn afterwards.
			if(textBackRegion!=null){
				int x =   selectRect[20].CentleX();
				int y = selectRect[20].CentleY();
				int width=400;
				int height=240;
				g.setColor(1, 0.3f, 0.3f, 1);
				g.draw2(textBackRegion, x,y+25,200,120,width,height,1,1,-8,18);
				g.setColor(0.3f, 0.6f, 1.0f, 1);
				g.draw2(textBackRegion, x,y,200,120,width,height,1,1,8,18);
				g.setColor(1.0f,1.0f,1.0f,1);
				if(pushButId==20){
					g.draw(textBackRegion, selectRect[20].CentleX()-200,
							selectRect[20].CentleY()-110);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					g.draw(textBackRegion, selectRect[20].CentleX()-200,
							selectRect[20].CentleY()-110);
					 g.setBlendFunction(GL20.GL_SRC_ALPHA,
			                    GL20.GL_ONE_MINUS_SRC_ALPHA);
				}else{
				g.draw(textBackRegion, selectRect[20].CentleX()-200,
						selectRect[20].CentleY()-110);
				}
			}
			

			// Tab rects 1-4 map to classes 0-3. The selected tab uses frame (i-1)*2+3 plus the
			// marker frame 10, and the others use (i-1)*2+2; for example, class 2 selected draws
			// frames 7 and 10 at rect 3.
			for (int i = 1; i <= 4; i++) {
				if (selectClass == (i - 1)) {
					this.select.getFrame((i - 1) * 2 + 2 + 1).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
					this.select.getFrame(10).paint(g, selectRect[i].CentleX(),
							selectRect[i].CentleY());
				} else {
					this.select.getFrame((i - 1) * 2 + 2).paint(g,
							selectRect[i].CentleX(), selectRect[i].CentleY());
				}
			}
			this.select.getFrame(11).paint(g, selectRect[6].CentleX(),
					selectRect[6].CentleY());
			if (pushButId == 5) {
				this.select.getFrame(12).paint(g, selectRect[5].CentleX(),
						selectRect[5].CentleY(), 0.90f, 0.90f, 0, true);
			} else {
				this.select.getFrame(12).paint(g, selectRect[5].CentleX(),
						selectRect[5].CentleY());
			}

			// Rects 7-16 are missions 1-10, and tp is the zero-based level index. With
			// getReachMission() = 12 and class 1, rect 8 has tp 11 < 12 and is open, while rect 9
			// has tp 12 and is drawn locked: frame 15 twice, the second time under a dark tint,
			// with font number2. The current mission is enlarged 1.2x only when tp <= reach.
			for (int i = 7; i <= 16; i++) {
				int tp = selectClass * 10 + (i - 7);
				int num = i - 6;
				String numStr = "";
				if (num == 10) {
					numStr = "10";
				} else {
					numStr = "" + num;
				}
				if ((selectMission - 1) == (i - 7)
						&& tp <= BombData.instance.getReachMission()) {
					this.select.getFrame(14).paint(g, selectRect[i].CentleX() + 1,
							selectRect[i].CentleY() + 1, 1.2f, 1.2f, 0, true);
					GameInit.number0.drawFont(g, numStr,
							selectRect[i].CentleX(), selectRect[i].CentleY(),
							18);
				} else {
					if (tp < BombData.instance.getReachMission()) {
						this.select.getFrame(14).paint(g,
								selectRect[i].CentleX(), selectRect[i].CentleY());
						GameInit.number0.drawFont(g, numStr,
								selectRect[i].CentleX(), selectRect[i].CentleY(),
								18);
					} else {
						this.select.getFrame(15).paint(g,
								selectRect[i].CentleX(), selectRect[i].CentleY());
						
						g.setColor(0, 0, 0, 0.8f);
						this.select.getFrame(15).paint(g,
								selectRect[i].CentleX(), selectRect[i].CentleY());
						g.setColor(1, 1, 1, 1);
						GameInit.number2.drawFont(g, numStr,
								selectRect[i].CentleX(), selectRect[i].CentleY(),
								18);
					}
				}
			}
			if (mode == MODE_NOMAL)
				this.select.getFrame(17).paint(g, selectRect[19].CentleX(),
						selectRect[19].CentleY());
			else
				this.select.getFrame(18).paint(g, selectRect[19].CentleX(),
						selectRect[19].CentleY());
			
			// tipRandom is re-rolled by every setGAME_STATE call, so the tip frame from 74 up
			// changes with each screen change.
			select.getFrame(73).paint(g, 80,360,0.7f,0.7f, 0, true);
			
			select.getFrame(74+tipRandom).paint(g, selectRect[21].CentleX(),
					selectRect[21].CentleY());
			
			break;
		case GAME_READY:
			g.setColorRender(0, 0, 0, 0.50f);
			g.fillRect(84, 60, 635, 370);
			this.select.getFrame(27).paint(g);
			this.select.getFrame(19).paint(g);
			this.select.getFrame(28).paint(g, titleRect[0].CentleX(),
					titleRect[0].CentleY());
			// One-based level number here (class 0 mission 1 gives 1), unlike the zero-based tp of
			// the select screen. It keys getMission, whose result is the number of lit stars.
			int totleMission = selectClass * 10 + selectMission;
			GameInit.number3.drawFont(g, "" + (selectClass + 1) + "-"
					+ selectMission, readyRect[22].CentleX(), readyRect[22].CentleY(),
					18);
			int star = BombData.instance.getMission(totleMission);
			// Star slots are rects 10-14. Slot index i-10 at or above the star count is drawn
			// darkened; for example, 3 stars light rects 10-12 and darken 13-14.
			for (int i = 10; i <= 14; i++) {
				if ((i - 10) >= star) {
					g.setColor(0.2f, 0.1f, 0.3f, 1);
					this.select.getFrame(29).paint(g, readyRect[i].CentleX(),
							readyRect[i].CentleY());
					g.setColor(1, 1, 1, 1);
				} else {
					this.select.getFrame(29).paint(g, readyRect[i].CentleX(),
							readyRect[i].CentleY());
				}
			}
			
			// controlID 0 or 1 decides which of the two control toggles (rects 15 and 16) shows
			// the active image; touchUIUp sets it and saves the config.
			if(BombData.instance.controlID==0){
				this.select.getFrame(81).paint(g, readyRect[15].CentleX(),
						readyRect[15].CentleY());
				this.select.getFrame(82).paint(g, readyRect[16].CentleX(),
						readyRect[16].CentleY());
			}else{
				this.select.getFrame(80).paint(g, readyRect[15].CentleX(),
						readyRect[15].CentleY());
				this.select.getFrame(83).paint(g, readyRect[16].CentleX(),
						readyRect[16].CentleY());
			}
			
			
			// The shown gold steps toward the real gold each frame. Rising is +2 per frame and
			// snaps when within 2: 100 toward 105 goes 102, 104, then 105. Falling compares chaju
			// = InitMoney-2 against the gold to snap, and against 100 and 10 to pick steps of 20,
			// 5 or 1; for example, 500 toward 300 drops 20 per frame.
			int money = 2;
			if (InitMoney > BombData.instance.getGold()) {
				int chaju=InitMoney-money;
				if(chaju<BombData.instance.getGold()){
					InitMoney=BombData.instance.getGold();
				}else if(chaju>100){
					InitMoney -= 20;
				}else if(chaju>10&&chaju<=100){
					InitMoney -= 5;
				}else{
					 InitMoney--;
				}
			} else if (InitMoney < BombData.instance.getGold()) {
				if(InitMoney+money>BombData.instance.getGold()){
					InitMoney=BombData.instance.getGold();
				}else{
					InitMoney += money;
				}
			}
			GameInit.number2.drawFont(g, "" + InitMoney,
					readyRect[18].CentleX(), readyRect[18].CentleY(),
					18);
			
			if(Const.lan==1){
			g.setFontSize(20, 0);
			}else{
				g.setFontSize(16, 0);
			}
			// Tip text is shown only while a prop slot 0-8 is selected, with a language-dependent
			// font size and offset.
			if (seleID >= 0 && seleID <= 8) {
				String propsString = Lan.tip[seleID];
				if(Const.lan==1){
					g.drawColorText(g, propsString, readyRect[24].x,
						readyRect[24].CentleY()-5, 17,
						0xff000000, 0xffffffff, 0, 1);
				}else{
					g.drawColorText(g, propsString, readyRect[24].x-20,
							readyRect[24].CentleY()-7, 17,
							0xff000000, 0xffffffff, 0, 1);
				}
			}
			if (pushButId == 9) {
				this.select.getFrame(12).paint(g, readyRect[9].CentleX(),
						 readyRect[9].CentleY(), 0.90f, 0.90f, 0, true);
			} else {
				 select.getFrame(12).paint(g, readyRect[9].CentleX(),
					 readyRect[9].CentleY());
			}
			
			this.select.getFrame(26).paint(g);
			// Rect 20 opens the shop and rect 21 the hero screen; each draws background frame 38
			// or, while pressed, 39, then icon frame 35 or 36 (i-20+35).
			for (int i = 20; i <= 21; i++) {
				if (pushButId == i) {
					this.select.getFrame(39).paint(g, readyRect[i].CentleX(),
							readyRect[i].CentleY());
				} else {
					this.select.getFrame(38).paint(g, readyRect[i].CentleX(),
							readyRect[i].CentleY());
				}
				this.select.getFrame(i - 20 + 35).paint(g, readyRect[i].CentleX(),
						readyRect[i].CentleY());
			}

			// While pressed, the start button is drawn at 0.95 scale. Otherwise frame 33 is drawn,
			// then drawn again with a grey tint whose alpha advances one butAlpha entry per frame,
			// wrapping to 0 at the end.
			if (pushButId == 23) {
				this.select.getFrame(34).paint(g, readyRect[23].CentleX(),
						readyRect[23].CentleY(), 0.95f, 0.95f, 0, true);
			} else {
				this.select.getFrame(33).paint(g, readyRect[23].CentleX(),
						readyRect[23].CentleY());
				curAlpha++;
				if (curAlpha >= butAlpha.length)
					curAlpha = 0;
				g.setColor(0.5f, 0.5f, 0.5f, butAlpha[(int) curAlpha]);
				this.select.getFrame(33).paint(g, readyRect[23].CentleX(),
						readyRect[23].CentleY());
				g.setColor(1, 1, 1, 1);
			}
			// Marks the slot that a second tap would buy.
			if (seleID >= 0 && seleID <= 8) {
				this.select
						.getFrame(72)
						.paint(g, readyRect[seleID].CentleX(),
								readyRect[seleID].CentleY());
			}
			
			// Shop slots 0-8 show the props action 14 frame for GameConst.sellPropsId[id], with
			// the price anchored at the slot's bottom-right corner, 5 pixels in.
			for(int id=0;id<=8;id++){
				this.props.getAction(14).getFrame(GameConst.sellPropsId[id])
						.paint(g, readyRect[id].CentleX(),
								readyRect[id].CentleY());
				GameInit.number2.drawFont(g, GameConst.propsPrice[id] + "",
						(int) readyRect[id].right()-5, (int)readyRect[id].bottom()-5,
						36);
			}
			
			g.setFontSize(15, 1);
			g.setFontColor(1, 1f, 1f, 1f, 1f);
			// Inventory rects 25-33 pair with shop slots 0-8 (slot i-25); a purchase flies from
			// slot i to rect i+25.
			for (int i = 25; i <= 33; i++) {
				int propsID = GameConst.sellPropsId[i - 25];
				int propsNum = BombData.instance.getProps(propsID);
				this.props.getAction(14).getFrame(propsID)
						.paint(g, readyRect[i].CentleX(),
								readyRect[i].CentleY(), 0.6f, 0.6f, 0, true);
				GameInit.number1.drawFont(g, "x" + propsNum,
						(int) readyRect[i].right(), (int) readyRect[i].CentleY(),
						4);
			}
			// PickableHUD objects are both painted and advanced from here, so purchase flights
			// move only while the ready screen is being drawn.
			PickableHUD[] pickHud= PickableHUD.nodes;
			for (int i = 0; i < pickHud.length; i++) {
				if (pickHud[i] != null) {
					pickHud[i].Paint(g);
					pickHud[i].Logic();
				}
			}
			
			select.getFrame(73).paint(g, 100,360);
			// GameConst.heroKind is indexed by the zero-based level (class*10+mission-1); the same
			// entry is stored as the hero when the level starts.
			if(GameConst.heroKind[(selectClass*10+selectMission-1)]==0){
				select.getFrame(77).paint(g, readyRect[37].CentleX()-20,readyRect[37].CentleY(), 0.85f,0.85f,0, true);
			}else{
				select.getFrame(78).paint(g, readyRect[37].CentleX()-20,readyRect[37].CentleY(), 0.85f,0.85f,0, true);
			}
			
			break;
		case GAME_SHOP:
			g.setColorRender(0, 0, 0, 0.50f);
			// Shop rects: 0-5 gold packs with Lan.shopGold amounts, 6-11 pack titles, 12 the gold
			// total, 13 back, 16 the one-time bundle.
			g.fillRect(150, 50, 523, 380);
			this.select.getFrame(20).paint(g);
			this.select.getFrame(19).paint(g);
			this.select.getFrame(23).paint(g, titleRect[0].CentleX(),
					titleRect[0].CentleY());
			if (pushButId == 13) {
				this.select.getFrame(12).paint(g, shopRect[13].CentleX(),
						 shopRect[13].CentleY(), 0.90f, 0.90f, 0, true);
			} else {
				 select.getFrame(12).paint(g, shopRect[13].CentleX(),
					 shopRect[13].CentleY());
			}				

			for (int i = 0; i < 6; i++) {
				if (pushButId == i) {
					this.select.getFrame(22).paint(g, shopRect[i].CentleX(),
							shopRect[i].CentleY());
				} else {
					this.select.getFrame(21).paint(g, shopRect[i].CentleX(),
							shopRect[i].CentleY());
				}
				GameInit.number2.drawFont(g,  Lan.shopGold[i] + "",
						shopRect[i].CentleX(), (int) shopRect[i].y,
						34);
			}
			for(int i=6;i<12;i++){
				GameInit.number2.drawFont(g, Lan.shopTitle[i - 6],
						shopRect[i].CentleX(), shopRect[i].CentleY(),
						18);
			}
			
			GameInit.number2.drawFont(g, "" +BombData.instance.getGold() ,
					shopRect[12].CentleX(), shopRect[12].CentleY(),
					18);
			
			select.getFrame(73).paint(g, 100,360);
			
			// The bundle button and its spinning halo, both from the cover player, are drawn only
			// until the bundle has been bought.
			if(!BombData.isBuyOne){
			// Wraps after reaching 360, so 358 becomes 360 and then restarts at 2.
			angleShop = angleShop < 360 ? angleShop + 2 : 2;
			cover.getFrame(12).paint(g, shopRect[16].CentleX(),
					shopRect[16].CentleY(), 0.70f, 0.70f, angleShop, true);
			if(pushButId==16){
			cover.getFrame(11).paint(g, shopRect[16].CentleX(),
					shopRect[16].CentleY(), 0.60f, 0.60f, 0, true);
			}else{
				cover.getFrame(11).paint(g, shopRect[16].CentleX(),
						shopRect[16].CentleY(), 0.65f, 0.65f, 0, true);
			}
			}	
			
			break;
		case GAME_HERO:
			g.setColorRender(0, 0, 0, 0.50f);
			g.fillRect(80, 55, 635, 370);
			select.getFrame(43).paint(g);
			// select.paint at rect 23 draws the current action of the select player, and
			// playAction advances it. touchUIUp picks action 0 or 1 for the male or female hero.
			select.paint(g,heroRect[23].CentleX(),heroRect[23].CentleY());
			select.playAction();
			// Re-read every frame so the highlighted hero follows BombData at once after a tap on
			// rect 21 or 22.
			selectHero = BombData.instance.getHeroId();
			if(selectHero==BombData.HERO_MAN){
				select.getFrame(48).paint(g,heroRect[21].CentleX(),heroRect[21].CentleY());
				select.getFrame(49).paint(g,heroRect[22].CentleX(),heroRect[22].CentleY());
			}else if(selectHero==BombData.HERO_GIRL){
				select.getFrame(47).paint(g,heroRect[21].CentleX(),heroRect[21].CentleY());
				select.getFrame(50).paint(g,heroRect[22].CentleX(),heroRect[22].CentleY());
			}
			for (int i = 1; i <= 2; i++) {
				if (pushButId == i) {
					this.select.getFrame(39).paint(g,
							heroRect[i].CentleX(), heroRect[i].CentleY(),
							0.95f, 0.95f, 0, true);
				} else {
					this.select.getFrame(38).paint(g,
							heroRect[i].CentleX(), heroRect[i].CentleY());
				}
			}
			this.select.getFrame(46).paint(g, heroRect[1].CentleX(),
					heroRect[1].CentleY());
			this.select.getFrame(42).paint(g, heroRect[2].CentleX(),
					heroRect[2].CentleY());

			if (pushButId == 0) {
				this.select.getFrame(12).paint(g, heroRect[0].CentleX(),
						heroRect[0].CentleY(), 0.95f, 0.95f, 0, true);
			} else {
				this.select.getFrame(12).paint(g, heroRect[0].CentleX(),
						heroRect[0].CentleY());
			}
			
			// Each stat has five pips (power rects 3-7, number 8-12, speed 13-17). A pip whose
			// index is at or above the level is empty (frames 68/69/70) and the rest are filled
			// (54/55/56). The pip chosen by showButZoom plays GameConst.butZoombut as a per-frame
			// scale until heroaniPro reaches its length, then draws normally.
			int power = BombData.instance.getHeroData(BombData.BOMB_POWER);
			for (int i = 3; i <= 7; i++) {
				if ((i - 3) >= power) {
					this.select.getFrame(68).paint(g, heroRect[i].CentleX(),
							heroRect[i].CentleY());
				} else {
					if(heroSelectId==0&&herobutID==(i-3)&&heroaniPro<GameConst.butZoombut.length){
						 this.select.getFrame(54).paint(g, heroRect[i].CentleX(),
									heroRect[i].CentleY(),GameConst.butZoombut[heroaniPro],GameConst.butZoombut[heroaniPro],0,true);
						 heroaniPro++;
						 if(heroaniPro>GameConst.butZoombut.length){
							 heroSelectId=-1;
						 }
					 }else{
					this.select.getFrame(54).paint(g, heroRect[i].CentleX(),
							heroRect[i].CentleY());
					
					 }
				}
			}
			int bombNum = BombData.instance.getHeroData(BombData.BOMB_NUMBER);
			for (int i = 8; i <= 12; i++) {
				if((i-8)>=bombNum){
					this.select.getFrame(69).paint(g,heroRect[i].CentleX(),
							heroRect[i].CentleY());
				}else{
					 if(heroSelectId==1&&herobutID==(i-8)&&heroaniPro<GameConst.butZoombut.length){
						 this.select.getFrame(55).paint(g, heroRect[i].CentleX(),
									heroRect[i].CentleY(),GameConst.butZoombut[heroaniPro],GameConst.butZoombut[heroaniPro],0,true);
						 heroaniPro++;
						 if(heroaniPro>GameConst.butZoombut.length){
							 heroSelectId=-1;
						 }
					 }else{
				this.select.getFrame(55).paint(g, heroRect[i].CentleX(),
						heroRect[i].CentleY());
					 }
				}
			}
			int speed = BombData.instance.getHeroData(BombData.BOMB_SPEED);
			for (int i = 13; i <= 17; i++) {
				if((i-13)>=speed){
					this.select.getFrame(70).paint(g,heroRect[i].CentleX(),
							heroRect[i].CentleY());
				}else{
					 if(heroSelectId==2&&herobutID==(i-13)&&heroaniPro<GameConst.butZoombut.length){
						 this.select.getFrame(56).paint(g, heroRect[i].CentleX(),
									heroRect[i].CentleY(),GameConst.butZoombut[heroaniPro],GameConst.butZoombut[heroaniPro],0,true);
						 heroaniPro++;
						 if(heroaniPro>GameConst.butZoombut.length){
							 heroSelectId=-1;
						 }
					 }else{
				this.select.getFrame(56).paint(g, heroRect[i].CentleX(),
						heroRect[i].CentleY());
					 }
				}
			}
			
			// One-time abilities have flag 1 once bought. Unbought ones show frames 65-67, bought
			// ones 51-53, and the zoom matches on heroSelectId 3, 4 or 5 alone.
			boolean timeBomb=false;
			if(BombData.instance.getHeroData(BombData.BOMB_TIME)==1){
				timeBomb=true;
			}
			if(!timeBomb){
				this.select.getFrame(65).paint(g, heroRect[18].CentleX(),
						heroRect[18].CentleY());
			}else{
				  if(heroSelectId==3&&heroaniPro<GameConst.butZoombut.length){
				 this.select.getFrame(51).paint(g, heroRect[18].CentleX(),
							heroRect[18].CentleY(),GameConst.butZoombut[heroaniPro],GameConst.butZoombut[heroaniPro],0,true);
				 heroaniPro++;
				 if(heroaniPro>GameConst.butZoombut.length){
					 heroSelectId=-1;
				 }
			 }else{
			this.select.getFrame(51).paint(g, heroRect[18].CentleX(),
					heroRect[18].CentleY());
				 }
				
			}
			
			boolean kick=false;
			if(BombData.instance.getHeroData(BombData.BOMB_KICK)==1){
				kick=true;
			}
			if(!kick){
				this.select.getFrame(66).paint(g, heroRect[19].CentleX(),
						heroRect[19].CentleY());
			}else{
				  if(heroSelectId==4&&heroaniPro<GameConst.butZoombut.length){
				 this.select.getFrame(52).paint(g, heroRect[19].CentleX(),
							heroRect[19].CentleY(),GameConst.butZoombut[heroaniPro],GameConst.butZoombut[heroaniPro],0,true);
				 heroaniPro++;
				 if(heroaniPro>GameConst.butZoombut.length){
					 heroSelectId=-1;
				 }
			 }else{
			this.select.getFrame(52).paint(g, heroRect[19].CentleX(),
					heroRect[19].CentleY());
				 }
				
			}
			
			boolean persp=false;
			if(BombData.instance.getHeroData(BombData.BOMB_EYE)==1){
				persp=true;
			}
			if(!persp){
				this.select.getFrame(67).paint(g, heroRect[20].CentleX(),
						heroRect[20].CentleY());
			}else{
				  if(heroSelectId==5&&heroaniPro<GameConst.butZoombut.length){
				 this.select.getFrame(53).paint(g, heroRect[20].CentleX(),
							heroRect[20].CentleY(),GameConst.butZoombut[heroaniPro],GameConst.butZoombut[heroaniPro],0,true);
				 heroaniPro++;
				 if(heroaniPro>GameConst.butZoombut.length){
					 heroSelectId=-1;
				 }
			 }else{
			this.select.getFrame(53).paint(g, heroRect[20].CentleX(),
					heroRect[20].CentleY());
				 }
				
			}
			select.getFrame(73).paint(g, 100,360);
			break;
		}
		// storeAlpha rises 10 per frame, and *2.55/255 equals /100: it darkens over 10-100 (for
		// example, 40 gives alpha 0.4), switches screen at exactly 100, and brightens over 100-200
		// (150 gives 0.5). No overlay is drawn from 210 to 300, where isTran clears, so a fade
		// takes 30 frames.
		if (isTran) {
			storeAlpha += 10;

			if (storeAlpha <= 100) {
				g.setColorRender(0, 0, 0,
						storeAlpha * 2.55f / 255.0f);
				g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			}

			if (storeAlpha == 100) {
				setGAME_STATE(tranState);
			}

			if (storeAlpha >= 100 && storeAlpha <= 200) {
				g.setColorRender(0, 0, 0, (200 - storeAlpha) * 2.55f
						/ 255.0f);
				g.fillRect(0, 0, Const.StageWidth, Const.StageHeight);
			}
			g.setColorRender(1, 1, 1, 1);
			if (storeAlpha >= 300) {
				isTran = false;
			}
		}
	}

	private byte tranState;
	private boolean isTran = false;
	private int storeAlpha = 0;

	/**
	 * Restarts the fade from zero, so a call during a fade replaces the pending target. state is one
	 * of the GAME_ constants.
	 */
	public void doTranState(byte state) {
		isTran = true;
		storeAlpha = 0;
		tranState = state;
	}

	private Texture textBack = null;
	private TextureRegion textBackRegion = null;
	private Texture logo; 

	private float pressDownX = 0;
	

	/**
	 * Loads the level's screenshot from the prtScn folder, named by
	 * GameConst.mapPath[classID][selID-1], so selID is the 1-based mission. The previous texture
	 * is disposed first, so only one preview is held at a time. The region is the 400x240 area at
	 * the image's top-left.
	 */
	private void loadBackTexture(int classID, int selID) {
		if (textBack != null) {
			textBack.dispose();
			textBack = null;
		}
		textBack = new Texture(
				Gdx.files.internal(Const.Root+"prtScn//"+GameConst.mapPath[classID][selID-1] + ".jpg"));
		textBackRegion = new TextureRegion(textBack, 0, 0,400,240);
	}

	/**
	 * Prop slot 0-8 picked on the ready screen, or -1; setGAME_STATE leaves it unchanged, so the
	 * choice stays across screen changes.
	 */
	int seleID = -1;
	/**
	 * Gold figure shown on the ready screen; setGAME_STATE sets it to the real gold on entering
	 * that screen, so only later changes animate.
	 */
	private int InitMoney = 0;

	private int selectHero = 0;
	
	/**
	 * State of the upgrade zoom: heroSelectId is the stat (0 power, 1 number, 2 speed, 3 time, 4
	 * kick, 5 eye) or -1, herobutID is the pip index, and heroaniPro is the current butZoombut
	 * entry.
	 */
	private int heroSelectId=-1;
	private int herobutID=0;
	private int heroaniPro=0;
	
	private int tipRandom=0;
	
	
	/**
	 * Stores pressDownX for swipe detection and records the first rect containing the touch. The
	 * select screen scans from the highest index down, so there a higher-numbered rect wins where
	 * rects overlap. It always returns false.
	 */
	@Override
	public boolean touchUIDown(float x, float y) {
		if (isClick) {
			pressDownX = x;
			switch (GAME_STATE) {
			case GAME_LOGO:
				break;
			case GAME_COVER:
				for (int i = 0; i < coverRect.length; i++) {
					if (coverRect[i].contains(x, y)) {
						pushButId = i;
						break;
					}
				}
				break;
			case GAME_SELECT:
				for (int i = selectRect.length - 1; i >= 0; i--) {
					if (selectRect[i].contains(x, y)) {
						pushButId = i;
						break;
					}
				}
				break;
			case GAME_READY:
				for (int i = 0; i < readyRect.length; i++) {
					if (readyRect[i].contains(x, y)) {
						pushButId = i;
						break;
					}
				}
				break;
			case GAME_SHOP:
				for (int i = 0; i < shopRect.length; i++) {
					if (shopRect[i].contains(x, y)) {
						pushButId = i;
						break;
					}
				}
				break;
			case GAME_HERO:
				for(int i=0;i<heroRect.length;i++){
					if(heroRect[i].contains(x, y)){
						pushButId=i;
						break;
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Acts on release. Where an action also checks pushButId, pressing one rect and releasing on
	 * another does nothing.
	 */
	@Override
	public boolean touchUIUp(float x, float y) {
		if (isClick) {

			switch (GAME_STATE) {
			case GAME_COVER:
				if (coverRect[0].contains(x, y)) {
					this.doTranState(GAME_SELECT);
					FairySound.PlaySound(19);
				} else if (coverRect[1].contains(x, y)) {
					// The music toggle switches sound effects too and saves the config, so the
					// setting survives the next init.
					if(FairyMusic.MusicFlag){
						FairyMusic.setMusicFlag(false);
						FairySound.setSoundFlag(false);
						FairySound.PlaySound(19);
					}else{
						FairyMusic.setMusicFlag(true);
						FairySound.setSoundFlag(true);
						FairyMusic.PlayMusic(0);
						FairySound.PlaySound(19);
					}
					BombData.instance.SaveDataConfig();
				} else if (coverRect[2].contains(x, y)) {
					GamePlat.instance.handler.handleShowShare();
					FairySound.PlaySound(19);
				} else if (coverRect[3].contains(x, y)) {
					GamePlat.instance.handler.handleShowRate();
					FairySound.PlaySound(19);
				} else if (coverRect[4].contains(x, y)) {
					GamePlat.instance.handler.handleShowOffer();
					FairySound.PlaySound(19);
				}
				break;
			case GAME_SELECT:
				// Changing tab keeps the mission number and reloads the preview for it.
				for(int i=1;i<=4;i++){
					if(selectRect[i].contains(x, y)){
						selectClass=i-1;
						loadBackTexture(selectClass, selectMission);
						FairySound.PlaySound(19);
						break;
					}
				}
				
				// A mission changes only if press and release were on the same rect and the level
				// is open (zero-based tp < reach).
				for (int i = 7; i <= 16; i++) {
					if (selectRect[i].contains(x, y)) {
						if (pushButId == i) {
							int tp = selectClass * 10 + (i - 7);
							if (tp < BombData.instance.getReachMission()) {
								selectMission = i - 7 + 1;
								loadBackTexture(selectClass, selectMission);
								FairySound.PlaySound(19);
							}
							break;
						}
					}
				}
				// Only the first matching case runs. A horizontal move over 25 px counts as a
				// swipe only when the press began inside rect 20's horizontal span: right goes to
				// the previous mission, left to the next. The next one must satisfy
				// class*10+(mission+1) <= reach; for example, reach 12, class 1, mission 2 gives
				// 13 and is refused. The preview is reloaded even when nothing changed.
				if (selectRect[5].contains(x, y)) {
					this.doTranState(GAME_COVER);
					FairySound.PlaySound(19);
				} else if (selectRect[17].contains(x, y)) {
					mode = MODE_NOMAL;
				} else if (selectRect[18].contains(x, y)) {
					mode = MODE_HEAD;
				}else if(x-pressDownX>25){
					if (selectMission - 1 >= 1) 
						if(pressDownX>=selectRect[20].x&&pressDownX<=selectRect[20].right()){	
							selectMission--;
							FairySound.PlaySound(19);
						}
					loadBackTexture(selectClass, selectMission);
				}else if(x-pressDownX<-25){
					if (selectMission + 1 <= 10) 
						if(pressDownX>=selectRect[20].x&&pressDownX<=selectRect[20].right()){
							int tp = selectClass * 10 + (selectMission + 1);
							if (tp <= BombData.instance.getReachMission()) {
								selectMission++;
								FairySound.PlaySound(19);
							}
						}
					loadBackTexture(selectClass, selectMission);
				} else if (selectRect[20].contains(x, y)) {
					int tp = selectClass * 10 + selectMission;
					if (tp <= BombData.instance.getReachMission()) {
						this.doTranState(GAME_READY);
						BombData.instance.setPlayMission(selectClass,selectMission);
						FairySound.PlaySound(19);
					}
				}

				break;
			case GAME_READY:
				if (readyRect[20].contains(x, y) && pushButId==20) {
					this.doTranState(GAME_SHOP);
					FairySound.PlaySound(19);
				}else if(readyRect[15].contains(x, y)){	
					BombData.instance.controlID=0;
					BombData.instance.SaveDataConfig();
				}else if(readyRect[16].contains(x, y)){
					BombData.instance.controlID=1;
					BombData.instance.SaveDataConfig();
				}else if (readyRect[21].contains(x, y) && pushButId==21) {
					this.doTranState(GAME_HERO);
					FairySound.PlaySound(19);
					if(BombData.instance.getHeroId()==BombData.HERO_MAN){
						select.setAction(0,-1);
					}else if(BombData.instance.getHeroId()==BombData.HERO_GIRL){
						select.setAction(1,-1);
					}
				} else if (readyRect[22].contains(x, y) && pushButId==22) {
					// the level label has no action
				} else if (readyRect[9].contains(x, y) && pushButId==9) {
					this.doTranState(GAME_SELECT);
					FairySound.PlaySound(19);
				} else if (readyRect[23].contains(x, y) && pushButId==23) {
					// executeAll runs before the switch to the game model. Each pending purchase's
					// listener (below) is where the bought prop is added and saved.
					PickableHUD.executeAll();
					// The hero comes from the level's heroKind entry, replacing any choice from
					// the hero screen.
					BombData.instance.setHeroId(GameConst.heroKind[(selectClass*10+selectMission-1)]);
					gameInit.setGameModel(gameInit.game, false);
					// 装载关卡
					gameInit.game.loadLevel(selectClass,
							selectMission);
					FairySound.PlaySound(19);
				} else {
					// The first tap on a slot only selects it (tip and marker). A second tap on
					// the already-selected slot buys: gold is deducted at once, and the prop is
					// credited when the flight's listener runs. For example, tapping slot 3 twice
					// spends GameConst.propsPrice[3] and flies from rect 3 to rect 28.
					for (int i = 0; i <= 8; i++) {
						if (readyRect[i].contains(x, y)) {
							// Copied into a final local so the anonymous listener can use it.
							final int tempSeleID = i;
							FairySound.PlaySound(19);
							if(seleID == i){
								if (BombData.instance.spendGold(GameConst.propsPrice[tempSeleID])) {
									PickableHUD.newObject(this.props, GameConst.sellPropsId[i],
											readyRect[i].CentleX(), readyRect[i]
													.CentleY(), readyRect[i + 25]
													.CentleX(), readyRect[i + 25]
													.CentleY(), 0, new PickListener() {
												@Override
												public void execute() {
													BombData.instance.addProps(GameConst.sellPropsId[tempSeleID]);
													BombData.instance.SaveData();
												}
											});
								}
							}
							seleID = i;
						}
					}
				}
				break;
			case GAME_SHOP:
				if (shopRect[13].contains(x, y)) {
					if(pushButId==13){
					this.doTranState(GAME_READY);
					FairySound.PlaySound(19);
					}
				}
				// Packs are bought on release over rects 0-5 with no pushButId check; the platform
				// handler receives the same id that addReward understands.
				for (int i = 0; i <= 5; i++) {
					if (shopRect[i].contains(x, y)) {
						GamePlat.instance.handler.handleBuy(i);
						FairySound.PlaySound(19);
						break;
					}
				}
				// The bundle asks for confirmation through the tip and only then calls
				// handleBuy(6).
				if (shopRect[16].contains(x, y)) {
					if (!BombData.isBuyOne) {
						GamePlat.tip.ShowTip(Lan.billTip[6],new TipListener() {
									@Override
									public void ClickOk() {
										GamePlat.instance.handler.handleBuy(6);
										FairySound.PlaySound(19);
									}

									@Override
									public void ClickCancel() {

									}
								},FairyTip.SHOP);
					}
				}
				break;
			case GAME_HERO:
				// Rects 0, 1 and 2 all return to the ready screen.
				if(heroRect[0].contains(x, y)){
					this.doTranState(GAME_READY);
					FairySound.PlaySound(19);
				}else if(heroRect[1].contains(x, y)){
					this.doTranState(GAME_READY);
					FairySound.PlaySound(19);
				}else if(heroRect[2].contains(x, y)){
					this.doTranState(GAME_READY);
					FairySound.PlaySound(19);
				}else if(heroRect[21].contains(x, y)){
					BombData.instance.setHeroId(BombData.HERO_MAN);
					select.setAction(0,-1);
					FairySound.PlaySound(19);
				}else if(heroRect[22].contains(x, y)){
					BombData.instance.setHeroId(BombData.HERO_GIRL);
					select.setAction(1,-1);
					FairySound.PlaySound(19);
				}else{
					// Any pip of a stat offers the next level, priced Lan.heroUpdataMoney[level],
					// so that array needs an entry per level below BOMB_MAX_LEVEL. The level is
					// captured when the tip opens. On confirm, showButZoom gets the pre-upgrade
					// level, which is the index of the pip about to fill; for example, power 2
					// zooms pip 2 and becomes 3.
					for(int i=3;i<8;i++){
						final int bombPower = BombData.instance.getHeroData(BombData.BOMB_POWER);
						if(heroRect[i].contains(x, y)){
							if(bombPower<BombData.BOMB_MAX_LEVEL){
								GamePlat.tip.ShowTip(Lan.heroUpdata[0][0]+Lan.heroUpdataMoney[bombPower]+Lan.heroUpdata[0][1],new TipListener() {
									@Override
									public void ClickOk() {
										if(BombData.instance.spendGold(Lan.heroUpdataMoney[bombPower])){
											showButZoom(0,BombData.instance.getBombPower());
											BombData.instance.addBombPower();
											BombData.instance.SaveData();
											FairySound.PlaySound(19);
										}
									}
									
									@Override
									public void ClickCancel() {
										
									}
								},FairyTip.DOUBLEBUTTON);
							}
						}
					}
					for(int i=8;i<13;i++){
						final int bombNum = BombData.instance.getHeroData(BombData.BOMB_NUMBER);
						if(heroRect[i].contains(x, y)){
							if(bombNum<BombData.BOMB_MAX_LEVEL){
								GamePlat.tip.ShowTip(Lan.heroUpdata[1][0]+Lan.heroUpdataMoney[bombNum]+Lan.heroUpdata[1][1],new TipListener() {
									@Override
									public void ClickOk() {
										if(BombData.instance.spendGold(Lan.heroUpdataMoney[bombNum])){
											showButZoom(1,BombData.instance.getBombNumber());
											BombData.instance.addBombNumber();
											BombData.instance.SaveData();
											FairySound.PlaySound(19);
										}
									}
									
									@Override
									public void ClickCancel() {
										
									}
								},FairyTip.DOUBLEBUTTON);
							}
						}
					}
					for(int i=13;i<18;i++){
						final int bombSpeed = BombData.instance.getHeroData(BombData.BOMB_SPEED);
						if(heroRect[i].contains(x, y)){
							if(bombSpeed<BombData.BOMB_MAX_LEVEL){
								GamePlat.tip.ShowTip(Lan.heroUpdata[2][0]+Lan.heroUpdataMoney[bombSpeed]+Lan.heroUpdata[2][1],new TipListener() {
									@Override
									public void ClickOk() {
										if(BombData.instance.spendGold(Lan.heroUpdataMoney[bombSpeed])){
											showButZoom(2,BombData.instance.getBombSpeed());
											BombData.instance.addBombSpeed();
											BombData.instance.SaveData();
											FairySound.PlaySound(19);
										}
									}
									
									@Override
									public void ClickCancel() {
										
									}
								},FairyTip.DOUBLEBUTTON);
							}
						}
					}
					// Each permanent ability is offered only while its flag is 0 and costs
					// Lan.foreverProps.
					if(heroRect[18].contains(x, y) && BombData.instance.getHeroData(BombData.BOMB_TIME)==0){
						GamePlat.tip.ShowTip(Lan.propsStr[0],new TipListener() {
							@Override
							public void ClickOk() {
								if(BombData.instance.spendGold(Lan.foreverProps)){
									BombData.instance.openBombTime();
									showButZoom(3,0);
									BombData.instance.SaveData();
									FairySound.PlaySound(19);
								}
							}
							
							@Override
							public void ClickCancel() {
								
							}
						},FairyTip.DOUBLEBUTTON);
					} else if(heroRect[19].contains(x, y) && BombData.instance.getHeroData(BombData.BOMB_KICK)==0){
						GamePlat.tip.ShowTip(Lan.propsStr[1],new TipListener() {
							@Override
							public void ClickOk() {
								if(BombData.instance.spendGold(Lan.foreverProps)){
									BombData.instance.openKickFlag();
									showButZoom(4,0);
									BombData.instance.SaveData();
									FairySound.PlaySound(19);
								}
							}
							
							@Override
							public void ClickCancel() {
								
							}
						},FairyTip.DOUBLEBUTTON);
					} else if(heroRect[20].contains(x, y) && BombData.instance.getHeroData(BombData.BOMB_EYE)==0){
						GamePlat.tip.ShowTip(Lan.propsStr[2],new TipListener() {
							@Override
							public void ClickOk() {
								if(BombData.instance.spendGold(Lan.foreverProps)){
									BombData.instance.openEyeFlag();
									showButZoom(5,0);
									BombData.instance.SaveData();
									FairySound.PlaySound(19);
								}
							}
							
							@Override
							public void ClickCancel() {
								
							}
						},FairyTip.DOUBLEBUTTON);
					}
				}
				break;
			case GAME_LOGO:
				break;
			}
			pushButId = -1;

		}
		return false;
	}

	public void touchUIDragged(int x, int y) {
		if (!isClick) {

		}
	}

	/**
	 * The back key goes up one screen: select to cover, ready to select, shop and hero to ready.
	 * On the cover it asks the platform to exit, and the logo screen ignores it.
	 */
	@Override
	public void keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			switch (GAME_STATE) {
			case GAME_COVER:
				GamePlat.instance.handler.handleExit();
				break;
			case GAME_SELECT:
				this.doTranState(GAME_COVER);
				break;
			case GAME_READY:
				this.doTranState(GAME_SELECT);
				break;
			case GAME_SHOP:
				this.doTranState(GAME_READY);
				break;
			case GAME_HERO:
				this.doTranState(GAME_READY);
				break;
			}
		}
	}

	@Override
	public void keyUp(int keycode) {

	}
	
	/**
	 * Restarts the pip zoom drawn in the GAME_HERO branch of renderUI; id is the stat index used
	 * there and butID the pip index.
	 */
	public void showButZoom(int id,int butID){
		heroSelectId = id;
		herobutID = butID;
		heroaniPro = 0;
	}

	/**
	 * Applied at the fade midpoint, or directly from the constructor. Entering ready syncs
	 * InitMoney to the real gold and hides the banner. Entering the cover restarts track 0 and
	 * shows the banner, and every other screen hides it. Every call re-rolls tipRandom and cancels
	 * any upgrade zoom.
	 */
	public void setGAME_STATE(byte game_state) {
		GAME_STATE = game_state;
		selectHero = 0;
		if (game_state == GAME_READY) {
			InitMoney = BombData.instance.getGold();
			GamePlat.instance.handler.handleShowBanner(false);
		} else if (game_state == GAME_COVER) {
			FairyMusic.StopMusicAll();
			FairyMusic.PlayMusic(0);
			GamePlat.instance.handler.handleShowBanner(true);
		}else{
			GamePlat.instance.handler.handleShowBanner(false);
		}
		tipRandom=Ftool.GetRandomInt(3);
		heroSelectId=-1;
	}

}
