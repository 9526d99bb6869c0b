/*
 * These are platform callbacks the game calls out through: SDK setup, language, toasts,
 * leaderboard, share, rating, exit, banner and full-screen ads, offers, purchases by type, and the
 * music flag.
 */
package com.zenvidex.Bomb;

public interface DipperHandler {
	public void initSdk();

	public int getSystemLanguage();

	public void showToast(String str);

	public void handleShowLeader();

	public void handleShowShare();

	public void handleShowRate();

	public void handleExit();

	public void handleShowBanner(boolean isShow);

	public void handleShowFullAd(boolean isShow);

	public void handleShowOffer();

	public void handleBuy(int type);

	public boolean getMusicFlag();
}
