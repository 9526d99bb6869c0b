package com.zenvidex.Const;

/**
 * Paths, sizes and the language switch. Resource folders are relative to the class path root.
 */
public class Const {
	public static String Root = "";
	public static String SpritePath = "sprite/";
	public static String MapPath = "map/";
	public static String DataPath = "data/";
	public static String SoundPath = "sound/";
	public static String MusicPath = "music/";
	public static String FontPath = "font/";

	public static int FPS = 30;
	public static int StageWidth;
	public static int StageHeight;
	public static int ScreenWidth;
	public static int ScreenHeight;
	public static int HALF_WIDTH;
	public static int HALF_HEIGHT;
	/** 1 loads the assets without the -en suffix. */
	public static int lan;

	public static void setStageSize(int w, int h) {
		StageWidth = w;
		StageHeight = h;
	}

	/** The view is what the cameras show; HALF_* is its centre. */
	public static void setGameViewSize(int w, int h) {
		ScreenWidth = w;
		ScreenHeight = h;
		HALF_WIDTH = w / 2;
		HALF_HEIGHT = h / 2;
	}
}
