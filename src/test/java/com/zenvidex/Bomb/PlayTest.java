/*
 * Plays map101 frame by frame through the harness and checks movement, bombs, enemies, lives, the
 * clock, pause and the success and fail screens. Tests hold keys for a set number of frames and
 * tap private rectangles read by reflection. Cells come from pixel positions divided by 56, and a
 * standing hero is centred at 56 × cell + 28, so spawn (1,1) is (84,84). Walking moves 4 pixels a
 * frame: five frames to the right take x from 84 to 104.
 */
package com.zenvidex.Bomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.zenvidex.BombEnemy.EnemyBasic;
import com.zenvidex.BombEnemy.VectoryBasic;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombProps.Roadblock;
import com.zenvidex.BombSprite.Bomb;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;

/** Playing mission 1-1 (map101: spawn (1,1), breakable blocks at (4,1) and (3,2), transfer cell (13,8)). */
public class PlayTest {
	private GameHarness h;
	private GameMain game;
	private BombHero hero;

	@Before
	@After
	public void clean() {
		GameHarness.deleteSaves();
	}

	private void startFirstMission() {
		h = GameHarness.startFirstMission();
		game = GameMain.instance;
		hero = game.hero;
	}

	private static FRect rect(Object screen, String name, int i) {
		return ((FRect[]) GameHarness.field(screen, name))[i];
	}

	private byte state() {
		// GAME_STATE is GameMain's private state, returned boxed as a Byte.
		return (Byte) GameHarness.field(game, "GAME_STATE");
	}

	private Roadblock block(int col, int row) {
		return RoadManager.instance.roadArray[row][col];
	}

	private Bomb bomb(int i) {
		return game.bombManager.getBomb()[i];
	}

	private int live(Class<?> kind) {
		int n = 0;
		for (Enemy e : game.enemyManager.getEnemy())
			if (kind.isInstance(e) && e.state != 8)
				n++;
		return n;
	}

	@Test
	public void heroWalksIsStoppedAndSlidesAndTheMapScrolls() {
		startFirstMission();
		h.hold(Keys.RIGHT, 40);
		// stopped by the breakable block at (4,1)
		assertEquals(212, hero.Pos.x, 0);
		assertEquals(84, hero.Pos.y, 0);
		h.hold(Keys.LEFT, 22);
		// 22 frames to the left at 4 pixels each: 212 − 88 = 124.
		assertEquals(124, hero.Pos.x, 0);
		// the pillar at (2,2) is under his right side: he slides left around it, then goes down
		h.hold(Keys.DOWN, 14);
		assertEquals(1, (int) hero.Pos.x / 56);
		assertEquals(2, (int) hero.Pos.y / 56);
		h.key(Keys.SPACE);
		h.hold(Keys.DOWN, 20);
		assertEquals(3, (int) hero.Pos.y / 56);
		// off the bomb, he can't walk back over it
		h.hold(Keys.UP, 15);
		assertEquals(3, (int) hero.Pos.y / 56);
		// The map has not scrolled at this point.
		assertEquals(0, game.map.x, 0);

		hero.setCell(9, 3);
		h.hold(Keys.RIGHT, 20);
		// 20 frames at 4 pixels move him 80 pixels past the centre of column 9, and the map
		// scrolls the same 80 pixels the other way.
		assertEquals(9 * 56 + 28 + 80, hero.Pos.x, 0);
		assertEquals(-80, game.map.x, 0);

		// the pad's left area, the finger slid off the pad and lifted there: the hero stops
		h.plat.touchDownUI(46, 370, 0);
		h.frames(2);
		// The drag ends at x 500, off the pad, and the lift there must still stop the hero.
		h.plat.touchDraggedUI(500, 370, 0);
		h.plat.touchUpUI(500, 370, 0);
		h.frames(1);
		float x = hero.Pos.x;
		h.frames(10);
		assertEquals(x, hero.Pos.x, 0);
	}

	@Test
	public void bombsBlastBlocksKillEnemiesAndCostLives() {
		startFirstMission();
		h.hold(Keys.RIGHT, 40);
		h.key(Keys.SPACE);
		h.hold(Keys.LEFT, 40);
		// The bomb is still READY 74 frames after it is laid, and BOOMING two frames later, when
		// blocks (4,1) and (3,2) are gone.
		h.frames(34);
		assertEquals(Bomb.STATE_READY, bomb(0).state);
		assertNotNull(block(4, 1));
		h.frames(2);
		assertEquals(Bomb.STATE_BOOMING, bomb(0).state);
		assertNull(block(4, 1));
		assertNull(block(3, 2));
		assertEquals(3, hero.liftCur);

		// an enemy in the blast dies and leaves a +5 gold label
		Enemy enemy = game.enemyManager.getEnemy()[0];
		int gold = BombData.instance.getGold();
		h.frames(10);
		// caleCell updates the enemy's cellX and cellY from its position before the blast is
		// placed there.
		enemy.caleCell();
		int alive = live(EnemyBasic.class);
		game.bombManager.addBoom(enemy.cellX, enemy.cellY);
		// checkOutBomb takes the row first and then the column, the reverse of addBoom.
		game.bombManager.checkOutBomb(enemy.cellY, enemy.cellX);
		assertEquals(8, enemy.state);
		// enemies walk at random, so another may share the blast
		assertEquals(gold + 5 * (alive - live(EnemyBasic.class)), BombData.instance.getGold());
		// billPaint[0][1] holds the value of the first gold label.
		assertEquals(5, game.paintBill.billPaint[0][1]);

		// the hero's own bomb: a life each time, then the fail screen
		for (int lives = 2; lives >= 0; lives--) {
			// Each round lays a bomb on the hero's own cell and checks 77 frames later that he has
			// one life fewer, going from 3 down to 0.
			h.frames(160);
			h.key(Keys.SPACE);
			h.frames(77);
			assertEquals(lives, hero.liftCur);
		}
		h.frames(20);
		// Action 13 of the hero's effect player is the animation that runs before the fail screen.
		assertEquals(13, ((FairyPlayer) GameHarness.field(hero, "effect")).CurrentAction);
		assertEquals(GameMain.GAME_Faild, state());
	}

	@Test
	public void enemiesWalkTheOpenCellsAndHurtTheHero() {
		startFirstMission();
		Enemy enemy = game.enemyManager.getEnemy()[0];
		float x = enemy.Pos.x, y = enemy.Pos.y;
		// For 400 frames, no enemy's centre may be on a colliding cell.
		for (int i = 0; i < 400; i++) {
			h.frames(1);
			for (Enemy e : game.enemyManager.getEnemy())
				if (e != null)
					assertFalse(game.map.isCollidesMap((int) e.Pos.x / 56, (int) e.Pos.y / 56));
		}
		assertTrue(enemy.Pos.x != x || enemy.Pos.y != y);
		// State 1 is the state of a walking enemy.
		assertEquals(1, enemy.state);
		// two enemies on him in one tick cost one life
		game.enemyManager.getEnemy()[1].setPosition(enemy.Pos.x, enemy.Pos.y);
		hero.setPosition(enemy.Pos.x, enemy.Pos.y);
		h.frames(1);
		assertEquals(2, hero.liftCur);
		assertTrue(hero.isInvincible());
	}

	@Test
	public void clearedMissionOpensTheNextOne() {
		startFirstMission();
		// more enemies than the 32 slots: the list grows and still takes the door
		for (int i = 0; i < 30; i++)
			game.enemyManager.parseSprite(1, 1, 1, 3);
		for (Enemy e : game.enemyManager.getEnemy())
			if (e != null)
				((EnemyBasic) e).hurtByBomb();
		h.frames(2);
		// Once every enemy is dead, one VectoryBasic, the door, stands in slot 0 on the transfer
		// cell (13,8).
		assertEquals(1, live(VectoryBasic.class));
		Enemy door = game.enemyManager.getEnemy()[0];
		assertEquals(13, (int) door.Pos.x / 56);
		assertEquals(8, (int) door.Pos.y / 56);
		h.frames(10);
		hero.setCell(13, 8);
		h.frames(60);
		assertEquals(BombHero.STATE_MISSION, hero.state);
		// In STATE_MISSION the hero moves up, above the top of row 8 (y 448).
		assertTrue(hero.Pos.y < 8 * 56);
		h.frames(20);
		assertEquals(GameMain.GAME_Sucess, state());
		assertEquals(2, BombData.instance.getReachMission());

		// Success rect 0 replays the mission: its four EnemyBasic come back, and the hero returns
		// to the spawn row.
		h.tap(rect(game, "gameuiSucessRect", 0));
		assertEquals(GameMain.GAME_Run, state());
		assertEquals(4, live(EnemyBasic.class));
		assertEquals(84, hero.Pos.y, 0);

		game.finishGame(GameMain.GAME_Sucess);
		// Success rect 1 moves on: mission 2 becomes the play and select mission, and ready's
		// start loads level 2.
		h.tap(rect(game, "gameuiSucessRect", 1));
		h.frames(1);
		assertEquals(2, BombData.instance.getPlayMission());
		assertEquals(2, GameHarness.field(GameCover.instance, "selectMission"));
		h.tap(rect(GameCover.instance, "readyRect", 23));
		assertEquals(2, GameHarness.field(game, "gameLevel"));
	}

	@Test
	public void failedMissionReplaysOrGoesBack() {
		startFirstMission();
		h.key(Keys.SPACE);
		game.finishGame(GameMain.GAME_Faild);
		// Fail rect 0 replays and clears the bomb just laid; rect 1 goes back to the menus.
		h.tap(rect(game, "gameuiFaildRect", 0));
		assertEquals(GameMain.GAME_Run, state());
		assertNull(bomb(0));
		game.finishGame(GameMain.GAME_Faild);
		h.tap(rect(game, "gameuiFaildRect", 1));
		h.frames(1);
		// back on the menus: the ready screen's Start plays again
		h.tap(rect(GameCover.instance, "readyRect", 23));
		assertEquals(GameMain.GAME_Run, state());
	}

	@Test
	public void pauseFreezesTheWorld() {
		startFirstMission();
		h.key(Keys.SPACE);
		h.tap(rect(game, "gameRect", 3));
		assertEquals(GameMain.GAME_Pause, state());
		int time = game.timeFction.remainTime;
		Enemy enemy = game.enemyManager.getEnemy()[0];
		float x = enemy.Pos.x, y = enemy.Pos.y;
		// While paused, 200 frames of input do not move the hero, the clock, the bomb or the
		// enemy.
		h.hold(Keys.RIGHT, 200);
		assertEquals(84, hero.Pos.x, 0);
		assertEquals(time, game.timeFction.remainTime);
		assertEquals(Bomb.STATE_READY, bomb(0).state);
		assertTrue(enemy.Pos.x == x && enemy.Pos.y == y);
		// Pause rect 0 resumes, rect 1 restarts the mission, putting the hero back at 84, and rect
		// 2 goes back to the menus.
		h.tap(rect(game, "gamePauseRect", 0));
		h.hold(Keys.RIGHT, 5);
		assertEquals(104, hero.Pos.x, 0);

		h.tap(rect(game, "gameRect", 3));
		h.tap(rect(game, "gamePauseRect", 1));
		assertEquals(GameMain.GAME_Run, state());
		assertEquals(84, hero.Pos.x, 0);

		h.key(Keys.SPACE);
		h.tap(rect(game, "gameRect", 3));
		h.tap(rect(game, "gamePauseRect", 2));
		h.frames(1);
		h.tap(rect(GameCover.instance, "readyRect", 23));
		// the bomb laid before going back does not come along
		assertNull(bomb(0));
	}

	@Test
	public void clockRunsOutIntoExtraTimeOrFailure() {
		startFirstMission();
		int time = game.timeFction.remainTime;
		h.frames(30);
		// 30 frames take one second off the clock.
		assertEquals(time - 1, game.timeFction.remainTime);
		// Prop 6 is what the out-of-time tip offers to use for extra time.
		BombData.instance.addProps(6);
		game.timeFction.remainTime = 1;
		h.frames(100);
		assertTrue(GamePlat.tip.isShow);
		FRect[] tip = (FRect[]) GameHarness.field(GamePlat.tip, "area");
		// Tip rect 1 accepts: the clock gets 20 seconds and the hero turns invincible.
		h.tap(tip[1]);
		h.frames(30);
		assertEquals(GameMain.GAME_Run, state());
		// 0 + 20; the next tick already takes a second off
		assertTrue(game.timeFction.remainTime >= 19);
		assertTrue(hero.isInvincible());

		BombData.instance.addProps(6);
		game.timeFction.remainTime = 1;
		h.frames(100);
		// Tip rect 2 declines, and the mission fails.
		h.tap(tip[2]);
		assertEquals(GameMain.GAME_Faild, state());

		// After the replay no prop 6 is left, so time running out leads straight to failure, with
		// no tip.
		h.tap(rect(game, "gameuiFaildRect", 0));
		game.timeFction.remainTime = 1;
		h.frames(100);
		assertFalse(GamePlat.tip.isShow);
		assertEquals(GameMain.GAME_Faild, state());
	}

	@Test
	public void flameStopsAtTheFirstBlock() {
		startFirstMission();
		// Power 3 would reach past column 4, but the flame stops at the first block it destroys,
		// so (5,1) stays; (1,0) stays too.
		hero.AddProperty_BombPower(3);
		h.key(Keys.SPACE);
		h.hold(Keys.DOWN, 30);
		h.frames(50);
		assertEquals(Bomb.STATE_BOOMING, bomb(0).state);
		assertNull(block(4, 1));
		assertNotNull(block(5, 1));
		assertNotNull(block(1, 0));
	}

	@Test
	public void bombInReachIsSetOff() {
		startFirstMission();
		hero.AddProperty_BombValue(1);
		hero.AddProperty_BombPower(1);
		h.key(Keys.SPACE);
		// 28 frames at 4 pixels take the hero from x 84 to 196, cell 3.
		h.hold(Keys.RIGHT, 28);
		h.key(Keys.SPACE);
		assertEquals(3, bomb(1).cellX);
		// the first goes off 48 frames later and its flame reaches the second, laid 28 frames after it
		h.frames(50);
		assertEquals(Bomb.STATE_BOOMING, bomb(0).state);
		assertEquals(Bomb.STATE_BOOMING, bomb(1).state);
	}

	@Test
	public void bombCountCapsTheBombsLaid() {
		startFirstMission();
		h.key(Keys.SPACE);
		// 14 frames move him 56 pixels into cell 2, but with a bomb count of 1 the second bomb is
		// not laid; after the count is raised it is.
		h.hold(Keys.RIGHT, 14);
		h.key(Keys.SPACE);
		assertNull(bomb(1));
		assertEquals(1, bomb(0).cellX);
		hero.AddProperty_BombValue(1);
		h.key(Keys.SPACE);
		assertEquals(2, bomb(1).cellX);
	}

	@Test
	public void reachedMissionOnlyRises() {
		startFirstMission();
		// A success on mission 1 must not lower a reach already at 5, either in memory or in the
		// save read after a new start.
		BombData.instance.setReachMission(5);
		game.finishGame(GameMain.GAME_Sucess);
		assertEquals(5, BombData.instance.getReachMission());
		h = GameHarness.start();
		h.frames(70);
		assertEquals(5, BombData.instance.getReachMission());

		// the last mission: capped at 40, and Next goes to the cover
		GameInit.instance.setGameModel(GameInit.instance.game, false);
		game = GameMain.instance;
		game.loadLevel(3, 10);
		game.finishGame(GameMain.GAME_Sucess);
		assertEquals(40, BombData.instance.getReachMission());
		h.tap(rect(game, "gameuiSucessRect", 1));
		h.frames(40);
		assertEquals(GameCover.GAME_COVER, GameHarness.field(GameCover.instance, "GAME_STATE"));
	}
}
