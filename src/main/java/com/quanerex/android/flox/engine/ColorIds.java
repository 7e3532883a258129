/*
 * Holds public static int colour ids: ten fixed numbers, then fields bound to the app's generated
 * color resources. Several names share one resource, so changing that resource changes every field
 * pointing at it.
 */
package com.quanerex.android.flox.engine;

public abstract class ColorIds {
    public static int colorFirst = 2131099738;
    public static int colorSecond = 2131099826;
    public static int colorThird = 2131099829;
    public static int colorFourth = 2131099983;
    public static int colorFifth = 2131100139;
    /**
     * FloxModal reads this id with getResources().getColor to paint its root container's
     * background.
     */
    public static int backgroundColor = 2131100140;
    public static int colorSeventh = 2131100142;
    public static int colorEighth = 2131100548;
    public static int colorNinth = 2131100552;
    public static int colorTenth = 2131100574;

    // Named ids of the action bar and headers (the app's resources).
    public static int darkNavigationTint = com.quanerex.android.mplay_tv.R.color.flox_action_bar_background;
    public static int lightNavigationTint = com.quanerex.android.mplay_tv.R.color.flox_action_bar_icon;
    public static int defaultHeaderBackground = com.quanerex.android.mplay_tv.R.color.flox_action_bar_background;
    public static int defaultTextColor = com.quanerex.android.mplay_tv.R.color.flox_action_bar_text;
    public static int headerPrimary = com.quanerex.android.mplay_tv.R.color.flox_action_bar_background;
    public static int headerTitle = com.quanerex.android.mplay_tv.R.color.flox_action_bar_text;
    public static int navigationBar = com.quanerex.android.mplay_tv.R.color.flox_action_bar_icon;
    // The addresses divider brick's colour (the app's resources).
    public static int dividerColor = com.quanerex.android.mplay_tv.R.color.addresses_divider;
}
