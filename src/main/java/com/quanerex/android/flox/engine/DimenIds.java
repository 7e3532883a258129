package com.quanerex.android.flox.engine;

/**
 * Fixed dimension resource ids that must match the packaged resources.
 */
public abstract class DimenIds {
    public static int dimenFirst = 2131166569;
    public static int dimenSecond = 2131166570;
    public static int dimenThird = 2131167304;

    // Named ids of the action bar and headers (the app's resources).
    public static int navigationLayout = com.quanerex.android.mplay_tv.R.dimen.flox_action_bar_title_size;
    // The addresses divider brick's height (the app's resources).
    public static int dividerHeight = com.quanerex.android.mplay_tv.R.dimen.addresses_divider_height;
}
