/*
 * Desktop launcher. `main` sets the font config, builds a `GamePlat` with an instance of this
 * class as its platform handler, and opens an LWJGL window sized from `Const`. As the handler, it
 * does nothing for toasts, ads, sharing, rating, leaderboards, offers or exit. It reports language
 * 1, grants purchases directly and reports the music flag held by `FairyMusic`.
 */
package com.zenvidex.Bomb;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.zenvidex.Const.Const;
import com.zenvidex.sound.FairyMusic;
import com.zenvidex.stage.AppConfig;

public class DesktopBomberGame implements DipperHandler {
	private static GamePlat game;

	public static void main(String[] args) {
		AppConfig appConfig = new AppConfig();
		appConfig.fontType = 0;
		appConfig.fontName=new String[]{"hkhbt.ttf","hkhbt.ttf"};
		game = new GamePlat(new DesktopBomberGame(), appConfig);
		// This runs after the `GamePlat` constructor, which calls `Const.setStageSize(800, 480)`,
		// so the stage size is read only after that call.
		new LwjglApplication(game, "A0", Const.StageWidth, Const.StageHeight, false);
	}

	@Override
	public void initSdk() {
	}

	@Override
	public void showToast(String str) {
	}

	@Override
	public void handleExit() {
	}

	@Override
	public void handleShowBanner(boolean isShow) {
	}

	@Override
	public void handleShowFullAd(boolean isShow) {
	}

	@Override
	public void handleShowLeader() {
	}

	@Override
	public void handleShowRate() {

	}

	@Override
	public void handleShowShare() {

	}

	@Override
	public int getSystemLanguage() {
		return 1;
	}

	@Override
	public void handleShowOffer() {
		
	}

	@Override
	public void handleBuy(int type) {
		// No payment step runs here. The requested type goes straight to the cover's reward grant.
		GameCover.instance.addReward(type);
	}

	@Override
	public boolean getMusicFlag() {
		return FairyMusic.MusicFlag;
	}
}
