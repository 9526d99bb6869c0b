/*
 * Runs one level of a grid bomb game. create builds the UI sprite sheets and every per-level
 * manager once; loadLevel then clears them, loads a map and wires the managers to it and the hero.
 * Each frame, Logic advances the simulation, render paints the world and renderUI paints the HUD
 * and overlays. One byte, GAME_STATE, chooses which branches run, and most state changes go
 * through setGAME_STATE, which also shows or hides the banner and closes the touchpad. touchUIDown
 * records the pressed button in pushButId for highlighting, and touchUIUp clears it and performs
 * the action under the release point.
 */
package com.zenvidex.Bomb;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.IntArray;
import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.PropsManager;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.BombSprite.BombManager;
import com.zenvidex.BombSprite.DizzManager;
import com.zenvidex.BombSprite.MiniHeroManager;
import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.Lan.Lan;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.gamebasic.GameBasic;
import com.zenvidex.map.FairyMap;
import com.zenvidex.map.FairyMapManager;
import com.zenvidex.map.SpriteManager;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;
import com.zenvidex.ui.FairyTouchpad1;
import com.zenvidex.ui.FairyTip;
import com.zenvidex.ui.TipListener;
import com.zenvidex.until.PaintBilling;
import com.zenvidex.until.PickListener;
import com.zenvidex.until.Pickable;
import com.zenvidex.until.PickableHUD;
import com.zenvidex.util.FRect;
import com.zenvidex.util.Ftool;
import com.zenvidex.weather.WeatherManager;

/**
 * Screen for active play. It is reached through the static instance, set in the constructor, so
 * the last GameMain constructed is the one other code sees.
 */
public class GameMain extends GameBasic {
    private GameInit gameInit;
    public static GameMain instance ;
    public FairyPlayer player;
    public FairyPlayer gameui,effect;
    public FairyPlayer props;
 
    public static final byte GAME_Ready = 0 ;
    public static final byte GAME_Run = 1;
    public static final byte GAME_Pause = 2;
    public static final byte GAME_Sucess = 3;
    public static final byte GAME_Faild = 4;
    public static final byte GAME_NULL = 5;
    public static final byte GAME_COUNTDOWN = 6;
    /**
     * Starts as GAME_Run. Assigning this field directly skips the banner and touchpad side
     * effects, so other code changes state through setGAME_STATE.
     */
    private byte GAME_STATE = GAME_Run;
    /**
     * Filled in create from the rectangles of UI frames 0 to 3. Array indices are the button ids
     * the touch handlers compare. In gameRect, DrawGameUI uses 0 for the level label, 1 for gold,
     * 2 for the timer, 3 for the pause button, 4 for the class badge and 5 onward for life icons.
     */
    public FRect gameRect[],gamePauseRect[];
    public FRect gameuiSucessRect[],gameuiFaildRect[];

    /**
     * -1 means no button is held. Any other value is an index into the rectangle array of the
     * current state, so the same number means different buttons in Run, Pause, Success and Fail.
     */
    private int pushButId = -1;
    
    public FairyMap map ;
    private FairyMapManager mapManager;
    public BombHero hero  ;
    public DizzManager dizzManager ;
    public MiniHeroManager miniManager ;
    public EnemyManage enemyManager ;
    public BombManager bombManager ;
    public PropsManager propsManager;
    private RoadManager roadManger;
    private WeatherManager weatherManger;
    public TimeFction timeFction ;
    private LightManager lightManager ;
    private AniManager aniManager ;
    /**
     * Zero-based: DrawGameUI shows gameClass+1 and picks badge frames for classes 0 to 3.
     * gameLevel is one-based, since loadLevel indexes mapPath with playMission-1.
     */
    private int gameClass = 1 ;
    private int gameLevel = 1 ;
    
    /**
     * countDown holds the remaining seconds of the continue countdown, and countPro counts frames
     * within the current second. Both are advanced in renderUI while in GAME_COUNTDOWN.
     */
    private int countDown = 0 ;
    private int countPro = 0 ;
    
    public PaintBilling paintBill ;
    
    /**
     * Only registers the instance and the billing painter; create builds everything else.
     */
    public GameMain(GameInit gameInit) {
        this.gameInit = gameInit;
        GameMain.instance = this ;
        paintBill = new PaintBilling();
    }

    @Override
    public void create() {
        // Const.lan equal to 1 selects the UI_Game sheet, and any other value selects the -en
        // sheet. Both sheets must have the same frame layout, because the frame and rectangle
        // indices below are shared.
        if(Const.lan == 1){
            gameui = new FairyPlayer(Const.SpritePath+"UI_Game",true);
        }else{
            gameui = new FairyPlayer(Const.SpritePath+"UI_Game-en",true);
        }
        gameRect = gameui.getFrame(0).getRectangles();
        gameuiSucessRect = gameui.getFrame(1).getRectangles();
        gameuiFaildRect = gameui.getFrame(2).getRectangles();
        gamePauseRect = gameui.getFrame(3).getRectangles();
        effect = new FairyPlayer(Const.SpritePath+"GameEffect",true);
        props = new FairyPlayer(Const.SpritePath+"Props", true);
        // The timer is handed gameRect[2] as the HUD area it draws in.
        timeFction = new TimeFction(this ,  gameRect[2]);
        propsManager = new PropsManager();
        enemyManager = new EnemyManage();
        roadManger = new RoadManager(propsManager);
        weatherManger = new WeatherManager();
        weatherManger.initPlayer();
        // The hero is built before the map and managers it is later bound to; loadLevel rebinds it
        // through setMapAndSprite, setMapHero and setFairyMap.
        hero = new BombHero(BombData.instance.getHeroId(), null,map);
        dizzManager = new DizzManager(map, hero);
        miniManager = new MiniHeroManager(map, hero);
        bombManager = new BombManager() ;
        // slot 0 is left empty
        mapManager  = new FairyMapManager(new SpriteManager[]{null, roadManger, propsManager,enemyManager });
        // Built after mapManager because FairyMap takes the manager. paintBill, aniManager and
        // lightManager come after because they take the map.
        map =  new FairyMap(mapManager);
        paintBill.setFairyMap(map);
        aniManager = new AniManager(map);
        lightManager = new LightManager(map);
    }
    
    /**
     * Resets the per-level managers. The timer and lighting are not reset here, because loadLevel
     * reinitialises them through initTime and loadClass.
     */
    private void clearAll(){
        propsManager.clear();
        roadManger.clear();
        weatherManger.clear();
        enemyManager.clear();        
        paintBill.clear();  
        bombManager.clear();
        aniManager.Clear();
        dizzManager.clear();
        miniManager.clear();
    }

    /**
     * Restarts the current level from the stored gameClass and gameLevel. loadLevel calls clearAll
     * itself, so the clear runs twice on this path.
     */
    private void rePlay() {
        clearAll();
        loadLevel(gameClass, gameLevel);
    }

    /**
     * The order of calls matters. The hero is reset before its props are reapplied, the map file
     * is loaded before any manager is bound to it, and monsters are loaded before the hero is
     * added as a sprite. Weather, lighting and the hero's starting state are set last, then the
     * state becomes Run. The row into GameConst.weatherState is playClass*10+playMission-1: class
     * 1, level 3 gives row 12, whose column 3 is the time limit.
     */
    public void loadLevel(int playClass,int playMission) {
        System.out.println("mission = "+playClass +"    level="+playMission);
        gameClass = playClass ;
        gameLevel = playMission ; 
        clearAll();
        hero.init();
        timeFction.initTime( GameConst.weatherState[playClass*10 + playMission -1][3]);
        map.LoadData(Const.MapPath + GameConst.mapPath[playClass][playMission - 1]+".map");
        mapManager.setMapAndSprite(map, hero, true);
        roadManger.setMap(map, hero);
        propsManager.setMap(map, hero);
        dizzManager.setMap(map);
        miniManager.setMap(map);
        bombManager.setMapHero(hero, map);
        hero.setBombManager(bombManager);
        enemyManager.setFairyMap(map, hero);
        mapManager.LoadSprite();  //加载怪物
        // setMapAndSprite is called with the same arguments both before and after LoadSprite.
        mapManager.setMapAndSprite(map, hero, true);
        mapManager.addSprite(hero);
        
        mapManager.setHeroOffset(true);
        // Random props are placed only after the map and its sprites are loaded.
        propsManager.doRandomProps();
        int totleMission = playClass*10 + playMission-1 ; 
        boolean isOpenWeather = false ; 
        // Column 0 of the weather row is an on flag, where 1 turns weather on. Columns 1 and 2 are
        // passed through to setWeatherLevel unchanged.
        if(GameConst.weatherState[totleMission][0] == 1){ isOpenWeather = true ;}
        weatherManger.setWeatherLevel(isOpenWeather,GameConst.weatherState[totleMission][1],GameConst.weatherState[totleMission][2]);
        weatherManger.setFairyMap( map, hero);
        lightManager.loadClass(gameClass);
        setInitState();
        // The touchpad is switched to the control scheme stored in BombData, then opened for this
        // class.
        GamePlat.instance.switchTouchPad(BombData.instance.controlID);
        GamePlat.instance.touchPad.openTouch(playClass);
        setGAME_STATE(GameMain.GAME_Run);
        FairyMusic.StopMusicAll();
        // The track number is Ftool.GetRandomInt(3) plus one.
        FairyMusic.PlayMusic(Ftool.GetRandomInt(3)+1);
    }

    /**
     * Clears the hero's states and rebuilds them. Props 12, 7 and 11 open eye-see, fly and kick
     * only when useProps reports they were consumed. The stored upgrades then add power, bomb
     * count and speed. The time-bomb, kick and eye states from BombData are applied only when not
     * already on, so a state opened by a consumed prop is never passed false when the stored value
     * is not 1.
     */
    public void setInitState() {
       hero.clearState();
       if (BombData.instance.useProps(12)) {
           hero.OpenState_EyeSee(true);
           System.out.println("开启透视");
       }
       if (BombData.instance.useProps(7)) {
           hero.OpenState_Fly(true);
           System.out.println("开启飞行鸟");
       }
       if (BombData.instance.useProps(11)) {
           hero.OpenState_KickBomb(true);
           System.out.println("开启踢雷");
       }
       int power = BombData.instance.getHeroData(BombData.BOMB_POWER);
       hero.AddProperty_BombPower(power);
       int bombNum = BombData.instance.getHeroData(BombData.BOMB_NUMBER);
       hero.AddProperty_BombValue(bombNum);
       int speedState = BombData.instance.getHeroData(BombData.BOMB_SPEED);
       hero.AddProperty_Speed(speedState);
       int timeBomb = BombData.instance.getHeroData(BombData.BOMB_TIME);
       if(!hero.isTImeBomb()){
           hero.OpenState_TimeBomb(timeBomb == 1);
       }
       int kickState = BombData.instance.getHeroData(BombData.BOMB_KICK);
       if(!hero.isKickBomb()){
           hero.OpenState_KickBomb(kickState == 1);
       }
       int eyeState = BombData.instance.getHeroData(BombData.BOMB_EYE);
       if(!hero.isEyeSee()){
           hero.OpenState_EyeSee(eyeState == 1);
       }       
    }

    /**
     * Draws the in-play HUD, which also sits under every overlay. It draws the base frame, the
     * class badge (frames 16 to 19 for class 0 to 3), and the pause button (frame 21 while held,
     * 20 otherwise). The level text is class+1, a dash, then the level: class 1 level 3 shows
     * "2-3". After that come gold, the timer, HUD pickables, billing paint, the row of
     * active-state icons and one icon per life.
     */
    private void DrawGameUI(Graphics g){
        gameui.getFrame(0).paint(g);
        if(gameClass == 0){
            gameui.getFrame(16).paint(g, gameRect[4].CentleX(), gameRect[4].CentleY());
        }else if(gameClass == 1){
            gameui.getFrame(17).paint(g, gameRect[4].CentleX(), gameRect[4].CentleY());
        }else if(gameClass == 2){
            gameui.getFrame(18).paint(g, gameRect[4].CentleX(), gameRect[4].CentleY());
        }else if(gameClass == 3){
            gameui.getFrame(19).paint(g, gameRect[4].CentleX(), gameRect[4].CentleY());
        }   
        if(pushButId == 3){
         gameui.getFrame(21).paint(g, gameRect[3].CentleX(), gameRect[3].CentleY());
        }else{
         gameui.getFrame(20).paint(g, gameRect[3].CentleX(), gameRect[3].CentleY());
        }        
        GameInit.number4.drawFont(g, (gameClass+1)+"-"+gameLevel, gameRect[0].CentleX(), gameRect[0].CentleY(), 18);
        GameInit.number4.drawFont(g, BombData.instance.getGold()+"", gameRect[1].CentleX(), gameRect[1].CentleY(), 18);
         timeFction.paint(g);   

        PickableHUD[] pickHud = PickableHUD.nodes;
        for (int i = 0; i < pickHud.length; i++) {
            if (pickHud[i] != null) {
                pickHud[i].Paint(g);
            }
        }     
        paintBill.paint(g);    
       
        // The icon row is centred. Its total width is n*30+(n-1)*20, so three icons span 130 and
        // start at HALF_WIDTH-65, with each later icon 50 further right. With no active states the
        // loop does not run.
        int width = 30 ; 
        int gap = 20 ; 
        IntArray intArray = new IntArray();
        // The icon action ids match the prop numbers consumed elsewhere for those states: 11 kick,
        // 12 eye-see, 3 invincible, 7 fly, plus 4 for time bomb.
        if(hero.isKickBomb()){ intArray.add(11);}
        if(hero.isEyeSee()){ intArray.add(12);}
        if(hero.isInvincible()){ intArray.add(3);}
        if(hero.isFly()){ intArray.add(7);}
        if(hero.isTImeBomb()){ intArray.add(4);}

        int startX =  Const.HALF_WIDTH - (intArray.size * width + ( intArray.size -1) * gap)/2 ; 
        // The icons are drawn at 95% opacity, and the colour is set back to opaque white after the
        // loop so later drawing is unaffected.
        g.setColor(1, 1, 1 , 0.95f);       
        for(int i = 0 ; i < intArray.size ; i ++){
            GameInit.instance.cover.props.getAction(intArray.get(i)).getFrame(0).paint(g, i*(width+gap)+startX, Const.StageHeight-28, 0.8f, 0.8f, 0, true);            
        }       
        g.setColor(1, 1, 1 , 1f);
 
        // Life icons use gameRect[5] onward, so the HUD frame must hold at least liftCur+5
        // rectangles.
        for(int i = 0 ; i < hero.liftCur ;i ++ ){
            effect.getAction(22).getFrame(0).paint(g, gameRect[i + 5].CentleX(), gameRect[i + 5].CentleY(), 0.5f, 0.5f, 0, true);
        }
    }

    /**
     * Every state paints the world in the same layer order, each call drawing over the previous
     * ones: map, auto-walk path, enemy bottom layer, bombs, map sprites, pickables, animations,
     * the hero's top layer, lighting, then weather last.
     */
    @Override
    public void render(Graphics g) {
        switch (GAME_STATE) {
        case GAME_Ready:
        case GAME_Run:
        case GAME_Pause:  
        case GAME_Sucess:
        case GAME_Faild:
        case GAME_NULL: 
        case GAME_COUNTDOWN:
            map.Paint(g);
            hero.drawAutoWalk(g);            
            enemyManager.PaintBottom(g);
            bombManager.BombPaint(g,0,0);
            mapManager.DrawSprite(g, true);
            Pickable[] pick = Pickable.nodes ; 
            for (int i = 0; i < pick.length; i++) {
               if(pick[i] !=null) pick[i].Paint(g);
            }   
            aniManager.Paint(g);
            hero.PaintInMapTop(g);
            lightManager.paint(g);
            weatherManger.paint(g);                                
            break;
        }
    }

    @Override
    public void renderUI(Graphics g) {
        switch (GAME_STATE) {
        case GAME_Run:
            DrawGameUI(g);
            break;
        case GAME_NULL:
            DrawGameUI(g);
            break;
        case GAME_Pause:
            DrawGameUI(g);
            g.setColorRender(0, 0, 0, 0.2f);
            g.fillRect(0, 0, Const.StageWidth , Const.StageHeight);
            gameui.getFrame(3).paint(g);
            
            if(pushButId == 0){
             gameui.getFrame(9).paint(g, gamePauseRect[0].CentleX(), gamePauseRect[0].CentleY());
            }else{
             gameui.getFrame(8).paint(g, gamePauseRect[0].CentleX(), gamePauseRect[0].CentleY());
            }
            
            if(pushButId == 1){
             gameui.getFrame(11).paint(g, gamePauseRect[1].CentleX(), gamePauseRect[1].CentleY());
            }else{
             gameui.getFrame(10).paint(g, gamePauseRect[1].CentleX(), gamePauseRect[1].CentleY());
            }
              
            if(pushButId == 2){
             gameui.getFrame(7).paint(g, gamePauseRect[2].CentleX(), gamePauseRect[2].CentleY());
            }else{
             gameui.getFrame(6).paint(g, gamePauseRect[2].CentleX(), gamePauseRect[2].CentleY());
            }           
            break;
        case GAME_Sucess:
            DrawGameUI(g);
            g.setColorRender(0, 0, 0, 0.2f);
            g.fillRect(0, 0, Const.StageWidth , Const.StageHeight);
            gameui.getFrame(1).paint(g);
            
            if(pushButId == 0){
             gameui.getFrame(11).paint(g, gameuiSucessRect[0].CentleX(), gameuiSucessRect[0].CentleY());
            }else{
            gameui.getFrame(10).paint(g, gameuiSucessRect[0].CentleX(), gameuiSucessRect[0].CentleY());
            }
            
            if(pushButId == 1){
             gameui.getFrame(9).paint(g, gameuiSucessRect[1].CentleX(), gameuiSucessRect[1].CentleY());
            }else{
            gameui.getFrame(8).paint(g, gameuiSucessRect[1].CentleX(), gameuiSucessRect[1].CentleY());
            }            
            gameui.getFrame(4).paint(g);
            break;
        case GAME_Faild :
            DrawGameUI(g);
            g.setColorRender(0, 0, 0, 0.2f);
            g.fillRect(0, 0, Const.StageWidth , Const.StageHeight);
            
            gameui.getFrame(2).paint(g);
            
            
            if(pushButId == 0){
             gameui.getFrame(11).paint(g, gameuiFaildRect[0].CentleX(), gameuiFaildRect[0].CentleY());
            }else{
             gameui.getFrame(10).paint(g, gameuiFaildRect[0].CentleX(), gameuiFaildRect[0].CentleY());
            }
            
            if(pushButId == 1){
             gameui.getFrame(7).paint(g, gameuiFaildRect[1].CentleX(), gameuiFaildRect[1].CentleY());
            }else{
             gameui.getFrame(6).paint(g, gameuiFaildRect[1].CentleX(), gameuiFaildRect[1].CentleY());
            }
            
            gameui.getFrame(5).paint(g);
            break;
        case GAME_Ready:
            
            break;
        case GAME_COUNTDOWN:
            DrawGameUI(g);
            g.setColorRender(0, 0, 0, 0.2f);
            g.fillRect(0, 0, Const.StageWidth , Const.StageHeight);
            // The countdown runs on render frames, not in Logic. Starting from 5, nothing is drawn
            // for the first second because only 0 to 4 have frames. It then shows frames 4 down to
            // 0 for one second each (Const.FPS frames per second). On reaching -1 the game
            // finishes as failed, so about six seconds pass in total.
            countPro++;
            if(countPro >= Const.FPS){
                countDown --;
                countPro = 0 ; 
                if(countDown <= -1){
                    finishGame(GAME_Faild);
                }
            }
            if(countDown >=0 && countDown <=4)
            effect.getAction(14).getFrame(countDown).paint(g);
            break ;
        }
    }

    @Override
    public void Logic() {
        if(GAME_STATE != GAME_Ready){
            switch (GAME_STATE) {
            case GAME_Run:
                timeFction.logic();
                map.Logic();
                propsManager.logic();
                enemyManager.Logic();
                hero.Logic();
                dizzManager.Logic();
                miniManager.Logic();
                aniManager.Logic();
                weatherManger.logic();
                // key-driven movement, skipped while the hero is in one of these states
                if(GamePlat.instance.touchPad instanceof FairyTouchpad1 && hero.state != BombHero.STATE_MISSION && hero.state != BombHero.STATE_DEADING
                        && hero.state != BombHero.STATE_DEAD && hero.state != BombHero.BOMBAUTO_WALK){
                    // Key codes 1, 2, 4 and 8 map to move directions 2, 3, 0 and 1, each probing a
                    // collision one lineSpeed step up, down, left or right. The else-if chain
                    // allows one direction per frame, in the priority 1, 2, 4, 8. The hero moves
                    // and faces that way only when checkCoiisionProps returns false. With no key
                    // held, the hero's orientation is passed on through setEnemyOri2.
                    if (gameInit.isKeyPress(1)) {
                        if(!bombManager.checkCoiisionProps(0, (int) -hero.lineSpeed, 2)){
                         mapManager.Move(2,map) ; 
                         hero.ORI = 2 ; 
                        }
                    } else if (gameInit.isKeyPress(2)) {
                        if(!bombManager.checkCoiisionProps(0,(int) hero.lineSpeed, 3)){
                            mapManager.Move(3,map) ; 
                            hero.ORI = 3 ;
                           } 
                    } else if (gameInit.isKeyPress(4)) {
                        if(!bombManager.checkCoiisionProps((int) -hero.lineSpeed,0, 0)){
                         mapManager.Move(0,map) ;  
                         hero.ORI = 0 ;
                        } 
                    } else if (gameInit.isKeyPress(8)) {
                        if(!bombManager.checkCoiisionProps((int) hero.lineSpeed,0, 1)){
                          mapManager.Move(1,map) ;
                          hero.ORI = 1;
                        } 
                    } else {
                        hero.setEnemyOri2(hero.ORI);
                    }
                }                  
                break ; 
            case GAME_NULL:
                timeFction.logic();
                break ; 
            }

            if(GAME_STATE == GAME_Run || GAME_STATE == GAME_NULL ){ 
                Pickable[] pick = Pickable.nodes ; 
                for (int i = 0; i < pick.length; i++) {
                   if(pick[i] !=null) pick[i].Logic();
                }       
                PickableHUD[] pickHud = PickableHUD.nodes;
                for (int i = 0; i < pickHud.length; i++) {
                    if (pickHud[i] != null) {
                        pickHud[i].Logic();
                    }
                }
            }
        }
    }

    @Override
    public boolean touchDown(float x, float y) {
        GamePlat.instance.convertPt2HUD(x, y);
        return false ;
    }

    @Override
    public boolean touchDragged(float x, float y) {
        return false ;
    }

    @Override
    public boolean touchUp(float x, float y) {
        return false ;
    }

    @Override
    public boolean touchUIDown(float x, float y) {
        switch (GAME_STATE) {
        case GAME_Run:
            for(int i =0 ; i < gameRect.length ; i ++){
                if(gameRect[i].contains(x, y)){
                 pushButId = i ; 
                 break ;
                }
            }
            break;
        case GAME_NULL:
            
            break;
        case GAME_Pause:
            for(int i =0 ; i < gamePauseRect.length ; i ++){
                if(gamePauseRect[i].contains(x, y)){
                 pushButId = i ; 
                 break ;
                }
            }            
            break;
        case GAME_Sucess:
            for(int i =0 ; i < gameuiSucessRect.length ; i ++){
                if(gameuiSucessRect[i].contains(x, y)){
                 pushButId = i ; 
                 break ;
                }
            }               
            break;
        case GAME_Faild :
            for(int i =0 ; i < gameuiFaildRect.length ; i ++){
                if(gameuiFaildRect[i].contains(x, y)){
                 pushButId = i ; 
                 break ;
                }
            }               
            break;
        case GAME_Ready:
            
            break;
        }
        return false;
    }

    @Override
    public boolean touchUIDragged(float x, float y) {
        return false;
    }

    @Override
    public boolean touchUIUp(float x, float y) {
        pushButId = -1 ; 
        switch (GAME_STATE) {
        case GAME_Run:
            if(gameRect[3].contains(x, y)){
                setGAME_STATE(GameMain.GAME_Pause);
                GamePlat.instance.touchPad.closeTouch();
                FairySound.PlaySound(19);
                return true ;
            }
            break;
        case GAME_NULL:
            
            break;
        case GAME_Pause:
            if(gamePauseRect[0].contains(x, y)){
                setGAME_STATE(GameMain.GAME_Run);
                GamePlat.instance.touchPad.openTouch(gameClass);
                FairySound.PlaySound(19);
            }else if(gamePauseRect[1].contains(x, y)){
                rePlay();
                FairySound.PlaySound(19);
            }else if(gamePauseRect[2].contains(x, y)){
                gameInit.setGameModel(gameInit.cover,false);
                GamePlat.instance.handler.handleShowBanner(false);
                GamePlat.instance.touchPad.closeTouch();
                FairySound.PlaySound(19);
            }
            break;
        case GAME_Sucess:
            if(gameuiSucessRect[0].contains(x, y)){
                rePlay();
                FairySound.PlaySound(19);
            }else if(gameuiSucessRect[1].contains(x, y)){
                // Next mission number: class 1 level 2 gives 13. Above BombData.maxMission the
                // cover screen switches to GAME_COVER; otherwise the number is stored as the play
                // mission and the cover resets its class and mission.
                int endMission = gameClass * 10 + gameLevel  + 1 ;
                if(endMission > BombData.maxMission){
                    gameInit.setGameModel(gameInit.cover,false);
                    GamePlat.instance.handler.handleShowBanner(false);
                    gameInit.cover.doTranState(GameCover.GAME_COVER);
                }else{
                    BombData.instance.setPlayMission(endMission);
                    gameInit.setGameModel(gameInit.cover,false);
                    GamePlat.instance.handler.handleShowBanner(false);
                    gameInit.cover.resetClassMission();
                }
                FairySound.PlaySound(19);
                GamePlat.instance.touchPad.closeTouch();
            }           
            break;
        case GAME_Faild :
            if(gameuiFaildRect[0].contains(x, y)){
                rePlay();
                FairySound.PlaySound(19);
            }else if(gameuiFaildRect[1].contains(x, y)){
                gameInit.setGameModel(gameInit.cover,false);
                GamePlat.instance.handler.handleShowBanner(false);
                GamePlat.instance.touchPad.closeTouch();
                FairySound.PlaySound(19);
            }          
            break;
        case GAME_Ready:
            
            break;
        }
        return false;
    }

    @Override
    public void keyDown(int keycode) {}

    @Override
    public void keyUp(int keycode) {
        if(keycode == Keys.SPACE){
            release_Bomb();            
        }else if(keycode == Keys.ENTER){
           release_Fire() ;
        }else if(keycode == Keys.NUM_0){           
            release_Dizz();
        }else if(keycode == Keys.NUM_1){         
            release_Ice();
        }else if(keycode == Keys.NUM_2){         
            release_MiniHero();
        }else if(keycode == Keys.NUM_3){         
            release_Invincible();
        }else if(keycode == Keys.NUM_9){
            instance.paintBill.addBillingPaint(5, (int) hero.Pos.x, (int) hero.Pos.y, -1);
        }
    }

    /**
     * Only in Run and while the hero is neither dying nor dead. A roll of GetRandomInt(100) below
     * 3 makes the hero say one of Lan.word[0..9], picked by GetRandomInt(10).
     */
    public void release_Bomb() {
        if(GAME_STATE == GameMain.GAME_Run && hero.state != BombHero.STATE_DEADING && hero.state != BombHero.STATE_DEAD){
            bombManager.addBoom(); 
            FairySound.PlaySound(10);   
            if(Ftool.GetRandomInt(100)<3){ hero.say(Lan.word[Ftool.GetRandomInt(10)]); }
        }
    }

    /**
     * Needs the time-bomb state, the same check isHaveFireAble exposes.
     */
    public void release_Fire() {
        if(GAME_STATE == GameMain.GAME_Run && hero.isTImeBomb() ){
            bombManager.fireBomb();
            if(Ftool.GetRandomInt(100)<3){ hero.say(Lan.word[10]);}
        }
    }    

    /**
     * The prop must be held and then actually consumed; a failed useProps does nothing. caleCell
     * is called before cellX and cellY are read, so the dizz lands on the hero's current cell.
     */
    public void release_Dizz() {
        if(GAME_STATE == GameMain.GAME_Run && BombData.instance.isHaveProps(8)){
            if (BombData.instance.useProps(8)) {
                hero.caleCell();
                dizzManager.addDizz(hero.cellX, hero.cellY);
                if (Ftool.GetRandomInt(100) < 3) {
                    hero.say(Lan.word[11]);
                }
            }
        }
    }

    public void release_Ice() {
        if(GAME_STATE == GameMain.GAME_Run && BombData.instance.isHaveProps(9)){
            if (BombData.instance.useProps(9)) {
                enemyManager.doEnemyIce();
                if (Ftool.GetRandomInt(100) < 3) {
                    hero.say(Lan.word[Ftool.GetRandomInt(10)]);
                }
            }
        }
    }

    /**
     * Consumes prop 10 to add four mini heroes at the hero's cell, with fourth arguments 3, 2, 0
     * and 1, and also opens invincibility.
     */
    public void release_MiniHero() {
        if (GAME_STATE == GameMain.GAME_Run && BombData.instance.isHaveProps(10)) {
            if (BombData.instance.useProps(10)) {
                hero.caleCell();
                miniManager.addMiniHero(hero.cellX, hero.cellY, 3);
                miniManager.addMiniHero(hero.cellX, hero.cellY, 2);
                miniManager.addMiniHero(hero.cellX, hero.cellY, 0);
                miniManager.addMiniHero(hero.cellX, hero.cellY, 1);
                hero.OpenState_Invincible(true);
                if (Ftool.GetRandomInt(100) < 3) {
                    hero.say(Lan.word[11]);
                }
            }
        }
    }

    /**
     * Consumes prop 3 to open invincibility and play sound 16.
     */
    public void release_Invincible() {
        if (GAME_STATE == GameMain.GAME_Run && BombData.instance.isHaveProps(3)) {
            if (BombData.instance.useProps(3)) {
                hero.OpenState_Invincible(true);
                FairySound.PlaySound(16);
                if (Ftool.GetRandomInt(100) < 3) {
                    hero.say(Lan.word[12]);
                }
            }
        }
    }
    
    public boolean isHaveFireAble(){
        return hero.isTImeBomb();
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
     * Called when time runs out. If prop 6 is consumed, timer logic is paused and a two-button tip
     * is shown. Accepting flies a time pickable from screen centre to beside the timer; when it
     * arrives, 20 is added to the time, play resumes and the hero turns invincible. The prop is
     * spent before the choice, so cancelling still uses it and then fails the level. Without the
     * prop the level fails at once.
     */
    public void timeEnd() {
        if(BombData.instance.useProps(6)){
            TimeFction.setLogicPause(true);
            GamePlat.tip.ShowTip(Lan.useTimeTip, new TipListener() {             
                @Override
                public void ClickOk() {
                    PickableHUD.newObject(GameMain.instance.props,Pickable.PICK_TYPE_TIME, Const.HALF_WIDTH,Const.HALF_HEIGHT, gameRect[2].x - 25,gameRect[1].CentleY(),20, new PickListener() {                        
                        @Override
                        public void execute() {
                            GameMain.instance.timeFction.addTime(20);
                            setGAME_STATE(GAME_Run);
                            TimeFction.setLogicPause(false);
                            hero.OpenState_Invincible(true);
                        }
                    });
                }            
                @Override
                public void ClickCancel() {
                    finishGame(GameMain.GAME_Faild);
                    TimeFction.setLogicPause(false);
                }
            }, FairyTip.DOUBLEBUTTON);
        }else{
            finishGame(GameMain.GAME_Faild);
        }
    }
    
    /**
     * setGAME_STATE runs first, so the banner, full-screen ad and touchpad closing happen for both
     * outcomes. Success plays sound 11 and records gameClass*10+gameLevel+1 as the reached
     * mission; failure plays sound 3. Data is saved in both cases.
     */
    public void finishGame(byte state) {
        setGAME_STATE(state);
        if(state == GameMain.GAME_Sucess){
            FairySound.PlaySound(11);
        }else{
            FairySound.PlaySound(3);
        }
        if (state == GameMain.GAME_Sucess) {
            int endMission = gameClass * 10 + gameLevel + 1;
            BombData.instance.setReachMission(endMission);
        }
        BombData.instance.SaveData();
    }
    
    /**
     * Starts a five-second continue countdown only if prop 13 is consumed; otherwise nothing
     * changes.
     */
    public void countDown() {
        if(BombData.instance.useProps(13)){
            countDown = 5 ;
            countPro = 0 ; 
            setGAME_STATE(GAME_COUNTDOWN);
        }
    }
    
    /**
     * Fail and Success ask the platform handler to show the banner and full-screen ad and close
     * the touchpad. Every other state hides the banner only, leaving touchpad opening to the
     * caller.
     */
    public void setGAME_STATE(byte gAME_STATE) {
        GAME_STATE = gAME_STATE;
        if (gAME_STATE == GAME_Faild || gAME_STATE == GAME_Sucess) {
            GamePlat.instance.handler.handleShowBanner(true);
            GamePlat.instance.handler.handleShowFullAd(true);
            GamePlat.instance.touchPad.closeTouch();
        } else {
            GamePlat.instance.handler.handleShowBanner(false);
        }
    }
}
