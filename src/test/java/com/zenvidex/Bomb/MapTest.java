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
import com.zenvidex.map.LayoutMapAction;
import com.zenvidex.sprite.BlockSprite;
import com.zenvidex.sprite.Enemy;
import com.zenvidex.util.FRect;

/** Missions load from their map files and show. */
public class MapTest {
	private GameHarness h;

	@Before
	@After
	public void clean() {
		GameHarness.deleteSaves();
	}

	private static FRect rect(String name, int i) {
		return ((FRect[]) GameHarness.field(GameCover.instance, name))[i];
	}

	/** Cover, select, ready and Start, as a user clicks them. */
	private GameMain startFirstMission() {
		h = GameHarness.start();
		h.frames(70);
		h.tap(rect("coverRect", 0));
		h.frames(40);
		h.tap(rect("selectRect", 20));
		h.frames(40);
		h.tap(rect("readyRect", 23));
		h.frames(2);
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
		int[][][] cells = ((LayoutMapAction) game.map.layout[3]).MapArray;
		int enemies = 0;
		for (int row = 0; row < cells.length; row++) {
			for (int col = 0; col < cells[row].length; col++) {
				int id = cells[row][col][0];
				if (id >= 1 && id <= 13) {
					enemies++;
					assertTrue("enemy at " + col + "," + row, EnemyManage.instance.isHaveEnemy(col, row));
				}
			}
		}
		assertTrue(enemies > 0);
		assertEquals(enemies, count(EnemyManage.instance.getEnemy()));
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
	public void solidBlockStopsTheHero() {
		GameMain game = startFirstMission();
		// Cell (1,0) is the solid border above the spawn.
		assertTrue(RoadManager.instance.roadArray[0][1].getLevel() != 1);
		float y = game.hero.Pos.y;
		h.plat.keyDown(com.badlogic.gdx.Input.Keys.UP);
		h.frames(20);
		h.plat.keyUp(com.badlogic.gdx.Input.Keys.UP);
		assertTrue(game.hero.Pos.y < y);
		assertEquals(1, game.hero.cellY);
		assertNotNull(game.map.collidesWidth(shifted(game.hero, 0, -4)));
	}

	private static BlockSprite shifted(BlockSprite s, float dx, float dy) {
		BlockSprite t = new BlockSprite(null, s.map);
		t.setPosition(s.Pos.x + dx, s.Pos.y + dy);
		t.setColliSionArea(s.CArea);
		return t;
	}

	@Test
	public void removedBlockRevealsItsPropWhichTheHeroPicksUp() {
		GameMain game = startFirstMission();
		PropsManager props = game.propsManager;
		Props hidden = null;
		Roadblock block = null;
		for (BlockSprite s : props.getRoadSprite()) {
			Roadblock b = RoadManager.instance.roadArray[s.cellY][s.cellX];
			if (b != null && b.getLevel() == 1) {
				hidden = (Props) s;
				block = b;
			}
		}
		assertNotNull("a prop hidden under a breakable block", hidden);
		assertTrue(game.map.isCollidesMap(hidden.cellX, hidden.cellY));
		RoadManager.instance.removeSprite(block);
		assertFalse(game.map.isCollidesMap(hidden.cellX, hidden.cellY));
		assertNull(RoadManager.instance.roadArray[hidden.cellY][hidden.cellX]);

		int stock = props.getRoadSprite().size();
		game.hero.setCell(hidden.cellX, hidden.cellY);
		h.frames(1);
		assertEquals(stock - 1, props.getRoadSprite().size());
		assertFalse(props.getRoadSprite().contains(hidden));
	}
}
