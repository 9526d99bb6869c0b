/*
 * Draws text by looking up each character in a glyph table and painting the animation frame with
 * the same index.
 */
package com.zenvidex.Bomb;

import com.zenvidex.Graphics.Graphics;
import com.zenvidex.animation.FairyPlayer;

/**
 * 轨道帧动画字库类
 * 
 */
public class AniFont {
	private char[] sourceFont; // 字库源
	private int aniFontWidth = 0;
	private int aniFontHeight = 0;
	private FairyPlayer player;

	/**
	 * 构造轨道动画帧字体
	 * 
	 * @param player
	 *            制作工具生成的轨道帧字体动画播放器
	 * @param font
	 *            字库源
	 * @param width
	 *            单个字体长度
	 * @param height
	 *            单个字体高度
	 */
	public AniFont(FairyPlayer player, char[] font, int width, int height) {
		this.player = player;
		sourceFont = font;
		aniFontWidth = width;
		aniFontHeight = height;
	}

	/**
	 * 绘制轨道帧字体
	 * 
	 * @param g
	 *            抄屏幕
	 * @param str
	 *            文本内容
	 */
	public void drawFont(Graphics g, String str, int x, int y, int anthor) {
		int tempX = 0;
		int fontLength = sourceFont.length;

		// Begins half a glyph right of x. Bit 2 shifts left by half the string width and bit 4 by
		// the full width. Example: width 10, "123", x 100 and bit 2 give 105-15=90, so glyphs land
		// at 90, 100 and 110.
		int stx = x + aniFontWidth / 2;
		// 水平方向锚点
		if ((anthor & 2) != 0) {
			stx -= str.length() * aniFontWidth / 2;
		} else if ((anthor & 4) != 0) {
			stx -= str.length() * aniFontWidth;
		}
		int sty = y + aniFontHeight / 2;
		// 垂直方向锚点
		if ((anthor & 0x10) != 0) {
			sty -= aniFontHeight / 2;
		} else if ((anthor & 0x20) != 0) {
			sty -= aniFontHeight;
		}
		
		for (int i = 0, j = str.length(); i < j; i++) {
			char ch = str.charAt(i);
			// Characters not in sourceFont are skipped without advancing, yet they still count in
			// the anchor width.
			for (int fontIndex = 0; fontIndex < fontLength; fontIndex++) {
				if (ch == sourceFont[fontIndex]) {
					player.getFrame(fontIndex).paint(g, stx + tempX, sty);
					tempX += aniFontWidth;
					break;
				}
			}
		}
	}
}
