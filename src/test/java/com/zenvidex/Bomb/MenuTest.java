/*
 * Drives the cover menus by tapping rectangles read by reflection from GameCover's private fields,
 * then checks screen state, gold, props and saved data. press taps once and then runs 30 frames.
 * open starts the game, waits out the logo, taps the cover to reach select (2) and, if asked, taps
 * select's start to reach ready (3). Saves are deleted before and after each test. restart starts
 * again without deleting them, so persisted values can be read back.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zenvidex.Lan.Lan;
import com.zenvidex.util.FRect;

/** The screens after the cover: select, ready, shop, hero, and the saved progress. */
public class MenuTest {
	private GameHarness h;

	@Before
	@After
	public void clean() {
		GameHarness.deleteSaves();
		BombData.isBuyOne = false; // static: a new process starts with false
	}

	/**
	 * Reads a private field of the current GameCover by name; the helpers below cast the result.
	 */
	private static Object get(String name) {
		return GameHarness.field(GameCover.instance, name);
	}

	private static FRect[] rects(String name) {
		return (FRect[]) get(name);
	}

	private static byte state() {
		// GAME_STATE comes back boxed as a Byte, so it is cast to Byte before unboxing to byte.
		return (Byte) get("GAME_STATE");
	}

	private static BombData data() {
		return BombData.instance;
	}

	/** Taps and lets any fade run out. */
	private void press(FRect r) {
		h.tap(r);
		h.frames(30);
	}

	/** Taps a button of the open tip: 0 the message, 1 OK, 2 cancel (double layout). */
	private void tip(int frame, int rect) {
		FRect[] area = ((com.zenvidex.animation.FairyPlayer) GameHarness.field(GamePlat.tip, "player"))
				.getFrame(frame).getRectangles();
		press(area[rect]);
	}

	/** Starts the game and goes to the screen given: 2 select, 3 ready. */
	private void open(int screen) {
		h = GameHarness.start();
		// 100 frames pass the logo, which StartTest shows ends by frame 70.
		h.frames(100);
		press(rects("coverRect")[0]);
		if (screen == 3)
			press(rects("selectRect")[20]);
		assertEquals(screen, state());
	}

	/**
	 * Unlike open, this keeps the save files, so the new start loads what the last run saved.
	 */
	private void restart() {
		h = GameHarness.start();
		h.frames(100);
	}

	@Test
	public void selectSwitchesClassMissionAndOpensReady() {
		open(2);
		FRect[] s = rects("selectRect");
		Object preview = get("textBack");
		// s[3] switches to class 2 and must load a different preview into textBack.
		press(s[3]);
		assertEquals(2, get("selectClass"));
		assertNotSame(preview, get("textBack"));
		press(s[1]);
		// Unlocks missions up to 3 so that the tap on s[9] can choose mission 3.
		data().setReachMission(3);
		press(s[9]);
		assertEquals(3, get("selectMission"));
		// A 60-pixel drag to the right that starts on the start area steps selectMission down by
		// one, from 3 to 2, and does not count as a tap.
		h.plat.touchDownUI(s[20].CentleX(), s[20].CentleY(), 0);
		h.plat.touchUpUI(s[20].CentleX() + 60, s[20].CentleY(), 0);
		assertEquals(2, get("selectMission"));
		// s[5] returns to the cover; coming back into select keeps the class and mission chosen.
		press(s[5]);
		assertEquals(GameCover.GAME_COVER, state());
		press(rects("coverRect")[0]);
		press(s[20]);
		assertEquals(GameCover.GAME_READY, state());
		// Class 0, mission 2 is kept as the play mission.
		assertEquals(2, data().getPlayMission());
	}

	@Test
	public void lockedMissionCannotBeChosen() {
		open(2);
		FRect[] s = rects("selectRect");
		// With only mission 1 reached, neither this tap nor the leftward drag moves selectMission
		// off 1.
		press(s[8]);
		assertEquals(1, get("selectMission"));
		h.plat.touchDownUI(s[20].CentleX(), s[20].CentleY(), 0);
		h.plat.touchUpUI(s[20].CentleX() - 60, s[20].CentleY(), 0);
		assertEquals(1, get("selectMission"));
		// After s[2], start does not leave the select screen.
		press(s[2]);
		press(s[20]);
		assertEquals(GameCover.GAME_SELECT, state());
	}

	@Test
	public void readyBuysPropsAndLeadsOn() {
		open(3);
		FRect[] r = rects("readyRect");
		// The first tap on a prop only selects it (seleID 0); gold stays at the starting 200.
		press(r[0]);
		assertEquals(200, data().getGold());
		assertEquals(0, get("seleID"));
		// A second tap on the selected prop buys it for 40, from 200 to 160; no frames run yet, so
		// the animated InitMoney can be checked next.
		h.tap(r[0]);
		assertEquals(160, data().getGold());
		h.frames(1);
		// InitMoney is the gold shown on screen and counts toward the real value: between 160 and
		// 200 after one frame, exactly 160 after eleven.
		int shown = (Integer) get("InitMoney");
		assertTrue(shown > 160 && shown < 200);
		h.frames(10);
		assertEquals(160, get("InitMoney"));
		assertEquals(1, data().getProps(GameConst.sellPropsId[0]));
		// r[16] sets controlID 1, which makes the later start tap (r[23]) set up a FairyTouchpad2.
		press(r[16]);
		assertEquals(1, data().controlID);
		// Each side screen is opened and then left through its own back rectangle: shop, hero,
		// then select.
		press(r[20]);
		assertEquals(GameCover.GAME_SHOP, state());
		press(rects("shopRect")[13]);
		press(r[21]);
		assertEquals(GameCover.GAME_HERO, state());
		press(rects("heroRect")[0]);
		press(r[9]);
		assertEquals(GameCover.GAME_SELECT, state());
		press(rects("selectRect")[20]);
		press(r[23]);
		assertTrue(GamePlat.instance.touchPad instanceof com.zenvidex.ui.FairyTouchpad2);

		// After a restart the bought prop and the control choice come back from the save.
		restart();
		assertEquals(1, data().getProps(GameConst.sellPropsId[0]));
		assertEquals(1, data().controlID);
	}

	@Test
	public void tooLittleGoldChangesNothingAndTipLeadsToShop() {
		open(3);
		FRect[] r = rects("readyRect");
		// The first press selects prop 3 and the next two buy it, which spends all 200 gold, so
		// each one costs 100.
		press(r[3]);
		press(r[3]);
		press(r[3]);
		assertEquals(0, data().getGold());
		assertFalse(GamePlat.tip.isShow);
		// With no gold the purchase is refused: the count stays at 2, and the tip opens, whose OK
		// (rect 1) leads to the shop.
		press(r[3]);
		assertEquals(0, data().getGold());
		assertEquals(2, data().getProps(GameConst.sellPropsId[3]));
		assertTrue(GamePlat.tip.isShow);
		tip(0, 1);
		assertEquals(GameCover.GAME_SHOP, state());
	}

	@Test
	public void shopCreditsPacksAndSellsTheBundleOnce() {
		open(3);
		press(rects("readyRect")[20]);
		FRect[] s = rects("shopRect");
		// A gold pack is added at once, without a confirmation tip.
		press(s[2]);
		assertEquals(200 + Lan.shopGold[2], data().getGold());
		// The bundle asks through a tip: cancel (0) gives nothing and leaves isBuyOne false; OK
		// (1) sets it and gives one each of props 3, 9 and 8.
		press(s[16]);
		assertTrue(GamePlat.tip.isShow);
		tip(6, 0);
		assertFalse(BombData.isBuyOne);
		assertEquals(0, data().getProps(3));
		press(s[16]);
		tip(6, 1);
		assertTrue(BombData.isBuyOne);
		assertEquals(1, data().getProps(3));
		assertEquals(1, data().getProps(9));
		assertEquals(1, data().getProps(8));
		// Once the bundle is bought, its button no longer opens the tip.
		press(s[16]);
		assertFalse(GamePlat.tip.isShow);
		press(s[13]);
		assertEquals(GameCover.GAME_READY, state());
	}

	/** Buys three packs in the shop, then opens the hero screen. */
	private FRect[] openHeroWithGold() {
		open(3);
		press(rects("readyRect")[20]);
		for (int i = 0; i < 3; i++)
			press(rects("shopRect")[0]);
		press(rects("shopRect")[13]);
		press(rects("readyRect")[21]);
		return rects("heroRect");
	}

	@Test
	public void heroSwitchesAndUpgrades() {
		FRect[] r = openHeroWithGold();
		// r[22] switches to hero 1, and the select animation follows.
		press(r[22]);
		assertEquals(1, data().getHeroId());
		assertEquals(1, GameCover.instance.select.CurrentAction);
		// The upgrade tip's message includes the price heroUpdataMoney[0]; its OK raises bomb
		// power to 1.
		press(r[3]);
		assertTrue(GamePlat.tip.isShow);
		assertTrue(((String) GameHarness.field(GamePlat.tip, "Message")).contains("" + Lan.heroUpdataMoney[0]));
		tip(0, 1);
		assertEquals(1, data().getBombPower());
		// r[18] buys BOMB_TIME at the price Lan.foreverProps, so gold falls by both prices.
		press(r[18]);
		tip(0, 1);
		assertEquals(1, data().getHeroData(BombData.BOMB_TIME));
		assertEquals(3197 - Lan.heroUpdataMoney[0] - Lan.foreverProps, data().getGold());
		// Back on hero 0, bomb power reads 0: upgrades are kept per hero.
		press(r[21]);
		assertEquals(0, data().getBombPower());
		press(r[1]);
		assertEquals(GameCover.GAME_READY, state());
	}

	@Test
	public void noUpgradeIsOfferedAtLevelFive() {
		FRect[] r = openHeroWithGold();
		// Five confirmed upgrades take bomb number from 0 to 5; a sixth press opens no tip, so 5
		// is the cap.
		for (int i = 0; i < 5; i++) {
			press(r[8]);
			tip(0, 1);
		}
		assertEquals(5, data().getBombNumber());
		press(r[8]);
		assertFalse(GamePlat.tip.isShow);
		assertEquals(5, data().getBombNumber());
	}

	@Test
	public void progressIsBackAfterRestart() {
		open(3);
		press(rects("readyRect")[20]);
		press(rects("shopRect")[1]);
		press(rects("shopRect")[16]);
		tip(6, 1);
		press(rects("shopRect")[13]);
		press(rects("readyRect")[21]);
		// heroRect[13] upgrades bomb speed to 1 for heroUpdataMoney[0].
		press(rects("heroRect")[13]);
		tip(0, 1);
		data().setReachMission(7);
		// Cleared in memory, so only the saved value can make it true after the restart.
		BombData.isBuyOne = false;

		restart();
		// Gold is 200 plus the pack, minus the upgrade: the bundle itself cost no gold.
		assertEquals(200 + Lan.shopGold[1] - Lan.heroUpdataMoney[0], data().getGold());
		assertEquals(7, data().getReachMission());
		assertEquals(1, data().getProps(9));
		assertEquals(1, data().getBombSpeed());
		assertTrue(BombData.isBuyOne);
	}
}
