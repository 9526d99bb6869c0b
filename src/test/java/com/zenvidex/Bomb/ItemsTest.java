/*
 * Runs the whole game through GameHarness. Each test reaches the cover, optionally grants props or
 * options on BombData, then loads a mission with the same calls the ready screen's Start makes.
 * Keys are libGDX key codes, and time is counted in frames, each being one Logic call plus world
 * and UI drawing. Cells are 56 pixels, so a cell's centre is cell*56+28: 84 is cell 1 and 196 is
 * cell 3.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombProps.Props;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.ui.FairyTouchpad2;
import com.zenvidex.util.FRect;
import com.zenvidex.weather.Weather;
import com.zenvidex.weather.WeatherClouds;
import com.zenvidex.weather.WeatherThunder;

/** Items, hero states, weather and the tap pad in mission 1-1 (hero at cell 1,1) and its neighbours. */
public class ItemsTest {
	/**
	 * These are libGDX Input.Keys values, sent through GamePlat.keyDown and keyUp.
	 */
	private static final int SPACE = 62, ENTER = 66, NUM_0 = 7, NUM_1 = 8, NUM_2 = 9, NUM_3 = 10, NUM_9 = 16;
	private static final int LEFT = 21, RIGHT = 22;
	private GameHarness h;

	/**
	 * Runs both before and after every test, so each one starts without save files and leaves none
	 * behind.
	 */
	@Before
	@After
	public void clean() {
		GameHarness.deleteSaves();
	}

	/** Runs to the cover; BombData can then be set up before {@link #load}. */
	private BombData start(int... props) {
		h = GameHarness.start();
		h.frames(70);
		for (int p : props)
			BombData.instance.addProps(p);
		return BombData.instance;
	}

	/** The ready screen's Start. */
	private GameMain load(int playClass, int mission) {
		// The model is set before loadLevel, and one frame runs before GameMain.instance is read.
		GameInit.instance.setGameModel(GameInit.instance.game, false);
		GameInit.instance.game.loadLevel(playClass, mission);
		h.frames(1);
		return GameMain.instance;
	}

	private GameMain play(int... props) {
		start(props);
		return load(0, 1);
	}

	private void tapAt(float x, float y) {
		h.plat.touchDownUI(x, y, 0);
		h.plat.touchUpUI(x, y, 0);
	}

	/**
	 * Enemy slots in the enemy manager's array; the loops here read slots 0 to 3.
	 */
	private static Enemy enemy(int i) {
		return GameMain.instance.enemyManager.getEnemy()[i];
	}

	@Test
	public void dizzyTrapStunsEnemiesInRangeButLeavesTheDeadDead() {
		play(8);
		// Enemy 0 goes to cell 1,3 and enemy 1 to cell 3,1, both two cells from the hero at 1,1.
		enemy(0).setPosition(84, 196);
		enemy(1).setPosition(196, 84);
		// Enemy 1 is hurt until it reaches state 8, which the trap must leave unchanged.
		while (enemy(1).state != 8)
			((EnemyBasic) enemy(1)).hurtByBomb();
		// NUM_0 uses prop 8, so its count drops to 0.
		h.key(NUM_0);
		assertEquals(0, BombData.instance.getProps(8));
		// The stun lands after frame 46 and by frame 48.
		h.frames(46);
		assertNotEquals(9, enemy(0).state);
		h.frames(2);
		assertEquals(9, enemy(0).state);
		// Enemy 2 stays where the mission placed it and is not stunned.
		assertNotEquals(9, enemy(2).state);
		assertEquals(8, enemy(1).state);
		h.frames(200);
		assertEquals(8, enemy(1).state);
	}

	@Test
	public void iceFreezesEveryEnemyFor180Ticks() {
		play(9);
		// NUM_1 uses prop 9; enemy 3's position is kept to show that the frozen enemies do not
		// move.
		h.key(NUM_1);
		float x = enemy(3).Pos.x, y = enemy(3).Pos.y;
		h.frames(180);
		// After 180 frames all four are still in state 10, and 5 frames later none is.
		for (int i = 0; i < 4; i++)
			assertEquals(10, enemy(i).state);
		assertEquals(x, enemy(3).Pos.x, 0);
		assertEquals(y, enemy(3).Pos.y, 0);
		h.frames(5);
		for (int i = 0; i < 4; i++)
			assertNotEquals(10, enemy(i).state);
	}

	@Test
	public void miniHeroesLayMiniBombsAtEachCellOfTheirWays() {
		GameMain m = play(10);
		// NUM_2 uses prop 10 and makes the hero invincible at once.
		h.key(NUM_2);
		assertTrue(m.hero.isInvincible());
		h.frames(30);
		Set<String> cells = new HashSet<String>();
		// The private miniBomb array, read after 30 frames, holds bombs on exactly the hero's cell
		// and the two cells each way to the right and down.
		for (Bomb b : (Bomb[]) GameHarness.field(m.bombManager, "miniBomb"))
			if (b != null)
				cells.add(b.cellX + "," + b.cellY);
		assertEquals(new HashSet<String>(java.util.Arrays.asList("1,1", "2,1", "3,1", "1,2", "1,3")), cells);
		h.frames(80);
		// After 80 more frames roadArray[1][4] and roadArray[4][1] are null, and liftCur is still
		// 3.
		assertNull(RoadManager.instance.roadArray[1][4]);
		assertNull(RoadManager.instance.roadArray[4][1]);
		assertEquals(3, m.hero.liftCur);
	}

	@Test
	public void invincibleForFiveSecondsAndGoldKey() {
		GameMain m = play(3);
		h.key(NUM_3);
		assertTrue(m.hero.isInvincible());
		// SPACE lays a bomb under the hero, and after 100 frames liftCur is still 3.
		h.key(SPACE);
		h.frames(100);
		assertEquals(3, m.hero.liftCur);
		// Invincibility holds through frame 150 after use and is gone by frame 152.
		h.frames(50);
		assertTrue(m.hero.isInvincible());
		h.frames(2);
		assertFalse(m.hero.isInvincible());

		// NUM_9 adds 5 gold and sets billPaint[0][0] to 1.
		int gold = BombData.instance.getGold();
		h.key(NUM_9);
		assertEquals(gold + 5, BombData.instance.getGold());
		assertEquals(1, m.paintBill.billPaint[0][0]);
	}

	@Test
	public void remoteBombsWaitForEnter() {
		// With openBombTime set, the bomb waits in STATE_READY for 100 frames, and ENTER moves it
		// to STATE_BOOMING within the key call itself, with no frame between.
		start().openBombTime();
		GameMain m = load(0, 1);
		h.key(SPACE);
		h.frames(100);
		Bomb b = m.bombManager.getBomb()[0];
		assertEquals(Bomb.STATE_READY, b.state);
		h.key(ENTER);
		assertEquals(Bomb.STATE_BOOMING, b.state);
	}

	@Test
	public void kickedBombSlidesUntilSomethingStopsIt() {
		start().openKickFlag();
		GameMain m = load(0, 1);
		// 14 frames of RIGHT bring the hero to cell 2, where the bomb is laid.
		h.hold(RIGHT, 14);
		h.key(SPACE);
		Bomb b = m.bombManager.getBomb()[0];
		assertEquals(2, b.cellX);
		// The hero steps back left, then walks right into the bomb, which slides to cell 3 and
		// rests at x 196.
		h.hold(LEFT, 14);
		h.hold(RIGHT, 8);
		h.frames(10);
		// stopped before the block at 4,1
		assertEquals(3, b.cellX);
		assertEquals(196, b.Pos.x, 0);
		assertEquals(Bomb.STATE_READY, b.state);
		// 168 is 3*56, the left edge of cell 3, so the hero stays short of the bomb's cell.
		assertTrue(m.hero.Pos.x < 168);
	}

	@Test
	public void eyeShowsHiddenPropsNextToTheHero() {
		// Prop 12 is used up at load with no key press and turns on eye sight.
		GameMain m = play(12);
		assertTrue(m.hero.isEyeSee());
		assertEquals(0, BombData.instance.getProps(12));
		Props p = (Props) m.propsManager.parseSprite(1, 1, 4, 1); // under the block at 4,1
		h.frames(1);
		// The prop starts hidden; after 28 frames of RIGHT its private visible field is true.
		assertEquals(false, GameHarness.field(p, "visible"));
		h.hold(RIGHT, 28);
		h.frames(1);
		assertEquals(true, GameHarness.field(p, "visible"));
	}

	@Test
	public void aHitWhileFlyingCostsTheWingsNotALife() {
		// Prop 7 is used up at load and makes the hero fly.
		GameMain m = play(7);
		assertTrue(m.hero.isFly());
		assertEquals(0, BombData.instance.getProps(7));
		// Staying by his own bomb for 80 frames costs the wings, keeps liftCur at 3 and leaves him
		// invincible.
		h.key(SPACE);
		h.frames(80);
		assertFalse(m.hero.isFly());
		assertEquals(3, m.hero.liftCur);
		assertTrue(m.hero.isInvincible());
	}

	/** Lays a bomb on the last life and waits for the revive tip; returns its buttons. */
	private FRect[] dieOnLastLife(GameMain m) {
		// With liftCur 1 the bomb hit is the last life; the shared tip is polled for up to 200
		// frames.
		m.hero.liftCur = 1;
		h.key(SPACE);
		for (int i = 0; i < 200 && !GamePlat.tip.isShow; i++)
			h.frames(1);
		assertTrue(GamePlat.tip.isShow);
		// The private area array holds the tip's button rectangles.
		return (FRect[]) GameHarness.field(GamePlat.tip, "area");
	}

	@Test
	public void reviveTipOnTheLastLife() {
		// With prop 13 owned, button 1 puts the hero in STATE_REVISE and spends the prop; 60
		// frames later he is in state 1 and no enemy is in state 11.
		GameMain m = play(13);
		h.tap(dieOnLastLife(m)[1]);
		assertEquals(BombHero.STATE_REVISE, m.hero.state);
		assertEquals(0, BombData.instance.getProps(13));
		h.frames(60);
		assertEquals(1, m.hero.state);
		for (int i = 0; i < 4; i++)
			assertNotEquals(11, enemy(i).state);

		// play starts a fresh game; here button 2 ends the game in GAME_Faild with the hero in
		// state 8.
		m = play(13);
		h.tap(dieOnLastLife(m)[2]);
		assertEquals(GameMain.GAME_Faild, GameHarness.field(m, "GAME_STATE"));
		assertEquals(8, m.hero.state);
	}

	/**
	 * Reads GameMain's private weather manager and its first slot, one frame at a time until the
	 * slot is filled or the frame limit passes.
	 */
	private Weather firstWeather(GameMain m, int frames) {
		Weather[] w = (Weather[]) GameHarness.field(GameHarness.field(m, "weatherManger"), "weather");
		for (int i = 0; i < frames && w[0] == null; i++)
			h.frames(1);
		return w[0];
	}

	@Test
	public void cloudsDriftOnlyWhereTheRowSaysSo() {
		// Mission 1-1 gets no weather within 500 frames.
		GameMain m = play();
		assertNull(firstWeather(m, 500));

		start();
		m = load(0, 2);
		// Mission 1-2 brings clouds whose x moves exactly 1 pixel a frame, in either direction.
		Weather cloud = firstWeather(m, 500);
		assertTrue(cloud instanceof WeatherClouds);
		float x = cloud.pos.x;
		h.frames(10);
		assertEquals(10, Math.abs(cloud.pos.x - x), 0);
	}

	@Test
	public void thunderCloudStrikesTheBombUnderIt() {
		// Mission 1-3 brings a thunder cloud; 96,84 lies inside cell 1,1, where the remote bomb
		// sits, and one frame sets the bomb off.
		start().openBombTime();
		GameMain m = load(0, 3);
		h.key(SPACE);
		Bomb b = m.bombManager.getBomb()[0];
		Weather cloud = firstWeather(m, 500);
		assertTrue(cloud instanceof WeatherThunder);
		assertEquals(Bomb.STATE_READY, b.state);
		cloud.pos.set(96, 84); // over the bomb's cell 1,1
		h.frames(1);
		assertEquals(Bomb.STATE_BOOMING, b.state);
	}

	@Test
	public void tapPadWalksTheAStarPathAroundBlocksAndBombs() {
		BombData d = start();
		// controlID 1 makes the touch pad a FairyTouchpad2.
		d.controlID = 1;
		GameMain m = load(0, 1);
		assertTrue(GamePlat.instance.touchPad instanceof FairyTouchpad2);
		h.key(SPACE);
		// The tap is at cell 3,1's centre in stage coordinates; 35 frames of BOMBAUTO_WALK bring
		// the hero to x 196.
		tapAt(196, 84);
		assertEquals(BombHero.BOMBAUTO_WALK, m.hero.state);
		h.frames(35);
		assertEquals(196, m.hero.Pos.x, 0);
		// the bomb at 1,1 closes the only way to 1,3
		tapAt(84, 196);
		assertNotEquals(BombHero.BOMBAUTO_WALK, m.hero.state);
		// After 60 more frames the same tap is taken, and the path's second point is {84, 84, 0},
		// the centre of cell 1,1.
		h.frames(60);
		tapAt(84, 196);
		assertArrayEquals(new int[] { 84, 84, 0 }, m.hero.PosPoint[1]);
		h.frames(60);
		assertEquals(84, m.hero.Pos.x, 0);
		assertEquals(196, m.hero.Pos.y, 0);
	}

	@Test
	public void tapWalkScrollsTheMapAndKicksBombsTheWayItGoes() {
		BombData d = start();
		d.controlID = 1;
		d.openKickFlag();
		GameMain m = load(0, 1);
		// the map scrolls with the hero to his last partial step
		m.hero.setProperty_Speed(5);
		m.hero.setCell(8, 1);
		// From cell 8 at speed 5, after 20 frames the hero is at x 532 while map.x is -56, so he
		// is drawn at 476.
		tapAt(9 * 56 + 28, 84);
		h.frames(20);
		assertEquals(9 * 56 + 28, m.hero.Pos.x, 0);
		assertEquals(8 * 56 + 28, m.hero.Pos.x + m.map.x, 0);
		// walking up into a bomb kicks it up
		m.map.x = 0;
		m.hero.setCell(1, 3);
		tapAt(84, 84);
		// The bomb is added after the tap, at 1,2 between the hero at 1,3 and the goal at 1,1, and
		// it ends at 1,1.
		m.bombManager.addBoom(1, 2);
		h.frames(20);
		Bomb b = m.bombManager.getBomb()[0];
		assertEquals(1, b.cellX);
		assertEquals(1, b.cellY);
		// going down too: the map scrolls by the last partial step, and a bomb in the next cell
		// is met and kicked on down to the block at 9,6
		m.hero.setCell(9, 4);
		tapAt(9 * 56 + 28, 5 * 56 + 28);
		h.frames(20);
		assertEquals(5 * 56 + 28, m.hero.Pos.y, 0);
		// The hero is at y 308 with map.y -56, so he is drawn at 252.
		assertEquals(4 * 56 + 28, m.hero.Pos.y + m.map.y, 0);
		m.map.y = 0;
		// One more bomb is allowed because the bomb at 1,1 still holds slot 0, so the new bomb
		// takes slot 1.
		m.hero.AddProperty_BombValue(1);
		m.hero.setCell(9, 1);
		tapAt(9 * 56 + 28, 3 * 56 + 28);
		m.bombManager.addBoom(9, 2);
		h.frames(20);
		// Kicked from 9,2, the bomb stops at 9,5 just before the block at 9,6, and the hero stays
		// above y 112, the top edge of row 2.
		assertEquals(5, m.bombManager.getBomb()[1].cellY);
		assertTrue(m.hero.Pos.y < 2 * 56);
	}

	@Test
	public void itemsWithNoneOwnedDoNothing() {
		// With no props owned, NUM_0 to NUM_3 leave the dizz and mini slots empty, the hero not
		// invincible and no enemy in state 10.
		GameMain m = play();
		h.key(NUM_0);
		h.key(NUM_1);
		h.key(NUM_2);
		h.key(NUM_3);
		h.frames(1);
		assertNull(m.dizzManager.getDizz()[0]);
		assertNull(m.miniManager.getMiniHero()[0]);
		assertFalse(m.hero.isInvincible());
		for (int i = 0; i < 4; i++)
			assertNotEquals(10, enemy(i).state);
	}
}
