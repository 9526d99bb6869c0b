/*
 * Loads a light animation chosen by classSel and scatters seven lights over the map. Row 0 is one
 * light at a random x and half the stage height, and rows 1 to 6 put one light in each cell of a
 * 3-by-2 grid, each with a random frame. paint draws every row offset by the map scroll. loadClass
 * must run before paint, because lightPos stays null until then.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Const.Const;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;
import com.zenvidex.map.FairyMap;
import com.zenvidex.util.Ftool;

public class LightManager {

	private FairyPlayer lightPlayer;
	/**
	 * Each row holds {animation frame, map x, map y}.
	 */
	private int[][] lightPos;
	private FairyMap map;

	public LightManager(FairyMap map) {
		this.map = map;

	}

	public void loadClass(int classSel) {
		if (lightPlayer != null) {
			lightPlayer.dispose();
		}
		// The animation file name uses classSel + 1, so class 0 loads light01.
		lightPlayer = new FairyPlayer(Const.SpritePath + "light0"
				+ (classSel + 1) + ".ani");
		int lightLength;
		if (classSel == 0) {
			lightLength = 3;
		} else {
			lightLength = 2;
		}
		lightPos = new int[7][3];
		lightPos[0][0] = 0;
		lightPos[0][1] = Ftool.GetRandomInt(150, map.MapWidth - 150);
		lightPos[0][2] = Const.StageHeight >> 1;
		int startX = 100;
		// With MapWidth 1000, gapx = (1000 - 200) / 3 = 266, so column j draws x between 100 +
		// 266j and 366 + 266j.
		int gapx = (map.MapWidth - 100 - startX) / 3;
		int startY = 100;
		int gapy = (map.MapHeight - 100 - startY) / 2;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				// id runs from 1 to 6, leaving row 0 for the centred light.
				int id = i * 3 + j + 1;
				lightPos[id][0] = Ftool.GetRandomInt(1, lightLength);
				lightPos[id][1] = Ftool
						.GetRandomInt(gapx * j + startX, gapx * j + startX
								+ gapx);
				lightPos[id][2] = Ftool
						.GetRandomInt(gapy * i + startY, gapy * i + startY
								+ gapy);
			}
		}
	}

	public void paint(Graphics g) {
		for (int i = 0; i < lightPos.length; i++) {
			lightPlayer.getFrame(lightPos[i][0]).paint(g,
					lightPos[i][1] + map.x, lightPos[i][2] + map.y);
		}
	}
}
