package com.quanerex.android.flox.engine;

/**
 * Fixed style resource ids that must match the packaged resources.
 */
public abstract class StyleIds {
    public static int styleFirst = 2130968589;
    public static int styleSecond = 2130969143;
    public static int styleThird = 2130971061;

    // Named ids of the action bar and headers (the app's resources).
    public static int navigationPrimary = com.quanerex.android.mplay_tv.R.color.flox_action_bar_background;
    public static int navigationTitle = com.quanerex.android.mplay_tv.R.color.flox_action_bar_text;
    public static int navigationSubtitle = com.quanerex.android.mplay_tv.R.color.flox_action_bar_text;
}
