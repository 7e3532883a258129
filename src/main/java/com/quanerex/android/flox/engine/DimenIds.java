package com.quanerex.android.flox.engine;

/**
 * Fixed dimension resource ids that must match the packaged resources.
 */
public abstract class DimenIds {
    public static int dimenFirst = 2131166569;
    public static int dimenSecond = 2131166570;
    public static int dimenThird = 2131167304;
}
