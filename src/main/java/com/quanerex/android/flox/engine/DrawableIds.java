/*
 * Holds drawable ids: five fixed numbers and three navigation icons taken from AppCompat's own
 * drawables.
 */
package com.quanerex.android.flox.engine;

public abstract class DrawableIds {
    public static int drawableFirst = 2131231107;
    public static int drawableSecond = 2131231339;
    public static int drawableThird = 2131231917;
    public static int drawableFourth = 2131231918;
    public static int drawableFifth = 2131231919;

    // Named ids of the action bar and headers (the app's resources).
    public static int navigationBack = androidx.appcompat.R.drawable.abc_ic_ab_back_material;
    public static int navigationClose = androidx.appcompat.R.drawable.abc_ic_clear_material;
    /**
     * navigationDrawer is bound to AppCompat's overflow menu icon.
     */
    public static int navigationDrawer = androidx.appcompat.R.drawable.abc_ic_menu_overflow_material;
}
