package com.zenvidex.stage;

public class AppConfig {
	public int fontType;
	/** One TTF file per font slot, under Const.FontPath. */
	public String[] fontName;
}
