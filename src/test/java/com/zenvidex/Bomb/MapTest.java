/*
 * Tests that starting the first mission places the hero and enemies on their map cells, that
 * sprite drawing copes with nearly equal y values, and that breaking a block uncovers a prop the
 * hero can pick up. Every test starts a fresh game through GameHarness.startFirstMission, which
 * also fills h. The tests then read game objects through the static GameMain.instance.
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

import com.zenvidex.BombEnemy.EnemyManage;
import com.zenvidex.BombProps.Props;
import com.zenvidex.BombProps.PropsManager;
import com.zenvidex.BombProps.RoadManager;
import com.zenvidex.BombProps.Roadblock;
import com.zenvidex.BombSprite.BombHero;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.map.FairyMapManager;
import com.zenvidex.map.LayoutMapAction;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;

/** Missions load from their map files and show. */
public class MapTest {
	/**
	 * Set again by each test; the tests that step frames or need the platform's font and camera
	 * read it.
	 */
	private GameHarness h;

	/**
	 * Runs before and after every test, so saved progress from one test cannot change how the next
	 * one starts.
	 */
	@Before
	@After
	public void clean() {
		GameHarness.deleteSaves();
	}

	private GameMain startFirstMission() {
		h = GameHarness.startFirstMission();
		return GameMain.instance;
	}

	@Test
	public void startPutsHeroAndEnemiesOnTheirCells() {
		GameMain game = startFirstMission();
		BombHero hero = game.hero;
		assertEquals(1, hero.cellX);
		assertEquals(1, hero.cellY);
		// The hero is in view, and the HUD shows three lives.
		assertTrue(hero.mapPosX() > 0 && hero.mapPosX() < 800 && hero.mapPosY() > 0 && hero.mapPosY() < 480);
		assertEquals(3, hero.liftCur);
		// Layer 3 is read as the object layer: MapArray is indexed [row][col][0], and ids 1 to 13
		// count as enemy spawns.
		int[][][] cells = ((LayoutMapAction) game.map.layout[3]).MapArray;
		int enemies = 0;
		for (int row = 0; row < cells.length; row++) {
			for (int col = 0; col < cells[row].length; col++) {
				int id = cells[row][col][0];
				if (id >= 1 && id <= 13) {
					enemies++;
					// isHaveEnemy takes the column first and then the row, the reverse of the
					// array's indexing.
					assertTrue("enemy at " + col + "," + row, EnemyManage.instance.isHaveEnemy(col, row));
				}
			}
		}
		assertTrue(enemies > 0);
		// count skips null slots, so the number of live enemy entries must equal the number of
		// spawn cells found above.
		assertEquals(enemies, count(EnemyManage.instance.getEnemy()));
	}

	@Test
	public void spritesUnderAPixelApartStillSortForDrawing() {
		GameMain game = startFirstMission();
		FairyMapManager m = game.map.mapManager;
		Graphics g = new Graphics(h.plat.font);
		g.setCamera(h.plat.camera);
		// Seed 0 makes the twenty random layouts the same on every run.
		java.util.Random r = new java.util.Random(0);
		for (int n = 0; n < 20; n++) {
			for (BlockSprite s = m.getSpriteList().start; s != null; s = s.next)
				s.Pos.y = r.nextFloat() * 5;
			m.DrawSprite(g, true);
		}
		g.end();
	}

	private static int count(Enemy[] enemies) {
		int n = 0;
		for (Enemy e : enemies) {
			if (e != null)
				n++;
		}
		return n;
	}

	@Test
	public void removedBlockRevealsItsPropWhichTheHeroPicksUp() {
		GameMain game = startFirstMission();
		PropsManager props = game.propsManager;
		Props hidden = null;
		Roadblock block = null;
		// Each prop's cell is looked up in the road grid, and a level 1 roadblock there counts as
		// a breakable block covering it; if several match, the last one is kept.
		for (BlockSprite s : props.getRoadSprite()) {
			Roadblock b = RoadManager.instance.roadArray[s.cellY][s.cellX];
			if (b != null && b.getLevel() == 1) {
				hidden = (Props) s;
				block = b;
			}
		}
		assertNotNull("a prop hidden under a breakable block", hidden);
		// While the block is there the prop's cell collides, so nothing can walk onto it.
		assertTrue(game.map.isCollidesMap(hidden.cellX, hidden.cellY));
		// Removing the block must both free the cell for collision and clear its roadArray entry.
		RoadManager.instance.removeSprite(block);
		assertFalse(game.map.isCollidesMap(hidden.cellX, hidden.cellY));
		assertNull(RoadManager.instance.roadArray[hidden.cellY][hidden.cellX]);

		// The count before pickup lets the test expect exactly one prop fewer after the hero
		// stands on the cell for one frame.
		int stock = props.getRoadSprite().size();
		game.hero.setCell(hidden.cellX, hidden.cellY);
		h.frames(1);
		assertEquals(stock - 1, props.getRoadSprite().size());
		assertFalse(props.getRoadSprite().contains(hidden));
	}
}
