package com.zenvidex.bomberDevilBB.egame;

public final class BuildConfig {
    // Fields from build type: debug
    public static final boolean DEBUG = true;
}
