package com.quanerex.android.flox.engine;

/**
 * Fixed style resource ids that must match the packaged resources.
 */
public abstract class StyleIds {
    public static int styleFirst = 2130968589;
    public static int styleSecond = 2130969143;
    public static int styleThird = 2130971061;
}
