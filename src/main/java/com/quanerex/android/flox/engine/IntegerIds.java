package com.quanerex.android.flox.engine;

/**
 * Fixed integer resource id that must match the packaged resources.
 */
public abstract class IntegerIds {
    public static int integerFirst = 2131296256;

    // Named ids of the action bar and headers (the app's resources).
    public static int navigationMenu = com.quanerex.android.mplay_tv.R.font.roboto_medium_numbers;
}
