/*
 * Keeps a growable table of floating money labels: addBillingPaint claims a free row and credits
 * the gold at once. paint then draws each active row with an icon and the amount, rising 2 pixels
 * per frame and offset by the map scroll, and frees the row once its frame counter passes
 * MaxBillPro. Each row holds, in order, an active flag, the amount, x, y, the frame counter and
 * the bill type.
 */
package com.zenvidex.until;

import com.zenvidex.Bomb.BombData;
import com.zenvidex.Bomb.GameMain;
import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyFrame;
import com.zenvidex.map.FairyMap;

/**
 * 结算UI
 * 
 */
public class PaintBilling {
	/** 地图 */
	private FairyMap map;
	/** 结算UI存留帧数 */
	public int MaxBillPro = 30;
	/** 结算UI数据 */
	public int[][] billPaint;
	public static PaintBilling instance;

	/**
	 * 构造方法
	 */
	public PaintBilling() {
		instance = this;
		// Starts with 8 rows; addBillingPaint grows the table when every row is active.
		billPaint = new int[8][6];
	}

	/**
	 * 设置地图
	 * 
	 * @param map
	 */
	public void setFairyMap(FairyMap map) {
		this.map = map;
	}

	/**
	 * 重置结算UI
	 */
	public void clear() {
		billPaint = new int[8][6];
	}

	/**
	 * 帧绘制
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		int size = billPaint.length;
		for (int i = 0; i < size; i++) {
			if (billPaint[i][0] == 1) {
				// The counter runs from 0 to MaxBillPro inclusive, so with 30 a label is drawn for
				// 31 frames; at counter 10 it sits 20 pixels above its start.
				if (billPaint[i][4] <= MaxBillPro) {
					FairyFrame frame = GameMain.instance.gameui.getFrame(14);
					frame.paint(g, billPaint[i][2] - 35 + map.x, billPaint[i][3]
							+ map.y - (2 * billPaint[i][4]) + 10, 0.8f, 0.8f,
							0f, true);
					g.setFontColor(1, 1f, 1f, 0f, 1f);
					g.drawString(String.valueOf(billPaint[i][1]),
							billPaint[i][2] - 10 + map.x,
							billPaint[i][3] + map.y - (2 * billPaint[i][4])
									+ 8, 1, 18);
					billPaint[i][4]++;
				} else {
					billPaint[i][0] = 0;
				}
			}
		}
	}

	/**
	 * 设置结算UI
	 * 
	 * @param money
	 *            金额
	 * @param PosX
	 *            x坐标
	 * @param PosY
	 *            y坐标
	 * @param billType
	 *            结算UI类型
	 */
	public void addBillingPaint(int money, int PosX, int PosY, int billType) {
		for (int i = 0; i < billPaint.length; i++) {
			if (billPaint[i][0] == 0) {
				billPaint[i][0] = 1;
				billPaint[i][1] = money;
				billPaint[i][2] = PosX;
				billPaint[i][3] = PosY;
				billPaint[i][4] = 0;
				billPaint[i][5] = billType;
				// Gold is credited when the label is queued, not when it finishes showing.
				BombData.instance.addGold(money);
				return;
			}
		}

		// All rows are busy here, so the table grows by 4 rows with the old rows kept; the retry
		// then claims the first new row.
		int[][] reBillPaint = new int[billPaint.length + 4][6];
		for (int i = 0; i < billPaint.length; i++) {
			reBillPaint[i] = billPaint[i];
		}
		billPaint = reBillPaint;
		addBillingPaint(money, PosX, PosY, billType);
	}
}
