/*
 * Top-level game system. `create` loads digit fonts, music, sounds and the enemy table, then
 * builds both the cover and the main game model and activates only the cover. The constructor
 * publishes itself through the static `instance` and turns on double touch. The fonts are static
 * fields, so any code reading them after `create` shares the same objects.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Const.Const;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.data.emenyData;
import com.zenvidex.gamebasic.GameBasic;
import com.zenvidex.gamebasic.GameSystem;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.sound.FairySound;

public class GameInit extends GameSystem {
	public static GameInit instance;
	public GameMain game;
	public GameCover cover;
	public GameInit() {
		instance=this;
		isDoubleTouch=true;
	}
	public static AniFont  number0;
	public static AniFont  number1;
	public static AniFont  number2;
	public static AniFont  number3;
	public static AniFont  number4;
	/**
	 * These are character sets handed to `AniFont`. `fontStr` and `fontStr3` hold the same 13
	 * chars, `fontStr1` adds 'x', and `fontStr2` adds '$' and '￥'. `fontStr4` uses its own symbol
	 * order, with '-' before '$'.
	 */
	public static char fontStr1[]={'0','1','2','3','4','5','6','7','8','9','+','-','.','x'};
	public static char fontStr[]={'0','1','2','3','4','5','6','7','8','9','+','-','.'};
	public static char fontStr2[]={'0','1','2','3','4','5','6','7','8','9','+','-','.','$','￥'};
	public static char fontStr3[]={'0','1','2','3','4','5','6','7','8','9','+','-','.'};
	public static char fontStr4[]={'0','1','2','3','4','5','6','7','8','9','-','$','￥','.','x'};
	@Override
	public void create() {
		// Global data is loaded before `GameCover` and `GameMain` are constructed, so their
		// constructors can already read the fonts, sounds and enemy data.
		InitGameGlobalData();
		cover=new GameCover(this);
		game=new GameMain(this);
		super.setGameModel(cover,false);
	    System.out.println("================================================= create");
	}
	
	public void InitGameGlobalData(){
		// Each font pairs a sprite sheet with a char set and two sizes, e.g. 14 and 24 for
		// `number0`. `number4` loads the Number5 sheet.
		number0=new AniFont(new FairyPlayer(Const.SpritePath+"Number0", true),fontStr,14,24);
		number1=new AniFont(new FairyPlayer(Const.SpritePath+"Number1", true),fontStr1,15,24);
		number2=new AniFont(new FairyPlayer(Const.SpritePath+"Number2", true),fontStr2,13,21);
		number3=new AniFont(new FairyPlayer(Const.SpritePath+"Number3", true),fontStr3,30,30);
        number4=new AniFont(new FairyPlayer(Const.SpritePath+"Number5", true),fontStr4,13,12);
        // Tracks and sounds are registered by position, in the order given here.
        String Music[]={"menu","music1","music2","music3"};
        FairyMusic.Init(Music);
        String Sound[]={"cry","bomb","getitem","faild","guaiwudead","kick","money","propsbird","propsrevice","propstime","releasebomb","success","thunder","timebomb","tip","usefenyin","usewudi","yunbang","zhaohuan","button"};
        FairySound.Init(Sound);
		emenyData.read();//读取配置表
	}

	@Override
	public void setGameModel(GameBasic model, boolean isClear) {
		super.setGameModel(model, isClear);
	}
}
